/*
 * Defines a Binder interface for asking another component, possibly in another process, for an app
 * id, SDK version, device id, an enabled flag and a configuration JSON string. Stub is the service
 * side: asInterface turns an IBinder into a usable RemoteAdService, and onTransact unpacks
 * incoming calls by transaction code and invokes the methods a subclass supplies. Proxy2 is the
 * caller side: each method writes an interface token, sends its code through transact and reads
 * the reply. Codes must match on both sides: 1 isEnabled, 2 getConfigJson, 3 getAppId, 4
 * getDeviceId, 5 getSdkVersion.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteAdService extends IInterface {
    String getAppId() throws RemoteException;

    String getSdkVersion() throws RemoteException;

    String getDeviceId() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    String getConfigJson() throws RemoteException;

    /**
     * Subclasses implement the five query methods; this class only routes Binder traffic to them.
     */
    abstract class Stub extends Binder implements RemoteAdService {

        static {
            decryptString("", 39);
        }

        /**
         * Returns null for a null binder. queryLocalInterface yields the object itself when the
         * binder lives in this process, skipping parcel marshalling; otherwise a new Proxy2 is
         * created on each call.
         */
        public static RemoteAdService asInterface(IBinder binder) {
            if (binder == null) return null;
            String descriptor = decryptString("", 100);

            IInterface localInterface = binder.queryLocalInterface(descriptor);
            if (localInterface != null && localInterface instanceof RemoteAdService) {
                return (RemoteAdService) localInterface;
            } else {
                return new Proxy2(binder);
            }
        }

        public static RemoteAdService getDefaultImpl() {
            return null;
        }

        // Maps character pairs to bytes via an alphabet, then XOR-chains the bytes.
        private static String decryptString(String encoded, int key) {
            try {
                // Two input characters produce one byte, so an odd trailing character is dropped
                // by the integer division.
                int dataLength = encoded.length() / 2;
                char[] charArray = encoded.toCharArray();
                byte[] data = new byte[dataLength];
                String keyStr = "";
                int i;
                for (i = 0; i < dataLength; i++) {
                    int index = i << 1;
                    data[i] = (byte) ((keyStr.indexOf(charArray[index]) << 4) | keyStr.indexOf(charArray[index + 1]));
                }
                // Only the first byte gets the fixed XOR; each later byte is XORed with the
                // previously decoded byte and with key ^ 61, for key 62 a mask of 62 ^ 61 = 3, so
                // a change to one byte alters every byte after it.
                data[0] = (byte) (data[0] ^ 0xa);
                byte prevByte = data[0];
                for (i = 1; i < dataLength; i++) {
                    data[i] = (byte) ((data[i] ^ prevByte) ^ (key ^ 61));
                    prevByte = data[i];
                }
                return new String(data, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // This descriptor must equal the token each Proxy2 method writes, since
            // enforceInterface rejects a call whose token differs, so Stub's and Proxy2's
            // decryptString inputs must decode to the same text.
            String descriptor = decryptString("", 62);
            // Dispatch by nested checks: code 1 replies with an int, codes 2 to 5 share the
            // string-reply tail below, INTERFACE_TRANSACTION returns the descriptor without
            // enforcing a token, and unknown codes go to Binder's default handling.
            if (code != 1) {
                String value;
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                if (code != IBinder.INTERFACE_TRANSACTION) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString(descriptor);
                                return true;
                            }
                            data.enforceInterface(descriptor);
                            value = getSdkVersion();
                        } else {
                            data.enforceInterface(descriptor);
                            value = getDeviceId();
                        }
                    } else {
                        data.enforceInterface(descriptor);
                        value = getAppId();
                    }

                } else {
                    data.enforceInterface(descriptor);
                    value = getConfigJson();
                }

                // writeNoException must precede the payload because the proxy calls readException
                // before reading the value.
                reply.writeNoException();
                reply.writeString(value);
                return true;
            } else {
                data.enforceInterface(descriptor);
                boolean enabled = isEnabled();
                reply.writeNoException();
                // Booleans travel as 1 or 0; the proxy treats any nonzero int as true.
                reply.writeInt(enabled ? 1 : 0);
                return true;
            }
        }

        public static final class Proxy2 implements RemoteAdService {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            // Maps character pairs to bytes via an alphabet, then XOR-chains the bytes.
            private static String decryptString(String encoded, int key) {
                try {
                    int length = encoded.length() / 2;
                    char[] charArray = encoded.toCharArray();
                    byte[] data = new byte[length];
                    String result = "";
                    int i;
                    for (i = 0; i < length; i++) {
                        int index = i << 1;
                        data[i] = (byte) ((result.indexOf(charArray[index]) << 4) | result.indexOf(charArray[index + 1]));
                    }
                    // Same scheme as Stub.decryptString but with its own first-byte constant and
                    // mask key ^ 44, e.g. key 119 gives 119 ^ 44 = 91.
                    data[0] = (byte) (data[0] ^ 0x75);
                    byte prevByte = data[0];
                    for (i = 1; i < length; i++) {
                        data[i] = (byte) ((data[i] ^ prevByte) ^ (key ^ 44));
                        prevByte = data[i];
                    }
                    return new String(data, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final String getAppId() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally on every
                // path, including exceptions, so neither may be used after the method returns.
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("", 119));
                    // Flags 0 makes this a blocking two-way call; if the remote did not handle the
                    // code and a default implementation is registered, that implementation answers
                    // instead.
                    boolean transact = remote.transact(3, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAppId();
                    }
                    // readException rethrows any exception the service reported in the reply
                    // header, before the string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getSdkVersion() throws RemoteException {
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("", 45));
                    boolean transact = remote.transact(5, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSdkVersion();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(decryptString("", 64));

                    boolean transact = remote.transact(4, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceId();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("", 24));
                    // Code 1 matches the int-reply branch in onTransact, so the reply is read with
                    // readInt rather than readString.
                    boolean transact = remote.transact(1, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEnabled();
                    }
                    reply.readException();
                    int enabledValue = reply.readInt();
                    return (enabledValue != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final String getConfigJson() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decryptString("", 81));
                    boolean transact = remote.transact(2, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getConfigJson();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
