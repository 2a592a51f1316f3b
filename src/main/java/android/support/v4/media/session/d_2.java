package android.support.v4.media.session;

import text.TextBuilder;

/**
 * The project's own text helper, under the name the events call it by. It is not Android's
 * support library.
 */
public final class d_2 {
   private d_2() {
   }

   public static StringBuilder d(String text) {
      return TextBuilder.newBuilder(text);
   }

   /**
    * Appends value and a newline to builder, then builder's text to buffer.
    */
   public static void i(StringBuilder builder, String value, StringBuffer buffer) {
      builder.append(value).append('\n');
      buffer.append(builder.toString());
   }

   /**
    * Does what i does, then returns a new builder holding next.
    */
   public static StringBuilder e(StringBuilder builder, String value, StringBuffer buffer, String next) {
      i(builder, value, buffer);
      return TextBuilder.newBuilder(next);
   }
}
