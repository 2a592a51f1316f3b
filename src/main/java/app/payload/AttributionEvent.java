/*
 * Holds one attribution record (session id, source and campaign fields), stamped with its creation
 * time and reported under the code "rf". The constructor's bitmask chooses which arguments are
 * replaced by null. The no-argument form passes 255 so that every argument is dropped. equals and
 * hashCode compare the seven attribution fields plus inProgress but not timestamp, so events built
 * at different moments can be equal. getJson and toString render the same fields, and toString
 * leaves out the null ones.
 */
package app.payload;

import common.ObjectSupport;

import lang.Equality;

import org.json.JSONArray;
import org.json.JSONObject;

import text.TextBuilder;

public final class AttributionEvent implements Event {
   public final Long sessionId;
   public final String source;
   public final String encryptedSource;
   public final String campaign;
   public final String content;
   public final String medium;
   public final String term;
   public final String inProgress;
   public final String code;
   public final long timestamp;

   public AttributionEvent() {
      // 255 has the low eight bits set, which covers all seven mask bits (1 through 64), so every
      // field starts out null.
      this(null, null, null, null, null, null, null, 255);
   }

   // Each bit set in defaults replaces the matching argument with null.
   public AttributionEvent(
      Long sessionId, String source, String encryptedSource, String campaign, String content, String medium,
      String term, int defaults
   ) {
      // Each field is tested against its own power of two; for example, defaults = 6 (2 + 4) nulls
      // source and encryptedSource but keeps the other five arguments.
      this.sessionId = (defaults & 1) != 0 ? null : sessionId;
      this.source = (defaults & 2) != 0 ? null : source;
      this.encryptedSource = (defaults & 4) != 0 ? null : encryptedSource;
      this.campaign = (defaults & 8) != 0 ? null : campaign;
      this.content = (defaults & 16) != 0 ? null : content;
      this.medium = (defaults & 32) != 0 ? null : medium;
      this.term = (defaults & 64) != 0 ? null : term;
      // inProgress and code take no argument; only the timestamp varies between instances, because
      // it is read from the clock at construction.
      this.inProgress = null;
      this.code = "rf";
      this.timestamp = System.currentTimeMillis();
   }

   @Override
   public boolean equals(Object o) {
      // timestamp and code are left out of the comparison, which matches the fields hashCode uses.
      if (this == o) {
         return true;
      } else if (!(o instanceof AttributionEvent)) {
         return false;
      } else {
         AttributionEvent other = (AttributionEvent)o;
         if (!Equality.areEqual(this.sessionId, other.sessionId)) {
            return false;
         } else if (!Equality.areEqual(this.source, other.source)) {
            return false;
         } else if (!Equality.areEqual(this.encryptedSource, other.encryptedSource)) {
            return false;
         } else if (!Equality.areEqual(this.campaign, other.campaign)) {
            return false;
         } else if (!Equality.areEqual(this.content, other.content)) {
            return false;
         } else if (!Equality.areEqual(this.medium, other.medium)) {
            return false;
         } else if (!Equality.areEqual(this.term, other.term)) {
            return false;
         } else {
            return Equality.areEqual(this.inProgress, other.inProgress);
         }
      }
   }

   @Override
   public String getCode() {
      return this.code;
   }

   @Override
   public String getJson() {
      try {
         JSONObject object = new JSONObject();
         // The literal "rf" is written here, which is the same value the constructor stores in
         // code.
         object.accumulate("code", "rf");
         object.accumulate("timestamp", this.timestamp);
         object.accumulate("sessionId", this.sessionId);
         object.accumulate("source", this.source);
         object.accumulate("encrypted_source", this.encryptedSource);
         object.accumulate("campaign", this.campaign);
         object.accumulate("content", this.content);
         object.accumulate("medium", this.medium);
         object.accumulate("term", this.term);
         String progress = this.inProgress;
         // The inProgress array is added only when the string has at least one character.
         if (progress != null && progress.length() > 0) {
            JSONArray array = new JSONArray();

            // Each character becomes its own array element, so "ab" yields a two-element array
            // holding 'a' and 'b'.
            for (int index = 0; index < progress.length(); index++) {
               array.put(Character.valueOf(progress.charAt(index)));
            }

            object.accumulate("inProgress", array);
         }

         return object.toString();
      } catch (Throwable thrown) {
         // rethrow throws by itself; the outer throw only tells the compiler that this branch does
         // not return.
         throw rethrow(thrown);
      }
   }

   @Override
   public int hashCode() {
      // Each step adds one field's hash and multiplies by 31, with a null field counting as 0, so
      // the result depends on the same eight fields that equals compares.
      int result = (this.sessionId == null ? 0 : this.sessionId.hashCode()) * 31;
      result = (result + (this.source == null ? 0 : this.source.hashCode())) * 31;
      result = (result + (this.encryptedSource == null ? 0 : this.encryptedSource.hashCode())) * 31;
      result = (result + (this.campaign == null ? 0 : this.campaign.hashCode())) * 31;
      result = (result + (this.content == null ? 0 : this.content.hashCode())) * 31;
      result = (result + (this.medium == null ? 0 : this.medium.hashCode())) * 31;
      result = (result + (this.term == null ? 0 : this.term.hashCode())) * 31;
      return result + (this.inProgress != null ? this.inProgress.hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      // The header line is fixed text because code never changes.
      buffer.append("\n\t code: rf\n");
      // sessionId is printed even when null, unlike the optional fields below.
      buffer.append(ObjectSupport.appendLong(TextBuilder.newBuilder("\t timestamp: "),
            this.timestamp, buffer).append("\t sessionId: ").append(this.sessionId).append('\n').toString());
      // Each of the following fields gets a line only when it is non-null.
      if (this.source != null) {
         TextBuilder.appendLine(TextBuilder.newBuilder("\t source: "),
               this.source, buffer);
      }

      if (this.encryptedSource != null) {
         TextBuilder.appendLine(TextBuilder.newBuilder("\t encrypted_source: "),
               this.encryptedSource, buffer);
      }

      if (this.campaign != null) {
         TextBuilder.appendLine(TextBuilder.newBuilder("\t campaign: "),
               this.campaign, buffer);
      }

      if (this.content != null) {
         TextBuilder.appendLine(TextBuilder.newBuilder("\t content: "),
               this.content, buffer);
      }

      if (this.medium != null) {
         TextBuilder.appendLine(TextBuilder.newBuilder("\t medium: "),
               this.medium, buffer);
      }

      if (this.term != null) {
         TextBuilder.appendLine(TextBuilder.newBuilder("\t term: "),
               this.term, buffer);
      }

      // inProgress is also skipped when it is empty, matching the condition in getJson.
      if (this.inProgress != null && this.inProgress.length() > 0) {
         TextBuilder.appendLine(TextBuilder.newBuilder("\t inProgress: "),
               this.inProgress, buffer);
      }

      return buffer.toString();
   }

   // Throws checked exceptions such as JSONException without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast to T lets a checked throwable leave a method without declaring it,
      // because T is inferred as an unchecked type at each call site.
      throw (T)thrown;
   }
}
