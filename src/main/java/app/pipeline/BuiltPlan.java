/*
 * Pairs the cycle list and bed list produced by building a plan, with value equality and hashing
 * that delegate to the two lists.
 */
package app.pipeline;

import java.util.List;

/**
 * BuiltPlan
 *
 * Result of building a plan: the list of cycles and the list of bed entries.
 */

public final class BuiltPlan {
        public final Object cycles;
        public final Object bed;

        /**
         * Lists are stored by reference, so later changes to a passed list show through this
         * object and alter its equals and hashCode.
         */
        public BuiltPlan(List cycles, List bed) {
            this.cycles = cycles;
            this.bed = bed;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BuiltPlan)) {
                return false;
            }
            BuiltPlan plan = (BuiltPlan) obj;
            // A null cycles or bed makes equals throw NullPointerException rather than return
            // false.
            if (!this.cycles.equals(plan.cycles)) {
                return false;
            }
            return this.bed.equals(plan.bed);
        }

        @Override
        public final int hashCode() {
            return this.bed.hashCode() + (this.cycles.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "Built(cycles=" + this.cycles + ", bed=" + this.bed + ")";
        }
}
