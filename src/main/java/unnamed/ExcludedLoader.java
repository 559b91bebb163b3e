/*
 * FixedNameSource subclass whose no-argument constructor always passes the same fixed name to its
 * parent.
 */
package unnamed;

/**
 * Stands for the source of a loader that was given none; no SDK behind it.
 */
public class ExcludedLoader extends FixedNameSource {

    public ExcludedLoader() {
        super("");
    }
}
