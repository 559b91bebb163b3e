/*
 * Provides a channel name fixed at construction to the registry's getChannelName.
 */
package unnamed;

public class FixedChannel extends AdLoaderRegistry {
    private final String name;

    public FixedChannel(String name) {
        this.name = name;
    }

    @Override
    public String getChannelName() {
        return name;
    }
}
