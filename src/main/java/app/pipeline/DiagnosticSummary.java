/*
 * Immutable record of six diagnostic figures: counts of requested, applied and pending items, the
 * average and maximum ETA error in milliseconds, and a count of buffer invalidations. Equality and
 * hashing cover all six fields, and toString prints them in declaration order.
 */
package app.pipeline;

public final class DiagnosticSummary {
   public final int totalRequested;
   public final int totalApplied;
   public final int pendingCount;
   public final long averageEtaErrorMs;
   public final long maxEtaErrorMs;
   public final int bufferInvalidationCount;

   /**
    * Parameter order differs from field order: bufferInvalidationCount is the fourth argument,
    * before the two ETA values, yet it is stored, compared, hashed and printed last. For example,
    * new DiagnosticSummary(10, 8, 2, 1, 40L, 90L) prints averageEtaErrorMs=40, maxEtaErrorMs=90,
    * bufferInvalidationCount=1.
    */
   public DiagnosticSummary(int totalRequested, int totalApplied, int pendingCount, int bufferInvalidationCount, long averageEtaErrorMs, long maxEtaErrorMs) {
      // Values are stored without checks; nothing requires totalApplied plus pendingCount to equal
      // totalRequested.
      this.totalRequested = totalRequested;
      this.totalApplied = totalApplied;
      this.pendingCount = pendingCount;
      this.averageEtaErrorMs = averageEtaErrorMs;
      this.maxEtaErrorMs = maxEtaErrorMs;
      this.bufferInvalidationCount = bufferInvalidationCount;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DiagnosticSummary)) {
         return false;
      } else {
         DiagnosticSummary summary = (DiagnosticSummary)other;
         if (this.totalRequested != summary.totalRequested) {
            return false;
         } else if (this.totalApplied != summary.totalApplied) {
            return false;
         } else if (this.pendingCount != summary.pendingCount) {
            return false;
         } else if (this.averageEtaErrorMs != summary.averageEtaErrorMs) {
            return false;
         } else if (this.maxEtaErrorMs != summary.maxEtaErrorMs) {
            return false;
         } else {
            return this.bufferInvalidationCount == summary.bufferInvalidationCount;
         }
      }
   }

   @Override
   public final int hashCode() {
      int requestedHash = Integer.hashCode(this.totalRequested);
      int appliedHash = Integer.hashCode(this.totalApplied);
      int pendingHash = Integer.hashCode(this.pendingCount);
      // Long.hashCode folds both 32-bit halves of each ETA value together, so very large errors
      // still affect the hash.
      int averageHash = Long.hashCode(this.averageEtaErrorMs);
      int maxHash = Long.hashCode(this.maxEtaErrorMs);
      return ((((requestedHash * 31 + appliedHash) * 31 + pendingHash) * 31 + averageHash) * 31 + maxHash) * 31 + Integer.hashCode(this.bufferInvalidationCount);
   }

   @Override
   public final String toString() {
      int totalRequested = this.totalRequested;
      int totalApplied = this.totalApplied;
      int pendingCount = this.pendingCount;
      long averageEtaErrorMs = this.averageEtaErrorMs;
      long maxEtaErrorMs = this.maxEtaErrorMs;
      int bufferInvalidationCount = this.bufferInvalidationCount;
      StringBuilder builder = new StringBuilder();
      builder.append("DiagnosticSummary(totalRequested=").append(totalRequested).append(", totalApplied=").append(totalApplied).append(", pendingCount=").append(pendingCount).append(", averageEtaErrorMs=");
      builder.append(averageEtaErrorMs).append(", maxEtaErrorMs=").append(maxEtaErrorMs).append(", bufferInvalidationCount=").append(bufferInvalidationCount).append(")");
      return builder.toString();
   }
}
