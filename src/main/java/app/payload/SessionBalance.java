/*
 * Snapshot of a session's level and resource maps, reported under the code "lu" with its creation
 * time. The constructor sets only level, sessionId, balance and inProgress; spent, earned and
 * bought start null and, being non-final, are filled in afterwards by whoever holds the object.
 * equals and hashCode cover every field except timestamp. getJson passes each resource map to
 * ResourceJson.putResources. toString lists each non-empty map entry by entry.
 */
package app.payload;

import common.ObjectSupport;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import json.ResourceJson;
import lang.Equality;

import org.json.JSONArray;
import org.json.JSONObject;

import text.TextBuilder;

public final class SessionBalance implements Event {
   public final int level;
   public final long sessionId;
   public final ResourceMap balance;
   /**
    * These three maps are not final so that callers can attach them after construction.
    */
   public ResourceMap spent;
   public ResourceMap earned;
   public ResourceMap bought;
   public final List inProgress;
   public final long timestamp;

   public SessionBalance(
      int level, long sessionId, ResourceMap balance, List inProgress
   ) {
      this.level = level;
      this.sessionId = sessionId;
      this.balance = balance;
      // All three optional maps start null and stay null unless a caller assigns them.
      this.earned = null;
      this.spent = null;
      this.bought = null;
      this.inProgress = inProgress;
      this.timestamp = System.currentTimeMillis();
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof SessionBalance)) {
         return false;
      } else {
         SessionBalance other = (SessionBalance)o;
         // The primitive fields are compared with == first, then each object field through
         // Equality.areEqual.
         if (this.level != other.level) {
            return false;
         } else if (this.sessionId != other.sessionId) {
            return false;
         } else if (!Equality.areEqual(this.balance, other.balance)) {
            return false;
         } else if (!Equality.areEqual(this.earned, other.earned)) {
            return false;
         } else if (!Equality.areEqual(this.spent, other.spent)) {
            return false;
         } else if (!Equality.areEqual(this.bought, other.bought)) {
            return false;
         } else {
            return Equality.areEqual(this.inProgress, other.inProgress);
         }
      }
   }

   @Override
   public String getCode() {
      return "lu";
   }

   @Override
   public String getJson() {
      try {
         JSONObject object = new JSONObject();
         object.accumulate("code", "lu");
         object.accumulate("timestamp", this.timestamp);
         object.accumulate("level", this.level);
         // Each map is passed to putResources under its JSON key, and that method writes into
         // object.
         ResourceJson.putResources("balance", this.balance, object);
         ResourceJson.putResources("spent", this.spent, object);
         ResourceJson.putResources("earned", this.earned, object);
         ResourceJson.putResources("bought", this.bought, object);
         object.accumulate("sessionId", this.sessionId);
         List progress = this.inProgress;
         // The inProgress array is added only for a non-empty list.
         if (progress != null && !progress.isEmpty()) {
            JSONArray array = new JSONArray();
            Iterator iterator = progress.iterator();

            while (iterator.hasNext()) {
               // Every element is cast to String; any other element type raises
               // ClassCastException, which the catch below passes on through rethrow.
               array.put((String)iterator.next());
            }

            object.accumulate("inProgress", array);
         }

         return object.toString();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode(level) is level itself; that value is multiplied by 31 and then combined
      // with sessionId by ObjectSupport.hashLong.
      int result = ObjectSupport.hashLong(Integer.hashCode(this.level) * 31, this.sessionId);
      // resources.hashCode() is read directly, which gives the same value as ResourceMap.hashCode,
      // so this stays consistent with equals on the wrapped maps.
      result = (result + (this.balance == null ? 0 : this.balance.resources.hashCode())) * 31;
      result = (result + (this.spent == null ? 0 : this.spent.resources.hashCode())) * 31;
      result = (result + (this.earned == null ? 0 : this.earned.resources.hashCode())) * 31;
      result = (result + (this.bought == null ? 0 : this.bought.resources.hashCode())) * 31;
      // timestamp is not mixed in, so two snapshots that differ only in creation time hash alike.
      return result + (this.inProgress != null ? this.inProgress.hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append(ObjectSupport.appendLong(
            TextBuilder.appendLineAndStart(TextBuilder.newBuilder("\n\t code: "),
                  "lu", buffer, "\t timestamp: "), this.timestamp, buffer)
            .append("\t level: ").append(this.level).append('\n').toString());
      buffer.append("\t sessionId: " + this.sessionId + "\n");
      ResourceMap balance = this.balance;
      // A map section is printed only when the map is non-null and non-empty.
      if (balance != null && !balance.resources.isEmpty()) {
         buffer.append("\t balance: \n");
         Map resources = balance.resources;
         for (Map.Entry entry : (Set<Map.Entry>)resources.entrySet()) {
            // Keys must be Strings and values Numbers; each value is printed through longValue(),
            // so a Double of 2.7 appears as 2.
            buffer.append(TextBuilder.newBuilder("\t\tresource: ").append((String)entry.getKey())
                  .append(" amount: ").append(((Number)entry.getValue()).longValue()).append(" \n").toString());
         }
      }

      ResourceMap spent = this.spent;
      if (spent != null && !spent.resources.isEmpty()) {
         buffer.append("\t spent: \n");
         Map resources = spent.resources;
         for (Map.Entry entry : (Set<Map.Entry>)resources.entrySet()) {
            buffer.append(TextBuilder.newBuilder("\t\tresource: ").append((String)entry.getKey())
                  .append(" amount: ").append(((Number)entry.getValue()).longValue()).append(" \n").toString());
         }
      }

      ResourceMap earned = this.earned;
      if (earned != null && !earned.resources.isEmpty()) {
         buffer.append("\t earned: \n");
         Map resources = earned.resources;
         for (Map.Entry entry : (Set<Map.Entry>)resources.entrySet()) {
            buffer.append(TextBuilder.newBuilder("\t\tresource: ").append((String)entry.getKey())
                  .append(" amount: ").append(((Number)entry.getValue()).longValue()).append(" \n").toString());
         }
      }

      ResourceMap bought = this.bought;
      if (bought != null && !bought.resources.isEmpty()) {
         buffer.append("\t bought: \n");
         Map resources = bought.resources;
         for (Map.Entry entry : (Set<Map.Entry>)resources.entrySet()) {
            buffer.append(TextBuilder.newBuilder("\t\tresource: ").append((String)entry.getKey())
                  .append(" amount: ").append(((Number)entry.getValue()).longValue()).append(" \n").toString());
         }
      }

      Collection progress = this.inProgress;
      if (progress != null && !progress.isEmpty()) {
         // The list is printed with its own toString, for example [a, b].
         buffer.append(TextBuilder.newBuilder("\t inProgress: ").append(progress).append('\n')
               .toString());
      }

      return buffer.toString();
   }

   // Throws checked exceptions such as JSONException without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast to T lets JSONException escape getJson without a throws clause.
      throw (T)thrown;
   }
}
