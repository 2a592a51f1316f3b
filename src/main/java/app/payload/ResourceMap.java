/*
 * Wraps a raw, untyped Map of resources in a public mutable field. equals and hashCode both defer
 * to that map, so two wrappers are equal when their maps are equal.
 */
package app.payload;

import java.util.Map;

import lang.Equality;

import text.TextBuilder;

public final class ResourceMap {
   public Map resources;

   public ResourceMap(Map resource) {
      this.resources = resource;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ResourceMap)) {
         return false;
      } else {
         return Equality.areEqual(this.resources, ((ResourceMap)o).resources);
      }
   }

   @Override
   public int hashCode() {
      return this.resources.hashCode();
   }

   @Override
   public String toString() {
      return TextBuilder.newBuilder("Resources(resource=").append(this.resources).append(')')
            .toString();
   }
}
