/*
 * Saves and reads one string under a single key in a PreferenceStore built on the app context;
 * each instance opens its own store.
 */
package unnamed;

/**
 * 【模块】字符相关类
 * 【功能】将字符存放在 SP 中
 */
public class SecureStringHolder {

    private final PreferenceStore mSharedTool;

    public SecureStringHolder() {
        mSharedTool =new PreferenceStore(
                SdkMain.getAppContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setValue(String value) {
        mSharedTool.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public String getValue() {
        return mSharedTool.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
