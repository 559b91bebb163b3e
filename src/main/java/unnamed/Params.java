/*
 * Holds six ad text fields whose accessors are generated by Lombok's @Data; toString is written by
 * hand and joins every field value between decoded separators.
 */
package unnamed;

import lombok.Data;

@Data
public class Params {
    private String title; //标题
    private String label; //标签
    private String desc;  //描述
    private String icon;  //图标
    private String action;//操作
    private String url; //跳转的url

    @Override
    public String toString() {
        // String concatenation renders a null field as the text null rather than throwing.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getTitle()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getLabel()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getDesc()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getIcon()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getAction()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
