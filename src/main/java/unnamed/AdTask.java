/*
 * Declares one task step that takes an UpdateInfo, returns a boolean and may throw.
 */
package unnamed;

public abstract class AdTask {
    public abstract boolean run(UpdateInfo updateInfo) throws Exception;
}
