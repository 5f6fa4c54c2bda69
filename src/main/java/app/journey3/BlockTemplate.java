/*
 * Immutable value for a named template: a minimum and a maximum duration in milliseconds plus an
 * ordered list of BlockSpec entries. It is compared and hashed by value.
 */
package app.journey3;

import androidx.compose.animation.a_2;

import java.util.List;

public final class BlockTemplate {
    public final String name;
    public final int minDurationMs;
    public final int maxDurationMs;
    public final List<BlockSpec> blocks;

    public BlockTemplate(String name, int minDurationMs, int maxDurationMs, List<BlockSpec> blocks) {
        this.name = name;
        this.minDurationMs = minDurationMs;
        this.maxDurationMs = maxDurationMs;
        this.blocks = blocks;
    }

    /**
     * The name and the blocks list are compared with equals, and List.equals depends on order. Two
     * templates therefore match only if they hold equal specs in the same positions. A null name
     * or null list throws NullPointerException.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlockTemplate)) {
            return false;
        }
        BlockTemplate blockTemplate = (BlockTemplate) obj;
        if (!this.name.equals(blockTemplate.name)) {
            return false;
        }
        if (this.minDurationMs != blockTemplate.minDurationMs) {
            return false;
        }
        if (this.maxDurationMs != blockTemplate.maxDurationMs) {
            return false;
        }
        return this.blocks.equals(blockTemplate.blocks);
    }

    /**
     * The list is stored as given, not copied. Changing it after construction changes this hash
     * and the equals result, which breaks any hash map or set that already holds the template.
     */
    public final int hashCode() {
        int i = this.name.hashCode() * 31;
        int i2 = a_2.c(this.minDurationMs, i, 31);
        return this.blocks.hashCode() + a_2.c(this.maxDurationMs, i2, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BlockTemplate(name=");
        sb.append(this.name);
        sb.append(", minDurationMs=");
        sb.append(this.minDurationMs);
        sb.append(", maxDurationMs=");
        sb.append(this.maxDurationMs);
        sb.append(", blocks=");
        return androidx.compose.ui.text.font.a_2.o(sb, this.blocks, ")");
    }
}
