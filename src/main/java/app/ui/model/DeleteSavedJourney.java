/*
 * Immutable TapEvent naming one saved entry by its long favoriteId. Two events with the same id
 * are equal and hash alike.
 */
package app.ui.model;

import app.audio4.TextBuilders;

public final class DeleteSavedJourney implements TapEvent {
    public final long favoriteId;

    public DeleteSavedJourney(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality uses only favoriteId, so two deletions of the same entry count as duplicates in
        // a set.
        return (obj instanceof DeleteSavedJourney) && this.favoriteId == ((DeleteSavedJourney) obj).favoriteId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.favoriteId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeleteSavedJourney(favoriteId=");
        return TextBuilders.appendLongAndString(this.favoriteId, ")", sb);
    }
}
