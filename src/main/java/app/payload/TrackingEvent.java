/*
 * Records whether tracking is allowed, stamped with its creation time and reported under the code
 * "ts". getJson and toString both write the code, the timestamp and the flag. equals and hashCode
 * use only the flag, so two events with the same flag are equal whatever their timestamps.
 */
package app.payload;

import common.ObjectSupport;

import org.json.JSONObject;

import text.TextBuilder;

public final class TrackingEvent implements Event {
   public final boolean trackingAllowed;
   public final long timestamp;

   public TrackingEvent(boolean trackingAllowed) {
      this.trackingAllowed = trackingAllowed;
      this.timestamp = System.currentTimeMillis();
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof TrackingEvent)) {
         return false;
      } else {
         return this.trackingAllowed == ((TrackingEvent)o).trackingAllowed;
      }
   }

   @Override
   public String getCode() {
      return "ts";
   }

   @Override
   public String getJson() {
      try {
         JSONObject object = new JSONObject();
         object.accumulate("code", "ts");
         object.accumulate("timestamp", this.timestamp);
         object.accumulate("trackingAllowed", this.trackingAllowed);
         return object.toString();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public int hashCode() {
      // Returns 1 for true and 0 for false, which matches equals because that also compares only
      // the flag.
      return this.trackingAllowed ? 1 : 0;
   }

   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("\n\t code: ts\n");
      // The timestamp line is built first, and then the flag line is appended after it.
      return buffer.append(ObjectSupport.appendLong(TextBuilder.newBuilder("\t timestamp: "), this.timestamp, buffer)
            .append("\t trackingAllowed: ").append(this.trackingAllowed).append('\n').toString()).toString();
   }

   // Throws checked exceptions such as JSONException without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast to T lets the checked exception pass through without a throws clause.
      throw (T)thrown;
   }
}
