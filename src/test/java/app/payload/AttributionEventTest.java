/*
 * Checks AttributionEvent's code "rf", the JSON keys it writes, how the last constructor argument
 * and null arguments drop keys, its text form, and that equality and hashCode ignore the
 * timestamp.
 */
package app.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class AttributionEventTest {
   @Test
   void jsonHoldsCodeAndSetFields() throws Exception {
      // With 0 as the last argument, every non-null field is expected in the JSON.
      Event event = new AttributionEvent(5L, "mail", "x9", "spring", "banner", "email", "boots", 0);
      JSONObject json = new JSONObject(event.getJson());

      assertEquals("rf", event.getCode());
      assertEquals("rf", json.getString("code"));
      assertEquals(5L, json.getLong("sessionId"));
      assertEquals("mail", json.getString("source"));
      assertEquals("x9", json.getString("encrypted_source"));
      assertEquals("spring", json.getString("campaign"));
      assertEquals("banner", json.getString("content"));
      assertEquals("email", json.getString("medium"));
      assertEquals("boots", json.getString("term"));
      assertFalse(json.has("inProgress"));
   }

   @Test
   void defaultsBitAndNullArgumentLeaveKeyOut() throws Exception {
      // A last argument of 8 is expected to leave campaign out but keep content, while the null
      // third argument drops encrypted_source.
      JSONObject json = new JSONObject(new AttributionEvent(5L, "mail", null, "spring", "banner", "email", "boots", 8)
            .getJson());

      assertFalse(json.has("campaign"));
      assertFalse(json.has("encrypted_source"));
      assertTrue(json.has("content"));
   }

   @Test
   void textPrintsNullSessionIdAndLeavesOtherNullFieldsOut() {
      AttributionEvent event = new AttributionEvent(null, "mail", null, null, null, null, null, 0);

      // A null sessionId is still printed as "null", while the other null fields get no line at
      // all; each line is a tab and a space, then the field.
      assertEquals("\n\t code: rf\n\t timestamp: " + event.timestamp + "\n\t sessionId: null\n\t source: mail\n",
            event.toString());
   }

   @Test
   void equalityLeavesTimestampOut() throws Exception {
      AttributionEvent first = new AttributionEvent(5L, "mail", "x9", "spring", null, "email", "boots", 0);
      // The pause lets the two events take different timestamps, so equality here must come from
      // the other fields alone.
      Thread.sleep(2);
      AttributionEvent second = new AttributionEvent(5L, "mail", "x9", "spring", null, "email", "boots", 0);

      assertEquals(first, second);
      assertEquals(first.hashCode(), second.hashCode());
      // Changing only term is expected to break equality.
      assertNotEquals(first, new AttributionEvent(5L, "mail", "x9", "spring", null, "email", "shoes", 0));
   }
}
