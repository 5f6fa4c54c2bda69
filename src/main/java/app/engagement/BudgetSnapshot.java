/*
 * Immutable record of delivery counts at nowMs: today, this week and this month, the last delivery
 * time, and a CategorySnapshot per NudgeCategory. The limits 2, 6, 20 and 14400000 are not fields;
 * they appear only as constants in hashCode and toString, so snapshots differ only through the six
 * stored values.
 */
package app.engagement;

import java.util.LinkedHashMap;

public final class BudgetSnapshot {
   public final long nowMs;
   public final int todayCount;
   public final int weekCount;
   public final int monthCount;
   public final long lastDeliveryMs;
   public final LinkedHashMap<app.retention.NudgeCategory, CategorySnapshot> categoryStates;

   public BudgetSnapshot(long nowMs, int todayCount, int weekCount, int monthCount, long lastDeliveryMs, LinkedHashMap<app.retention.NudgeCategory, CategorySnapshot> categoryStates) {
      this.nowMs = nowMs;
      this.todayCount = todayCount;
      this.weekCount = weekCount;
      this.monthCount = monthCount;
      this.lastDeliveryMs = lastDeliveryMs;
      this.categoryStates = categoryStates;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BudgetSnapshot)) {
         return false;
      } else {
         BudgetSnapshot snapshot = (BudgetSnapshot)other;
         // The scalar fields are compared first, so the map is compared only when all five match.
         if (this.nowMs != snapshot.nowMs) {
            return false;
         } else if (this.todayCount != snapshot.todayCount) {
            return false;
         } else if (this.weekCount != snapshot.weekCount) {
            return false;
         } else if (this.monthCount != snapshot.monthCount) {
            return false;
         } else if (this.lastDeliveryMs != snapshot.lastDeliveryMs) {
            return false;
         } else {
            // Map equality ignores insertion order, so categories added in a different order still
            // compare equal.
            return this.categoryStates.equals(snapshot.categoryStates);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Example: nowMs = 1000 has zero high bits, so Long.hashCode gives 1000 and hash starts at
      // 31000.
      int hash = Long.hashCode(this.nowMs) * 31;
      int withToday = androidx.compose.animation.a_2.c(this.todayCount, hash, 31);
      int withWeek = androidx.compose.animation.a_2.c(this.weekCount, withToday, 31);
      // The fixed limits (2, 6, 20, 14400000) are part of the hash.
      int combined = androidx.compose.foundation.text.selection.a_2.z(androidx.compose.animation.a_2.c(20,
            androidx.compose.animation.a_2.c(6,
            androidx.compose.animation.a_2.c(2,
            androidx.compose.foundation.text.selection.a_2.z(androidx.compose.animation.a_2.c(this.monthCount, withWeek, 31), 31, this.lastDeliveryMs),
            31), 31), 31), 31, 14400000L);
      // The map's hash is added last, and like equals it does not depend on entry order.
      return this.categoryStates.hashCode() + combined;
   }

   @Override
   public final String toString() {
      return "BudgetSnapshot(nowMs="
         + this.nowMs
         + ", todayCount="
         + this.todayCount
         + ", weekCount="
         + this.weekCount
         + ", monthCount="
         + this.monthCount
         + ", lastDeliveryMs="
         + this.lastDeliveryMs
         + ", maxPerDay=2, maxPerWeek=6, maxPerMonth=20, minIntervalMs=14400000, categoryStates="
         + this.categoryStates
         + ")";
   }
}
