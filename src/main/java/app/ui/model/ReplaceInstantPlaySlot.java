/*
 * Immutable AffirmationAction naming one saved entry by its long favoriteId. Equality, hash and
 * text all come from that id.
 */
package app.ui.model;

import app.audio4.TextBuilders;

public final class ReplaceInstantPlaySlot implements AffirmationAction {
    public final long favoriteId;

    public ReplaceInstantPlaySlot(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ReplaceInstantPlaySlot) && this.favoriteId == ((ReplaceInstantPlaySlot) obj).favoriteId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the upper 32 bits into the lower ones, so favoriteId 7 hashes to 7
        // and -1 hashes to 0.
        return Long.hashCode(this.favoriteId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ReplaceInstantPlaySlot(favoriteId=");
        return TextBuilders.appendLongAndString(this.favoriteId, ")", sb);
    }
}
