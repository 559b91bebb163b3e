/*
 * Defines a two-method Binder interface, getToken and isReady, for calls that may cross process
 * boundaries. Stub is the receiving side: onTransact reads a call code, checks the interface token
 * and writes the result into the reply parcel. Proxy2 is the calling side: it writes the same
 * token, sends the matching code through transact and reads the result back. asInterface chooses
 * between a local object and a new Proxy2, and each side decodes its descriptor strings with its
 * own small XOR routine.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    public abstract class Stub extends Binder implements RemoteService {
        static {
            decodeString("", 17);
        }

        /**
         * Stub and Proxy2 share these codes, so each must stay the same on both sides, or calls
         * reach the wrong method.
         */
        static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isReady = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * In the same process, queryLocalInterface finds the Stub itself and calls go straight to
         * it; otherwise the binder is wrapped in a new Proxy2.
         */
        public static RemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decodeString("", 69));
            if (iin != null && iin instanceof RemoteService) {
                return ((RemoteService) iin);
            }
            return new Proxy2(obj);
        }

        public static RemoteService getDefaultImpl() {
            return null;
        }

        // Hex pairs are turned into bytes, then each byte is XOR-chained with the previous one and the key
        private static String decodeString(String encoded, int key) {
            // Any failure here, from parsing through the charset lookup, is caught and turned into
            // an empty string instead of an exception.
            try {
                // An odd trailing character is dropped, since length is the floor of half the
                // input length.
                int length = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    int index = i << 1;
                    int high = "".indexOf(chars[index]) << 4;
                    bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                }
                byte mask = (byte) (key ^ 0x26);
                bytes[0] ^= 0x7c;
                byte previous = bytes[0];
                for (int i = 1; i < length; i++) {
                    // Each byte is unmasked using the already decoded byte before it, so the loop
                    // has to run from left to right.
                    bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                    previous = bytes[i];
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Decoded again on every incoming call.
            String descriptor = decodeString("", 121);
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getToken: {
                    // enforceInterface throws if the caller's token differs from this descriptor,
                    // so the proxy must write the same string.
                    data.enforceInterface(descriptor);
                    String _result = this.getToken();
                    // The no-exception marker is written before the result, which matches the
                    // proxy reading readException and then readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isReady: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, and the proxy treats any nonzero int as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static public final class Proxy2 implements RemoteService {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            // Same scheme as the stub's decoder, with different constants
            private static String decodeProxyString(String encoded, int key) {
                try {
                    int length = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int index = i << 1;
                        int high = "".indexOf(chars[index]) << 4;
                        bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                    }
                    byte mask = (byte) (key ^ 0x38);
                    bytes[0] ^= 0x7a;
                    byte previous = bytes[0];
                    for (int i = 1; i < length; i++) {
                        bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                        previous = bytes[i];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String getToken() throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, whether
                // the call succeeds or fails.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(decodeProxyString("", 124));
                    // Flag 0 makes the call synchronous, so this blocks until the remote side has
                    // replied.
                    boolean _status = remote.transact(TRANSACTION_getToken, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getToken();
                    }
                    // Rethrows any exception the remote side wrote, before the result is read.
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(decodeProxyString("", 27));
                    boolean _status = remote.transact(TRANSACTION_isReady, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isReady();
                    }
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

        }

    }

    public String getToken() throws RemoteException;

    public boolean isReady() throws RemoteException;
}
