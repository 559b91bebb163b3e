/*
 * Only type is fixed at construction; source and timeoutSeconds are public, filled in afterwards,
 * and default to null and 0.
 */
package unnamed;

/**
 * Event a chain sends to the chains that observe it: what happened (type), the chain it comes from, and the
 * delay or price that goes with it.
 */
public class ConfigHolder {
    public final String type;
    public AdLoaderChain2 source;
    public double timeoutSeconds;

    public ConfigHolder(String type) {
        this.type = type;
    }
}
