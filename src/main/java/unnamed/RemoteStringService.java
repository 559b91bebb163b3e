/*
 * A Binder interface with three calls that return strings, plus a stub for the serving side and a
 * proxy for the calling side. The proxy writes an interface token and, for resolveAlias and
 * resolveToken, one string argument into a Parcel. It sends the Parcel under a transaction code,
 * then reads an exception marker and a string from the reply. The stub's onTransact reads the same
 * fields in the same order, calls the matching abstract method and writes the result back. Both
 * sides build their descriptor strings at run time with private decodeString helpers.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * RemoteStringService接口，提供远程字符串解析功能
 */
public interface RemoteStringService extends IInterface {
    
    /**
     * 解析指定别名对应的字符串
     * @param alias 别名标识符
     * @return 解析后的字符串
     * @throws RemoteException 远程调用异常
     */
    String resolveAlias(String alias) throws RemoteException;
    
    /**
     * 根据令牌解析字符串
     * @param token 令牌标识符
     * @return 解析后的字符串
     * @throws RemoteException 远程调用异常
     */
    String resolveToken(String token) throws RemoteException;
    
    /**
     * 解析默认字符串
     * @return 默认字符串
     * @throws RemoteException 远程调用异常
     */
    String resolveDefault() throws RemoteException;

    /**
     * RemoteStringService的Binder基类
     */
    public static abstract class RemoteStringServiceStub extends Binder implements RemoteStringService {
        
        // 事务代码
        private static final int TRANSACTION_resolveDefault = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * The codes are FIRST_CALL_TRANSACTION plus 0, 1 and 2 for resolveDefault, resolveToken
         * and resolveAlias. The proxy and onTransact both switch on these same constants, so they
         * must stay in step.
         */
        private static final int TRANSACTION_resolveToken = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_resolveAlias = IBinder.FIRST_CALL_TRANSACTION + 2;
        
        static {
            // Runs decodeString once when the stub class loads and discards the result.
            decodeString("", 116);
        }

        /**
         * 将IBinder转换为RemoteStringService接口
         * @param binder IBinder对象
         * @return RemoteStringService实例
         */
        public static RemoteStringService asInterface(IBinder binder) {
            // A null binder gives null, not a proxy.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when one was registered under an equal
            // descriptor in this process. Otherwise the binder is wrapped in a new proxy and every
            // call becomes a transaction.
            IInterface localInterface = binder.queryLocalInterface(decodeString("", 104));
            if (localInterface != null && localInterface instanceof RemoteStringService) {
                return (RemoteStringService) localInterface;
            }
            return new RemoteStringServiceProxy(binder);
        }

        /**
         * 获取默认实现
         * @return RemoteStringService实例，默认返回null
         */
        public static RemoteStringService getDefaultImpl() {
            // Always null, so the proxies' fallback after a failed transact never runs and they go
            // on to read the reply.
            return null;
        }

        /**
         * 混淆字符串解码器
         * 使用异或算法解码字符串
         * @param encryptedData 加密的十六进制字符串
         * @param keyValue 解密密钥
         * @return 解码后的字符串
         */
        private static String decodeString(String encryptedData, int keyValue) {
            // Each pair of characters becomes one byte, using their positions in a lookup string
            // as the high and low nibbles. The first byte is then XORed with a constant. Each
            // later byte is XORed with the previous decoded byte and with keyValue XOR 113, so
            // each output byte depends on all bytes before it.
            try {
                int dataLength = encryptedData.length() / 2;
                char[] hexChars = encryptedData.toCharArray();
                byte[] dataBytes = new byte[dataLength];
                
                // 将十六进制字符串转换为字节数组
                for (int i = 0; i < dataLength; i++) {
                    int highNibble = "".indexOf(hexChars[i << 1]) << 4;
                    int lowNibble = "".indexOf(hexChars[(i << 1) + 1]);
                    dataBytes[i] = (byte) (highNibble | lowNibble);
                }
                
                // The cast keeps only the low eight bits of keyValue XOR 113.
                byte keyByte = (byte) (keyValue ^ 113);
                dataBytes[0] = (byte) (dataBytes[0] ^ 122);
                byte prevByte = dataBytes[0];
                
                // 使用异或算法解密
                for (int j = 1; j < dataLength; j++) {
                    // The chaining uses the already decoded previous byte, so bytes must be
                    // processed left to right. Changing one input byte alters every byte after it.
                    byte currentByte = (byte) (dataBytes[j] ^ prevByte ^ keyByte);
                    dataBytes[j] = currentByte;
                    prevByte = currentByte;
                }
                
                return new String(dataBytes, "");
            } catch (Exception e) {
                // Any failure is printed and swallowed, and the caller receives an empty string
                // instead of an exception.
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor is rebuilt on every transaction, before the code is looked at.
            String descriptor = decodeString("", 30);
            String resultString;
            
            switch (code) {
                // Answers with the descriptor alone and never calls into the implementation.
                case INTERFACE_TRANSACTION:
                    // 处理接口验证事务
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_resolveAlias:
                    // 处理别名解析事务
                    data.enforceInterface(descriptor);
                    // enforceInterface has already checked the token the proxy wrote first. A
                    // mismatch throws before the argument is read.
                    resultString = resolveAlias(data.readString());
                    // The exception marker must come before the string, because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(resultString);
                    return true;
                case TRANSACTION_resolveToken:
                    // 处理令牌解析事务
                    data.enforceInterface(descriptor);
                    resultString = resolveToken(data.readString());
                    reply.writeNoException();
                    reply.writeString(resultString);
                    return true;
                case TRANSACTION_resolveDefault:
                    // 处理默认解析事务
                    data.enforceInterface(descriptor);
                    resultString = resolveDefault();
                    reply.writeNoException();
                    reply.writeString(resultString);
                    return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * RemoteStringService的代理类
         * 用于客户端调用远程服务
         */
        public static final class RemoteStringServiceProxy implements RemoteStringService {
            /**
             * The binder passed to asInterface; every proxy call transacts on it.
             */
            private IBinder remote;
            
            public RemoteStringServiceProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
            
            /**
             * 混淆字符串解码器（代理类版本）
             * 使用不同的解密密钥进行解码
             * @param encryptedData 加密的十六进制字符串
             * @param keyValue 解密密钥
             * @return 解码后的字符串
             */
            private static String decodeString(String encryptedData, int keyValue) {
                try {
                    int dataLength = encryptedData.length() / 2;
                    char[] hexChars = encryptedData.toCharArray();
                    byte[] dataBytes = new byte[dataLength];
                    
                    // 将十六进制字符串转换为字节数组
                    for (int i = 0; i < dataLength; i++) {
                        int highNibble = "".indexOf(hexChars[i << 1]) << 4;
                        int lowNibble = "".indexOf(hexChars[(i << 1) + 1]);
                        dataBytes[i] = (byte) (highNibble | lowNibble);
                    }
                    
                    // This helper uses its own constants in place of the stub's. The token it
                    // produces must still equal the stub's descriptor, or enforceInterface on the
                    // serving side rejects the call.
                    byte keyByte = (byte) (keyValue ^ 38);
                    dataBytes[0] = (byte) (dataBytes[0] ^ 17);
                    byte prevByte = dataBytes[0];
                    
                    // 使用异或算法解密
                    for (int j = 1; j < dataLength; j++) {
                        byte currentByte = (byte) (dataBytes[j] ^ prevByte ^ keyByte);
                        dataBytes[j] = currentByte;
                        prevByte = currentByte;
                    }
                    
                    return new String(dataBytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final String resolveAlias(String alias) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeString("", 45));
                    data.writeString(alias);
                    // Flags of 0 make this a two-way call that blocks until the reply is filled.
                    boolean success = remote.transact(TRANSACTION_resolveAlias, data, reply, 0);
                    if (!success && RemoteStringService.RemoteStringServiceStub.getDefaultImpl() != null) {
                        return RemoteStringService.RemoteStringServiceStub.getDefaultImpl().resolveAlias(alias);
                    }
                    // Rethrows any exception that the serving side recorded before the result
                    // string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String resolveToken(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decodeString("", 54));
                    data.writeString(token);
                    boolean success = remote.transact(TRANSACTION_resolveToken, data, reply, 0);
                    if (!success && RemoteStringService.RemoteStringServiceStub.getDefaultImpl() != null) {
                        return RemoteStringService.RemoteStringServiceStub.getDefaultImpl().resolveToken(token);
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String resolveDefault() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // No argument follows the token, matching the stub's resolveDefault case,
                    // which reads nothing after enforceInterface.
                    data.writeInterfaceToken(decodeString("", 100));
                    boolean success = remote.transact(TRANSACTION_resolveDefault, data, reply, 0);
                    if (!success && RemoteStringService.RemoteStringServiceStub.getDefaultImpl() != null) {
                        return RemoteStringService.RemoteStringServiceStub.getDefaultImpl().resolveDefault();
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
