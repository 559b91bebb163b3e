/*
 * An immutable pair: nameTemplate holds the id argument and tagPlaceholder holds the name
 * argument.
 */
package unnamed;

/**
 * 通知渠道的 id 与名称
 */
public class ChannelConfig {

    public final String nameTemplate;
    public final String tagPlaceholder;

    public ChannelConfig(String id, String name) {
        this.nameTemplate = id;
        this.tagPlaceholder = name;
    }
}
