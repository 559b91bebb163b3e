/*
 * Base for tasks identified by an immutable name, with an optional Runnable that callers assign.
 */
package unnamed;

public abstract class NamedTask {
    public final String name;
    public Runnable action = null;

    public NamedTask(String name) { this.name = name; }

    /**
     * legacyOrder only triggers a warning; it changes nothing else.
     */
    public NamedTask(String name, boolean legacyOrder) { this.name = name; if (legacyOrder) { LogUtil.warn(this, "do not handle ORDER any more, %s", name); } }

    public final String getName() { return name; }
}
