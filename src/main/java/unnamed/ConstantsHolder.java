package unnamed;

/**
 * Has no members; the private constructor keeps any instance from being made.
 */
public final class ConstantsHolder {

    /**
     * 私有构造，防止外部实例化。
     */
    private ConstantsHolder() {
    }
}
