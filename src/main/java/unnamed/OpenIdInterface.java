/*
 * Client-side Binder glue for a remote OpenID service. asInterface turns an IBinder into a
 * callable interface, returning the in-process implementation when the binder offers one and
 * otherwise wrapping it in a proxy that marshals each call into Parcels.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * com.heytap.openid.IOpenID 的 Binder 接口
 */
public interface OpenIdInterface extends IInterface {
    public static abstract class OpenIdStub extends Binder implements OpenIdInterface {
        public static class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the interface token and then the three strings in this order, sends
             * transaction code 1 synchronously with flags 0, rethrows any remote exception via
             * readException and returns the string reply; the service side must read arguments in
             * the same order.
             */
            public String queryOpenId(String appId, String param1, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(appId);
                    _data.writeString(param1);
                    _data.writeString(packageName);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static OpenIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (localInterface == null || !(localInterface instanceof OpenIdInterface)) {
                return new OpenIdProxy(binder);
            }
            return (OpenIdInterface) localInterface;
        }
    }
}
