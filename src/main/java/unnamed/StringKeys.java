/*
 * Holds a single key, decoded at run time when NestedKeys is first used.
 */
package unnamed;

public interface StringKeys {
  interface NestedKeys {
    String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  }
}
