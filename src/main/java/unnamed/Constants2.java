package unnamed;

/**
 * <p>
 * 常量配置类
 * </p>
 */
public interface Constants2 {

    String TAG = StringCipher.decode(new byte[]{}, new byte[]{});

}
