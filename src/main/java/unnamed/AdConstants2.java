/*
 * Holds shared string constants (log tags, a downstream install-time key, bid result types and bid
 * loss reasons), each decoded once by StringDecoder when the interface is initialized.
 */
package unnamed;

public interface AdConstants2 {
    String AD_LOADER_LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String AD_PRELOADER_LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Kept as a String like the others, so any caller needing a number must parse it.
     */
    String MAX_DOWN_STREAM_APP_INSTALL_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    String BID_RESULT_TYPE_DOWNSTREAM = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String BID_RESULT_TYPE_SERVER = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String BID_LOSS_REASON_COMPETITION = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String BID_LOSS_REASON_INTERVENTION = StringDecoder.decode(new byte[]{},
            new byte[]{});
    String CSJ_VIDEO_COLLECT_AD = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
