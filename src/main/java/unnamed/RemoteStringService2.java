/*
 * Defines a Binder interface with five calls that return strings or a flag, two of them taking a
 * string key. The nested stub receives transactions in a service and dispatches each numeric code
 * to the matching abstract method, while the proxy in the calling process writes an interface
 * token and arguments into a Parcel, calls transact with the same code and reads the reply.
 * Descriptors and tokens come from two private helpers that turn character pairs into bytes and
 * undo a chained XOR.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteStringService2 extends IInterface {

    boolean isActive() throws RemoteException;

    String lookupName(String key) throws RemoteException;

    String lookupTitle(String key) throws RemoteException;

    String getFirstValue() throws RemoteException;

    String getSecondValue() throws RemoteException;
    /**
     * Service side: subclasses implement the five methods and the Binder runtime calls onTransact
     * for each incoming request.
     */
    public abstract static class RemoteStringServiceStub extends Binder implements RemoteStringService2 {

        static {
            // Runs once when the class loads; the decoded result is discarded.
            unscramble("", 92);
        }

        /**
         * Returns null here, so the proxies' fallback branches have no default implementation to
         * call.
         */
        public static RemoteStringService2 getDefaultImpl() {
            return null;
        }

        /**
         * A null binder gives null. If the binder lives in this process, queryLocalInterface
         * returns the local object and it is used directly; otherwise calls go through a proxy.
         */
        public static RemoteStringService2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(unscramble("", 12));
                return !(localInterface instanceof RemoteStringService2) ? new RemoteStringServiceProxy(binder) : (RemoteStringService2) localInterface;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = unscramble("", 15);
            String result;
            // Codes must match the proxy: 1 getFirstValue, 2 getSecondValue, 3 isActive, 4
            // lookupTitle, 5 lookupName.
            switch(code) {
                case 1:
                    // Throws SecurityException unless the caller's interface token equals this
                    // descriptor, so a mismatched client is rejected before any method runs.
                    data.enforceInterface(descriptor);
                    result = this.getFirstValue();
                    // Written before the result because the proxy calls readException first and
                    // only then reads the value.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    result = this.getSecondValue();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean active = this.isActive();
                    reply.writeNoException();
                    // Booleans cross as an int, 1 or 0; the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(active ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The key is read in the same position the proxy wrote it, right after the
                    // token.
                    result = this.lookupTitle(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    result = this.lookupName(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                // INTERFACE_TRANSACTION, the standard query for the descriptor; it has no token to
                // check.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own built-in transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: each method obtains two Parcels, sends one transaction and recycles both in
         * finally, even when transact or readException throws.
         */
        public static final class RemoteStringServiceProxy implements RemoteStringService2 {
            private IBinder remote;

            public RemoteStringServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Reads the input two characters at a time, each looked up in an alphabet string to
             * give a high and a low nibble, then undoes a chained XOR: the first byte with a fixed
             * constant, each later byte with the previous decoded byte and a byte derived from
             * key. Any exception is printed and an empty string returned.
             */
            private static String decodeToken(String input, int key) {
                try {
                    int len = input.length() / 2;
                    char[] chars = input.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        int idx = i << 1;
                        int high = "".indexOf(chars[idx]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[idx + 1]) | high);
                    }
                    // Each call site passes its own key, so each token decodes separately.
                    byte k = (byte) (key ^ 7);
                    bytes[0] ^= 0x3a;
                    byte prev = bytes[0];
                    for (int i = 1; i < len; i++) {
                        // prev holds the decoded byte, so every output byte depends on all bytes
                        // before it.
                        bytes[i] = (byte) (prev ^ bytes[i] ^ k);
                        prev = bytes[i];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getFirstValue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeToken("", 96));
                    // A false result from transact falls back to the default implementation only
                    // when one is set; otherwise the reply is read anyway.
                    if (!this.remote.transact(1, data, reply, 0) && RemoteStringServiceStub.getDefaultImpl() != null) {
                        return RemoteStringServiceStub.getDefaultImpl().getFirstValue();
                    }
                    // Rethrows any exception the service reported through writeNoException's
                    // counterpart.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getSecondValue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeToken("", 83));
                    if (!this.remote.transact(2, data, reply, 0) && RemoteStringServiceStub.getDefaultImpl() != null) {
                        return RemoteStringServiceStub.getDefaultImpl().getSecondValue();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeToken("", 113));
                    if (!this.remote.transact(3, data, reply, 0) && RemoteStringServiceStub.getDefaultImpl() != null) {
                        return RemoteStringServiceStub.getDefaultImpl().isActive();
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String lookupTitle(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeToken("", 101));
                    // Argument order must match onTransact: token first, then the key.
                    data.writeString(key);
                    if (!this.remote.transact(4, data, reply, 0) && RemoteStringServiceStub.getDefaultImpl() != null) {
                        return RemoteStringServiceStub.getDefaultImpl().lookupTitle(key);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String lookupName(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeToken("", 62));
                    data.writeString(key);
                    if (!this.remote.transact(5, data, reply, 0) && RemoteStringServiceStub.getDefaultImpl() != null) {
                        return RemoteStringServiceStub.getDefaultImpl().lookupName(key);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }


        /**
         * Same pair-to-nibble and chained XOR decoding as decodeToken, but with its own constants
         * for the first byte and for the key.
         */
        private static String unscramble(String input, int key) {
            try {
                int len = input.length() / 2;
                char[] chars = input.toCharArray();
                byte[] bytes = new byte[len];

                for(int i = 0; i < len; ++i) {
                    int idx = i * 2;
                    byte high = (byte)("".indexOf(chars[idx]) << 4);
                    byte low = (byte)"".indexOf(chars[idx + 1]);
                    bytes[i] = (byte)(high | low);
                }

                // XOR with the key-derived byte is applied to every byte after the first.
                byte k = (byte)(key ^ 2);
                bytes[0] = (byte)(bytes[0] ^ 16);
                byte prev = bytes[0];

                for(int i = 1; i < len; ++i) {
                    byte orig = bytes[i];
                    bytes[i] = (byte)(prev ^ orig ^ k);
                    prev = bytes[i];
                }

                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
