/*
 * Static helpers that ignore all their arguments: each one either does nothing or returns null or
 * 0.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(
   version = "1.2"
)
public class StubIntrinsicsKt {
   public static void consume(Object value) {
   }

   /**
    * The generic methods return null for any T, so assigning a result to a primitive through
    * unboxing throws NullPointerException.
    */
   public static <T> T fetchValue(int code, long timeout, Object value) {
      return null;
   }

   public static <T> T castOrNull(Object obj) {
      return null;
   }

   public static <T> T pickValue(int code, Object ctx, Object unit) {
      return null;
   }

   /**
    * Every int method returns 0 whatever its inputs, so a caller that uses the result as an index,
    * size or comparison sees the first position, empty, or equal.
    */
   public static int hashRange(int code, long from, long to, Object value) {
      return 0;
   }

   public static int indexOfValue(int i, Object loader, Object value) {
      return 0;
   }

   public static <T> T createDefault(int code) {
      return null;
   }

   public static void release(int priority) {
   }

   public static <T> T loadRange(int code, long from, long to, Object value) {
      return null;
   }

   public static int compareAll(int prop, Object entry, Object ecpmComparator, Object stream, Object list) {
      return 0;
   }

   public static int countItems(int code, long timeout, Object value) {
      return 0;
   }

   public static int checkState(Object priority) {
      return 0;
   }

   public static <T> T mergeValues(int code, Object first, Object second, Object left, Object last) {
      return null;
   }

   public static int sizeOf(int prop) {
      return 0;
   }
}
