package lang;

public final class Equality {
   private Equality() {
   }

   /**
    * Two nulls are equal; otherwise the first argument's equals decides.
    */
   public static boolean areEqual(Object first, Object second) {
      return first == null ? second == null : first.equals(second);
   }
}
