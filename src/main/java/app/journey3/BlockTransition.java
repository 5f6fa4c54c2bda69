/*
 * Immutable value describing a move from one block index to another. It holds a DurationOption
 * type, a duration in milliseconds and a spatial-sweep flag. equals and hashCode use all five
 * fields. toString prints them in constructor order.
 */
package app.journey3;

public final class BlockTransition {
    public final int durationMs;
    public final int fromBlock;
    public final boolean spatialSweep;
    public final int toBlock;
    public final DurationOption type;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlockTransition)) {
            return false;
        }
        BlockTransition blockTransition = (BlockTransition) obj;
        if (this.fromBlock != blockTransition.fromBlock) {
            return false;
        }
        if (this.toBlock != blockTransition.toBlock) {
            return false;
        }
        // type is compared by identity, not with equals(), so two equal but distinct
        // DurationOption objects make the transitions unequal.
        if (this.type != blockTransition.type) {
            return false;
        }
        if (this.durationMs != blockTransition.durationMs) {
            return false;
        }
        return this.spatialSweep == blockTransition.spatialSweep;
    }

    @Override
    public final int hashCode() {
        // The fields are combined in the order fromBlock, toBlock, type, durationMs, spatialSweep,
        // with a multiplier of 31. For fromBlock 1 and toBlock 2, the first step gives 1*31+2 =
        // 33. A null type throws NullPointerException here.
        return (((((((Integer.hashCode(this.fromBlock) * 31) + Integer.hashCode(this.toBlock)) * 31) + this.type.hashCode()) * 31) + Integer.hashCode(this.durationMs)) * 31) + Boolean.hashCode(this.spatialSweep);
    }

    @Override
    public final String toString() {
        return "BlockTransition(fromBlock=" + this.fromBlock + ", toBlock=" + this.toBlock + ", type=" + this.type + ", durationMs=" + this.durationMs + ", spatialSweep=" + this.spatialSweep + ")";
    }

    public BlockTransition(int fromBlock, int toBlock, DurationOption type, int durationMs, boolean spatialSweep) {
        this.fromBlock = fromBlock;
        this.toBlock = toBlock;
        this.type = type;
        this.durationMs = durationMs;
        this.spatialSweep = spatialSweep;
    }
}
