package text;

public final class TextBuilder {
   private TextBuilder() {
   }

   public static StringBuilder newBuilder(String text) {
      return new StringBuilder(text);
   }

   /**
    * Appends value and a newline to builder, then builder's text to buffer.
    */
   public static void appendLine(StringBuilder builder, String value, StringBuffer buffer) {
      builder.append(value).append('\n');
      buffer.append(builder.toString());
   }

   /**
    * Does what appendLine does, then returns a new builder holding next.
    */
   public static StringBuilder appendLineAndStart(StringBuilder builder, String value, StringBuffer buffer,
         String next) {
      appendLine(builder, value, buffer);
      return newBuilder(next);
   }
}
