/*
 * Value holder for a list of cycles and an echoes object. Its equality, hash and toString also
 * include a placements entry that is always Kotlin's shared empty list.
 */
package app.pipeline;

import java.util.List;
import kotlin.collections.EmptyList;

/**
 * Cycles and echoes of a field; its placements are always the empty list.
 */
public final class Field2 {
    public final List cycles;
    public final Object echoes;

    public Field2(List cycles, List echoes) {
        this.cycles = cycles;
        this.echoes = echoes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Field2)) return false;
        Field2 that = (Field2) other;
        // Compares the empty list with itself, which is always true, so equality rests on cycles
        // and echoes.
        EmptyList placements = EmptyList.INSTANCE;
        return this.cycles.equals(that.cycles)
                && placements.equals(placements)
                && this.echoes.equals(that.echoes);
    }

    @Override
    public int hashCode() {
        int result = this.cycles.hashCode();
        // The empty list hashes to 1, so this step is just result*31+1.
        result = 31 * result + EmptyList.INSTANCE.hashCode();
        return 31 * result + this.echoes.hashCode();
    }

    @Override
    public String toString() {
        return "Field(cycles=" + this.cycles + ", placements=" + EmptyList.INSTANCE + ", echoes=" + this.echoes + ")";
    }
}
