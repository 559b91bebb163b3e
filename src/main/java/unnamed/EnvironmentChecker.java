/*
 * Gives static yes/no answers about the running build by comparing the SDK's channel name with
 * configured channel values and fixed values. Every check reads SdkMain.getChannelName() again on
 * each call, so results follow any change to it. Each check calls equals on that name, so it must
 * not be null.
 */
package unnamed;

/**
 * 渠道
 */
public class EnvironmentChecker {

    /**
     * 判断当前渠道号是否与预设值一致
     */
    public static boolean isPrimaryBuild() {
        return SdkMain.getChannelName().equals(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
    }

    public static boolean isAltBuild() {
        return SdkMain.getChannelName().equals(SdkMain.getConfig().getAltChannel());
    }

    public static class ExtraChecker {

        public static boolean isOutOfRange() {
            String channel = SdkMain.getChannelName();
            // A channel that is not an integer leaves c at 0, which is below 61 and so counts as
            // out of range.
            int c = 0;
            try {
                c = Integer.parseInt(channel);
            } catch (Exception ignored) {}
            // Example: "65" is in range unless it also equals the secondary channel, while "60" or
            // "73" is always out of range.
            return isSecondaryBuild()
                    || (c < 61 || c > 72);
        }

        public static boolean matchesAny() {
            String channel = SdkMain.getChannelName();
            // True for the configured secondary channel or for one fixed value.
            return channel.equals(SdkMain.getConfig().getSecondaryChannel())
                    || channel.equals(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
        }

        public static boolean isAlwaysEnabled() {
            return true;
        }

        public static boolean matchesEither() {
            String channel = SdkMain.getChannelName();
            AdConfig3 config = SdkMain.getConfig();
            // True when the channel equals either the configured alt channel or the configured
            // secondary channel.
            return channel.equals(config.getAltChannel()) || channel.equals(config.getSecondaryChannel());
        }

    }

    public static boolean isSecondaryBuild() {
        return SdkMain.getChannelName()
                .equals(SdkMain.getConfig().getSecondaryChannel());
    }

}
