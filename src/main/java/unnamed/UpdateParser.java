/*
 * Abstract parser that turns response text into UpdateInfo or throws.
 */
package unnamed;

/**
 * 把更新检查接口的响应解析为 {@link UpdateInfo}
 */
public abstract class UpdateParser {

    public abstract UpdateInfo parse(String response) throws Exception;
}
