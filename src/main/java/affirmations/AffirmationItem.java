/*
 * Immutable value object for one affirmation: id, title, file name, duration in milliseconds and
 * tags, set once by the constructor, with equality, hashing and string form all covering those
 * five fields.
 */
package affirmations;

import java.util.List;

/**
 * A single affirmation item with its title, file, duration and tags.
 */
public final class AffirmationItem {
    public final String id;
    public final String title;
    public final String filename;
    public final long durationMs;
    /**
     * Declared as Object but filled from the constructor's List, so equality and hashing use the
     * list's element-wise rules.
     */
    public final Object tags;

    public AffirmationItem(String id, String title, String filename, long durationMs, List tags) {
        this.id = id;
        this.title = title;
        this.filename = filename;
        this.durationMs = durationMs;
        this.tags = tags;
    }

    /**
     * Checks fields in declaration order and returns at the first mismatch; a null id, title,
     * filename or tags on this object throws NullPointerException.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AffirmationItem)) {
            return false;
        } else {
            AffirmationItem that = (AffirmationItem)other;
            if (!this.id.equals(that.id)) {
                return false;
            } else if (!this.title.equals(that.title)) {
                return false;
            } else if (!this.filename.equals(that.filename)) {
                return false;
            } else if (this.durationMs != that.durationMs) {
                return false;
            } else {
                return this.tags.equals(that.tags);
            }
        }
    }

    /**
     * Folds id, title, filename and duration with multiplier 31, then adds the tags hash;
     * Long.hashCode XORs the high and low halves, so durationMs 5000 contributes 5000.
     */
    @Override
    public final int hashCode() {
        int idHash = this.id.hashCode();
        int titleHash = this.title.hashCode();
        int filenameHash = this.filename.hashCode();
        int durationHash = Long.hashCode(this.durationMs);
        return this.tags.hashCode() + ((((idHash * 31 + titleHash) * 31 + filenameHash) * 31 + durationHash) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AffirmationItem(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", filename=");
        builder.append(this.filename);
        builder.append(", durationMs=");
        builder.append(this.durationMs);
        builder.append(", tags=");
        builder.append(this.tags);
        builder.append(")");
        return builder.toString();
    }
}
