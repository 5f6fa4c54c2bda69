/*
 * Immutable description of an affirmation pack: version, pack id, description text, category list
 * and an item total, with equality, hashing and string form covering all five fields. totalItems
 * is stored as passed in, not counted from categories.
 */
package affirmations;

import java.util.ArrayList;
import java.util.List;

/**
 * Version, id, description and categories of an affirmation pack.
 */
public final class PackMetadata {
    public final String version;
    public final String packId;
    public final String description;
    /**
     * Held by reference as given; equality compares it with List.equals, element by element in
     * order, which depends on PackCategory's own equals.
     */
    public final List<PackCategory> categories;
    public final int totalItems;

    public PackMetadata(String version, String packId, String description, List<PackCategory> categories, int totalItems) {
        this.version = version;
        this.packId = packId;
        this.description = description;
        this.categories = categories;
        this.totalItems = totalItems;
    }

    /**
     * Checks version, packId, description, categories, then totalItems, stopping at the first
     * difference; a null string or list on this object throws NullPointerException.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PackMetadata)) {
            return false;
        } else {
            PackMetadata that = (PackMetadata)other;
            if (!this.version.equals(that.version)) {
                return false;
            } else if (!this.packId.equals(that.packId)) {
                return false;
            } else if (!this.description.equals(that.description)) {
                return false;
            } else if (!this.categories.equals(that.categories)) {
                return false;
            } else {
                return this.totalItems == that.totalItems;
            }
        }
    }

    /**
     * A 31-multiplier fold over the four object fields, with totalItems added last and
     * unmultiplied; Integer.hashCode returns the int itself, so 12 items add 12.
     */
    @Override
    public final int hashCode() {
        int versionHash = this.version.hashCode();
        int packIdHash = this.packId.hashCode();
        int descriptionHash = this.description.hashCode();
        int categoriesHash = this.categories.hashCode();
        return Integer.hashCode(this.totalItems) + (((versionHash * 31 + packIdHash) * 31 + descriptionHash) * 31 + categoriesHash) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PackMetadata(version=");
        builder.append(this.version);
        builder.append(", packId=");
        builder.append(this.packId);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", categories=");
        builder.append(this.categories);
        builder.append(", totalItems=");
        builder.append(this.totalItems);
        builder.append(")");
        return builder.toString();
    }
}
