/*
 * Tap event that selects a saved journey by its favorite id. Two events are equal exactly when
 * their ids match, and the hash is derived from the same long, which keeps hashing consistent with
 * equality.
 */
package app.ui.model;

import app.audio4.TextBuilders;

public final class SelectSavedJourney implements TapEvent {
    public final long favoriteId;

    public SelectSavedJourney(long j) {
        this.favoriteId = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectSavedJourney)) {
            return false;
        }
        return this.favoriteId == ((SelectSavedJourney) obj).favoriteId;
    }

    public final int hashCode() {
        return Long.hashCode(this.favoriteId);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SelectSavedJourney(favoriteId=");
        return TextBuilders.appendLongAndString(this.favoriteId, ")", builder);
    }
}
