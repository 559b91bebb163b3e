/*
 * Decides whether a given non-null ad request satisfies a condition.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemMatcher {
    boolean matches(@NonNull AdRequest adRequest);
}
