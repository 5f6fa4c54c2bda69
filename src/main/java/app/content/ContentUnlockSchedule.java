/*
 * Immutable unlock schedule made of a version, a list of UnlockEntry and a signature string, built
 * from a server JSON object through fromJson and compared by value over all three fields.
 */
package app.content;

import app.audio4.TextBuilders;

import java.util.List;

public final class ContentUnlockSchedule {

    public final int version;
    public final List<UnlockEntry> entries;
    public final String signature;

    /**
     * Arguments come as version, signature, entries, which differs from the field order.
     */
    public ContentUnlockSchedule(int i, String str, List list) {
        this.version = i;
        this.entries = list;
        this.signature = str;
    }

    /** Server body of /api/v1/content/unlock-schedule, parsed by ApiResponseMapper's schedule case. */
    public static ContentUnlockSchedule fromJson(org.json.JSONObject json) {
        // A new mapper is built on every call, and the cast throws ClassCastException if it
        // returns anything other than a ContentUnlockSchedule.
        return (ContentUnlockSchedule) new app.billing2.ApiResponseMapper(23).invoke(json);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContentUnlockSchedule)) {
            return false;
        }
        ContentUnlockSchedule contentUnlockSchedule = (ContentUnlockSchedule) o;
        // entries and signature must be non-null since methods are called on them; list equality
        // also depends on entry order.
        return this.version == contentUnlockSchedule.version && this.entries.equals(contentUnlockSchedule.entries) && this.signature.equals(contentUnlockSchedule.signature);
    }

    @Override
    public final int hashCode() {
        // For version 2, an empty list (hash 1) and signature "a" (hash 97) this gives (2 * 31 +
        // 1) * 31 + 97 = 2050.
        return this.signature.hashCode() + (Integer.hashCode(this.version) * 31 + this.entries.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContentUnlockSchedule(version=");
        sb.append(this.version);
        sb.append(", entries=");
        sb.append(this.entries);
        sb.append(", signature=");
        return sb.append(this.signature).append(")").toString();
    }
}
