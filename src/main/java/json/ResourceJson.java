package json;

import app.payload.ResourceMap;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceJson {
   private ResourceJson() {
   }

   /**
    * A null ResourceMap or an empty map leaves key out. Otherwise accumulates under key an array
    * with one {"resource", "amount"} object per entry, in the map's own order.
    */
   public static void putResources(String key, ResourceMap resources, JSONObject object) throws JSONException {
      if (resources == null || resources.resources.isEmpty()) {
         return;
      }

      JSONArray array = new JSONArray();
      for (Map.Entry entry : (Set<Map.Entry>)resources.resources.entrySet()) {
         JSONObject item = new JSONObject();
         item.put("resource", (String)entry.getKey());
         item.put("amount", ((Number)entry.getValue()).longValue());
         array.put(item);
      }

      object.accumulate(key, array);
   }
}
