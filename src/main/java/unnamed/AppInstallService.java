/*
 * Binder IPC contract in the usual stub-and-proxy shape for querying app state across processes. A
 * server subclasses AppInstallStub, whose onTransact unpacks each incoming Parcel, calls the
 * matching method and writes the reply. A client gets an AppInstallService from asInterface, which
 * hands back the local object in the same process or wraps the binder in AppInstallProxy, whose
 * methods marshal arguments into Parcels and call transact. Both sides must agree on the
 * transaction codes 1 to 5 and on the interface token, which each side builds at run time with its
 * own hex decoder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method maps to one fixed transaction code shared by stub and proxy, and any of them may
 * throw RemoteException when the remote process fails.
 */
public interface AppInstallService extends IInterface {
    String getPackageName() throws RemoteException;

    String queryAppStatus(String packageName) throws RemoteException;

    String getInstallPath(String packageName) throws RemoteException;

    boolean isReady() throws RemoteException;

    String getVersion() throws RemoteException;

    /**
     * Server side: a concrete subclass supplies the five methods, and this class only routes
     * Binder transactions to them.
     */
    abstract class AppInstallStub extends Binder implements AppInstallService {
        static {
            decryptString("", 88);
        }

        /**
         * Turns a hex-like string into bytes two characters at a time, using each character's
         * position in a lookup string as its nibble value; the length is halved, so a trailing odd
         * character is ignored.
         */
        private static String decryptString(String hexString, int decryptKey) {
            try {
                int byteLength = hexString.length() / 2;
                char[] hexChars = hexString.toCharArray();
                byte[] byteArray = new byte[byteLength];
                for (int i = 0; i < byteLength; i++) {
                    int highNibble = "".indexOf(hexChars[i << 1]) << 4;
                    int lowByte = i << 1;
                    int lowNibble = "".indexOf(hexChars[lowByte + 1]);
                    byteArray[i] = (byte) (highNibble | lowNibble);
                }
                // The first byte is XORed with 0x5C alone; each later byte is XORed with the
                // already decoded byte before it and with decryptKey ^ 0x65, so decoding must run
                // left to right. For key 88 (0x58) the mixing byte is 0x3D; raw bytes 0x10, 0x20
                // become 0x4C, then 0x4C ^ 0x20 ^ 0x3D = 0x51.
                byte keyByte = (byte) (decryptKey ^ 0x65);
                byteArray[0] ^= 0x5C;
                byte prevByte = byteArray[0];
                for (int i = 1; i < byteLength; i++) {
                    byteArray[i] = (byte) (prevByte ^ byteArray[i] ^ keyByte);
                    prevByte = byteArray[i];
                }
                return new String(byteArray, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * A null binder gives null; a binder in this process whose local interface implements
         * AppInstallService is returned directly with no Parcel marshalling; any other binder is
         * wrapped in a proxy.
         */
        public static AppInstallService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decryptString("", 15));
            if (iin != null && iin instanceof AppInstallService) {
                return (AppInstallService) iin;
            }
            return new AppInstallProxy(obj);
        }

        /**
         * Always null, so the proxies' fallback branch after a failed transact never runs and they
         * go on to read the reply.
         */
        public static AppInstallService getDefaultImpl() {
            return null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor is decoded again on every transaction; enforceInterface throws
            // SecurityException when the caller's token differs from it.
            String DESCRIPTOR = decryptString("", 87);
            switch (code) {
                // These codes must match the numbers the proxy passes to transact: 1 isReady, 2
                // getInstallPath, 3 getVersion, 4 getPackageName, 5 queryAppStatus.
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getInstallPath(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPackageName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.queryAppStatus(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Answered with the descriptor alone, with no enforceInterface check; codes not
                // listed fall through to Binder's default handling.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method obtains two Parcels, writes the token and any arguments, makes
         * a blocking transact with flags 0, and recycles both Parcels in finally even when a
         * RemoteException escapes.
         */
        public static final class AppInstallProxy implements AppInstallService {
            private IBinder remote;

            public AppInstallProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Same scheme as decryptString, but the first byte is XORed with 0x7E and the mixing
             * byte is seed ^ 0x43; for seed 91 (0x5B) that byte is 0x18.
             */
            private static String decryptToken(String token, int seed) {
                try {
                    int byteLength = token.length() / 2;
                    char[] charArray = token.toCharArray();
                    byte[] byteArray = new byte[byteLength];
                    for (int i = 0; i < byteLength; i++) {
                        int value1 = "".indexOf(charArray[i << 1]) << 4;
                        int value2 = "".indexOf(charArray[(i << 1) + 1]);
                        byteArray[i] = (byte) (value1 | value2);
                    }
                    byte tempByte = (byte) (seed ^ 0x43);
                    byteArray[0] = (byte) (byteArray[0] ^ 0x7e);
                    byte previousByte = byteArray[0];
                    for (int i = 1; i < byteLength; i++) {
                        byteArray[i] = (byte) (previousByte ^ byteArray[i] ^ tempByte);
                        previousByte = byteArray[i];
                    }
                    return new String(byteArray, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token has to equal the stub's descriptor, or the stub's enforceInterface
                    // rejects the call.
                    _data.writeInterfaceToken(decryptToken("", 91));
                    if (!this.remote.transact(3, _data, _reply, 0) && AppInstallService.AppInstallStub.getDefaultImpl() != null) {
                        return AppInstallService.AppInstallStub.getDefaultImpl().getVersion();
                    } else {
                        // readException rethrows an exception the remote side wrote in place of
                        // writeNoException, so it must come before the result is read.
                        _reply.readException();
                        return _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final String getPackageName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptToken("", 112));
                    if (!this.remote.transact(4, _data, _reply, 0) && AppInstallService.AppInstallStub.getDefaultImpl() != null) {
                        return AppInstallService.AppInstallStub.getDefaultImpl().getPackageName();
                    } else {
                        _reply.readException();
                        return _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final String queryAppStatus(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptToken("", 0));
                    // Arguments follow the token in the order the stub reads them back, here one
                    // string.
                    _data.writeString(packageName);
                    if (!this.remote.transact(5, _data, _reply, 0) && AppInstallService.AppInstallStub.getDefaultImpl() != null) {
                        return AppInstallService.AppInstallStub.getDefaultImpl().queryAppStatus(packageName);
                    } else {
                        _reply.readException();
                        return _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                // Hands back the wrapped remote binder, not the proxy, as the Binder object behind
                // this interface.
                return this.remote;
            }

            @Override
            public final String getInstallPath(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptToken("", 90));
                    _data.writeString(packageName);
                    if (!this.remote.transact(2, _data, _reply, 0) && AppInstallService.AppInstallStub.getDefaultImpl() != null) {
                        return AppInstallService.AppInstallStub.getDefaultImpl().getInstallPath(packageName);
                    } else {
                        _reply.readException();
                        return _reply.readString();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptToken("", 69));
                    if (!this.remote.transact(1, _data, _reply, 0) && AppInstallService.AppInstallStub.getDefaultImpl() != null) {
                        return AppInstallService.AppInstallStub.getDefaultImpl().isReady();
                    } else {
                        _reply.readException();
                        // Any nonzero int counts as true, matching the stub's 1/0 encoding.
                        int _result = _reply.readInt();
                        return _result != 0;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
