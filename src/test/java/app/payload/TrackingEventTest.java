/*
 * Checks TrackingEvent's code "ts", its trackingAllowed JSON key and text line, and that equality
 * and hashCode ignore the timestamp.
 */
package app.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class TrackingEventTest {
   @Test
   void givesCodeJsonAndText() throws Exception {
      TrackingEvent event = new TrackingEvent(false);
      JSONObject json = new JSONObject(event.getJson());

      assertEquals("ts", event.getCode());
      assertEquals("ts", json.getString("code"));
      assertFalse(json.getBoolean("trackingAllowed"));
      // The text starts with a newline and gives one tab-indented line per field, with the
      // timestamp taken from the public field.
      assertEquals("\n\t code: ts\n\t timestamp: " + event.timestamp + "\n\t trackingAllowed: false\n",
            event.toString());
   }

   @Test
   void equalityLeavesTimestampOut() throws Exception {
      TrackingEvent first = new TrackingEvent(true);
      // The pause lets the timestamps differ, so equality must hold without matching timestamps.
      Thread.sleep(2);

      assertEquals(first, new TrackingEvent(true));
      assertEquals(first.hashCode(), new TrackingEvent(true).hashCode());
      assertNotEquals(first, new TrackingEvent(false));
   }
}
