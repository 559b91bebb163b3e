/*
 * Looks up an ad channel and an integer count by name.
 */
package unnamed;

public interface ValueResolver {
    AdChannel resolve(String name);

    int resolveCount(String name);
}
