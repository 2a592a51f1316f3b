package text;

public final class TextBuilder {
   private TextBuilder() {
   }

   public static StringBuilder newBuilder(String text) {
      return new StringBuilder(text);
   }
}
