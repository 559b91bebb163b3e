/*
 * Defines a one-method binder interface that delivers a MessageSnapshot across processes; Stub is
 * the receiving side and Proxy the sending side. Proxy writes the interface token, a presence flag
 * and the snapshot into a Parcel, then sends transaction 1 one-way. Stub.onTransact checks the
 * token, rebuilds the snapshot or null, and passes it to onSnapshot.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface SnapshotCallback extends IInterface {
    void onSnapshot(MessageSnapshot message) throws RemoteException;

    public static abstract class Stub extends Binder implements SnapshotCallback {
        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";
        public static final int TRANSACTION_snapshot = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the binder lives in this process, so calls skip
         * parceling; otherwise it wraps the binder in a Proxy.
         */
        public static SnapshotCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof SnapshotCallback)) {
                return (SnapshotCallback) iin;
            }
            return new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            MessageSnapshot snapshot;
            switch (code) {
                case 1:
                    // Rejects a parcel whose interface token does not match DESCRIPTOR before
                    // anything else is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int mirrors Proxy's flag: 0 means null was sent, and any other
                    // value means a parceled snapshot follows.
                    if (data.readInt() != 0) {
                        snapshot = MessageSnapshot.CREATOR.createFromParcel(data);
                    } else {
                        snapshot = null;
                    }
                    onSnapshot(snapshot);
                    return true;
                // The platform's interface-descriptor query (IBinder.INTERFACE_TRANSACTION),
                // answered with DESCRIPTOR.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements SnapshotCallback {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSnapshot(MessageSnapshot messageSnapshot) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (messageSnapshot != null) {
                        parcel.writeInt(1);
                        messageSnapshot.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is used and the call returns
                    // without waiting for the receiver to run onSnapshot.
                    this.remote.transact(1, parcel, null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    parcel.recycle();
                }
            }
        }
    }
}
