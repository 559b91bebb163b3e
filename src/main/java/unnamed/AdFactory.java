/*
 * Supplies a JsonValidator by building an AppStatusFilter with a null argument.
 */
package unnamed;

public class AdFactory {
    public JsonValidator createAdInfo() {
        return new AppStatusFilter(null);
    }
}
