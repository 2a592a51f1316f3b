/*
 * Checks SessionBalance's code "lu", its JSON and text forms, and that equality ignores the
 * timestamp but not the spent map.
 */
package app.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class SessionBalanceTest {
   private static SessionBalance session() {
      // A LinkedHashMap fixes gold before wood, which the index-based checks on the balance array
      // and the expected text rely on.
      Map<String, Long> balance = new LinkedHashMap<>();
      balance.put("gold", 120L);
      balance.put("wood", 35L);
      // The first argument is expected back as level 3 and the second as sessionId 42.
      return new SessionBalance(3, 42L, new ResourceMap(balance), List.of("castle", "bridge"));
   }

   @Test
   void jsonHoldsResourceArraysAndLeavesEmptyOnesOut() throws Exception {
      SessionBalance event = session();
      event.spent = new ResourceMap(Map.of("gold", 30));
      // An empty bought map, like the never-set earned map, is expected to leave its key out of
      // the JSON.
      event.bought = new ResourceMap(Map.of());
      JSONObject json = new JSONObject(event.getJson());

      assertEquals("lu", event.getCode());
      assertEquals("lu", json.getString("code"));
      assertEquals(3, json.getInt("level"));
      assertEquals(42L, json.getLong("sessionId"));
      JSONArray balance = json.getJSONArray("balance");
      assertEquals(2, balance.length());
      // Index 1 is wood because the balance array keeps the map's insertion order.
      assertEquals("wood", balance.getJSONObject(1).getString("resource"));
      assertEquals(35L, balance.getJSONObject(1).getLong("amount"));
      JSONArray spent = json.getJSONArray("spent");
      assertEquals(1, spent.length());
      assertEquals("gold", spent.getJSONObject(0).getString("resource"));
      assertEquals(30L, spent.getJSONObject(0).getLong("amount"));
      assertFalse(json.has("earned"));
      assertFalse(json.has("bought"));
      JSONArray progress = json.getJSONArray("inProgress");
      assertEquals(2, progress.length());
      assertEquals("bridge", progress.getString(1));
   }

   @Test
   void textHasOneLineAResourceAndNoSectionForEmptyMap() {
      SessionBalance event = session();
      // An empty earned map gives no text section, and the unset spent and bought maps give none
      // either.
      event.earned = new ResourceMap(Map.of());

      // Each resource line is indented by two tabs and ends with a space before the newline.
      assertEquals("\n\t code: lu\n\t timestamp: " + event.timestamp + "\n\t level: 3\n\t sessionId: 42\n"
            + "\t balance: \n\t\tresource: gold amount: 120 \n\t\tresource: wood amount: 35 \n"
            + "\t inProgress: [castle, bridge]\n", event.toString());
   }

   @Test
   void equalityLeavesTimestampOut() throws Exception {
      SessionBalance first = session();
      // The pause lets the timestamps differ, so only the other fields can make the two sessions
      // equal.
      Thread.sleep(2);
      SessionBalance second = session();

      assertEquals(first, second);
      assertEquals(first.hashCode(), second.hashCode());
      // Setting spent on one session alone is expected to break equality.
      second.spent = new ResourceMap(Map.of("gold", 30L));
      assertNotEquals(first, second);
   }
}
