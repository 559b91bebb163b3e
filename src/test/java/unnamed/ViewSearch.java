/*
 * Gives tests a depth-first search over a view tree and two text matchers to pass to it, so that a
 * test can find a view by the text it displays rather than by its id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/** Finds views on the screen the way the ad tests look for them: by what they show. */
final class ViewSearch {

    private ViewSearch() {
    }

    /** The first view under root, depth first, that is wanted; null if none is. */
    static View find(View root, Predicate<View> wanted) {
        // The root is tested before its children, so a matching ViewGroup is returned without
        // looking inside it.
        if (wanted.test(root)) {
            return root;
        }
        // The instanceof check in the loop condition makes a plain View run no iterations and fall
        // through to null. Children are searched in index order, so a hit in an earlier subtree
        // wins over any hit in a later one.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A text view showing exactly this text. */
    static Predicate<View> text(String text) {
        // contentEquals compares the CharSequence as given, so a styled text still matches when
        // its characters are equal.
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    /** A text view whose text ends with this. */
    static Predicate<View> textEnding(String end) {
        // The text goes through toString before endsWith, so any styling is ignored in the
        // comparison.
        return view -> view instanceof TextView && ((TextView) view).getText().toString().endsWith(end);
    }
}
