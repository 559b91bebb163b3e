/*
 * convert returns its argument unchanged, so the reported name equals the source type passed in.
 */
package unnamed;

/**
 * 竞价结果上报时广告源的名称：上报地址中以广告源类型标识（平台 key）指明胜出的广告源。
 */
public class SourceTypeConverter {

    public static String convert(String sourceType) {
        return sourceType;
    }
}
