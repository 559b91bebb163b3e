/*
 * Returns the URI's String.hashCode as decimal text, so a name may start with a minus sign.
 */
package unnamed;

/**
 * 以图片地址的 hashCode 作为缓存文件名
 */
public class HashCodeFileNameGenerator implements StringGenerator {
    @Override
    public String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
