/*
 * Bounded cache of InterpolatedHrir values keyed by Long, built on an access-ordered LinkedHashMap
 * so the least recently used entry is dropped once the size passes capacity. The overridden
 * lookups check the type of each key and value before they reach the map.
 */
package app.audio.spatial;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HrirLruCache extends LinkedHashMap {

   public final int capacity;

   public HrirLruCache(int capacity) {
      // Passing true selects access order, so get and put move an entry to the newest end. Here
      // capacity only sets the initial table size, with 0.75 as the load factor.
      super(capacity, 0.75f, true);
      this.capacity = capacity;
   }

   public final boolean removeEldestEntry(Map.Entry eldest) {
      // This runs after each insert. With capacity 2, putting a third key makes the size 3,
      // returns true and removes the entry least recently read or written. With capacity 0, each
      // entry is removed right after it is added.
      return super.size() > this.capacity;
   }

   public final boolean containsKey(Object key) {
      if (!(key instanceof Long)) {
         return false;
      } else {
         return super.containsKey((Long) key);
      }
   }

   public final boolean containsValue(Object value) {
      if (!(value instanceof InterpolatedHrir)) {
         return false;
      } else {
         return super.containsValue((InterpolatedHrir) value);
      }
   }

   public final Object get(Object key) {
      // A key that is not a Long returns null and leaves the access order untouched.
      if (!(key instanceof Long)) {
         return null;
      } else {
         return (InterpolatedHrir) super.get((Long) key);
      }
   }

   public final Object getOrDefault(Object key, Object defaultValue) {
      if (!(key instanceof Long)) {
         return defaultValue;
      } else {
         return (InterpolatedHrir) super.getOrDefault((Long) key, (InterpolatedHrir) defaultValue);
      }
   }

   public final Object remove(Object key) {
      if (!(key instanceof Long)) {
         return null;
      } else {
         return (InterpolatedHrir) super.remove((Long) key);
      }
   }

   public final boolean remove(Object key, Object value) {
      if (!(key instanceof Long)) {
         return false;
      } else if (!(value instanceof InterpolatedHrir)) {
         return false;
      } else {
         return super.remove((Long) key, (InterpolatedHrir) value);
      }
   }
}
