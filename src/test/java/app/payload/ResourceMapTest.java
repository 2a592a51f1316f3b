/*
 * Checks that ResourceMap prints as Resources(resource=...) around its map, and that equals and
 * hashCode follow the map's entries rather than the map's class.
 */
package app.payload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ResourceMapTest {
   @Test
   void textShowsTheMap() {
      assertEquals("Resources(resource={gold=120})", new ResourceMap(Map.of("gold", 120)).toString());
   }

   @Test
   void comparesByItsMap() {
      ResourceMap gold = new ResourceMap(Map.of("gold", 120));

      assertEquals(gold, new ResourceMap(new HashMap<>(Map.of("gold", 120))));
      assertEquals(gold.hashCode(), new ResourceMap(new HashMap<>(Map.of("gold", 120))).hashCode());
      // An amount one unit higher is enough to make the maps differ.
      assertNotEquals(gold, new ResourceMap(Map.of("gold", 121)));
   }
}
