/*
 * Builds a tracking event, an attribution event and a session balance event. It then prints each
 * one's code beside its JSON, followed by its text form, reaching all three only through the Event
 * interface.
 */
import app.payload.AttributionEvent;
import app.payload.Event;
import app.payload.ResourceMap;
import app.payload.SessionBalance;
import app.payload.TrackingEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one event of each kind and prints its code, JSON and text.
 */
public class PayloadExample {
   public static void main(String[] args) {
      // A LinkedHashMap keeps gold ahead of wood in both the printed JSON and the text.
      Map<String, Long> balance = new LinkedHashMap<>();
      balance.put("gold", 120L);
      balance.put("wood", 35L);
      SessionBalance session = new SessionBalance(7, 42L, new ResourceMap(balance), List.of("castle", "bridge"));
      // spent is a public field set after construction, not a constructor argument.
      session.spent = new ResourceMap(Map.of("gold", 30L));

      // Bit 16 leaves content out.
      Event[] events = {
         new TrackingEvent(true),
         new AttributionEvent(42L, "newsletter", "x9f2", "winter", "banner", "email", "castles", 16),
         session
      };
      for (Event event : events) {
         System.out.println(event.getCode() + " " + event.getJson());
         System.out.println(event);
      }
   }
}
