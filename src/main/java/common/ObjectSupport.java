package common;

import text.TextBuilder;

public final class ObjectSupport {
   private ObjectSupport() {
   }

   /**
    * Mixes value into result with the same step that the events' hashCode methods use for each
    * field.
    */
   public static int hashLong(int result, long value) {
      return (result + Long.hashCode(value)) * 31;
   }

   /**
    * Appends value and a newline to builder, then builder's text to buffer. Returns a new empty
    * builder for the next line, which the caller appends to buffer itself.
    */
   public static StringBuilder appendLong(StringBuilder builder, long value, StringBuffer buffer) {
      TextBuilder.appendLine(builder, String.valueOf(value), buffer);
      return new StringBuilder();
   }
}
