/*
 * Base predicate deciding whether a NamedTask passes a filter.
 */
package unnamed;

public abstract class FilterBase {
    public abstract boolean matches(NamedTask task);
}
