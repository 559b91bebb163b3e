package unnamed;

/**
 * Holds a debug switch set to false and two text constants built by StringFog.decrypt when the
 * class loads.
 */
public final class AdConstants6 {
    public static final boolean DEBUG_ENABLED = false;

    public static final String TEXT_ONE = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static final String TEXT_TWO = StringFog.decrypt(new byte[]{}, new byte[]{});
}
