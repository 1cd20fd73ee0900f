/*
 * Holds optional start and end bounds, each with an optional name, plus an interval, and
 * serializes them to a short-key map that toString prints. As declared, every field has a final
 * initializer of null bounds and the default interval. Each instance, EMPTY included, therefore
 * yields an empty map and is unbounded.
 */
package unnamed;

import java.util.HashMap;

public final class RangeFilter {

   public static final RangeFilter EMPTY = new RangeFilter();
   public final ValueHolder startValue = null;
   public final NamedValue startName = null;
   public final ValueHolder endValue = null;
   public final NamedValue endName = null;
   public final Interval interval = IntervalDefaults.INSTANCE;

   public final HashMap toMap() {
      HashMap map = new HashMap();
      // Names are written only with their bound: sn needs sp and en needs ep, so a name without
      // its bound is dropped.
      if(this.hasStart()) {
         map.put("sp", this.startValue.getValue());
         if(this.startName != null) {
            map.put("sn", this.startName.name);
         }
      }

      if(this.endValue != null) {
         map.put("ep", this.endValue.getValue());
         if(this.endName != null) {
            map.put("en", this.endName.name);
         }
      }

      // The interval goes under i only when it differs from the default, which keeps default
      // filters out of the map.
      if(!this.interval.equals(IntervalDefaults.INSTANCE)) {
         map.put("i", this.interval.asString());
      }

      return map;
   }

   public final boolean hasStart() {
      return this.startValue != null;
   }

   public final boolean isStartSet() {
      return this.hasStart();
   }

   public final boolean isUnbounded() {
      return !this.hasStart() && this.endValue == null;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      // Exact class match, so only another RangeFilter can be equal.
      if(other == null || RangeFilter.class != other.getClass()) {
         return false;
      }
      RangeFilter filter = (RangeFilter)other;
      if(!this.interval.equals(filter.interval)) {
         return false;
      }
      if(this.endName != null ? !this.endName.equals(filter.endName) : filter.endName != null) {
         return false;
      }
      if(this.endValue != null ? !this.endValue.equals(filter.endValue) : filter.endValue != null) {
         return false;
      }
      if(this.startName != null ? !this.startName.equals(filter.startName) : filter.startName != null) {
         return false;
      }
      if(this.startValue != null ? !this.startValue.equals(filter.startValue) : filter.startValue != null) {
         return false;
      }
      return this.isStartSet() == filter.isStartSet();
   }

   @Override
   public final int hashCode() {
      // 1231 and 1237 are the values Java's Boolean.hashCode gives true and false.
      int result = (0 * 31 + (this.isStartSet() ? 1231 : 1237)) * 31;
      result = (result + (this.startValue != null ? this.startValue.hashCode() : 0)) * 31;
      result = (result + (this.startName != null ? this.startName.name.hashCode() : 0)) * 31;
      result = (result + (this.endValue != null ? this.endValue.hashCode() : 0)) * 31;
      result = (result + (this.endName != null ? this.endName.name.hashCode() : 0)) * 31;
      return this.interval.hashCode() + result;
   }

   @Override
   public final String toString() {
      return this.toMap().toString();
   }

}
