/*
 * Passes the input directly to StringCipher.transform and returns its result.
 */
package unnamed;

public class TextTransformHelper {

    public static String transform(String input) {
        return StringCipher.transform(input);
    }
}
