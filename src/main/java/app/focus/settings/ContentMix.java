/*
 * Immutable value of four ints, affirmations, reminders, voiceNotes and podcasts, that is
 * compared, hashed and printed field by field.
 */
package app.focus.settings;

public final class ContentMix {
    public final int affirmations;
    public final int podcasts;
    public final int reminders;
    public final int voiceNotes;

    /**
     * Parameters run affirmations, reminders, voiceNotes, podcasts, unlike the field declarations,
     * so positional callers must follow this order; no value is checked, so negatives are kept.
     */
    public ContentMix(int affirmations, int reminders, int voiceNotes, int podcasts) {
        this.affirmations = affirmations;
        this.reminders = reminders;
        this.voiceNotes = voiceNotes;
        this.podcasts = podcasts;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentMix)) {
            return false;
        }
        ContentMix contentMix = (ContentMix) obj;
        // Equal only when all four ints match; for example ContentMix(1,2,3,4) differs from
        // ContentMix(1,2,4,3) because voiceNotes and podcasts are swapped.
        if (this.affirmations != contentMix.affirmations || this.reminders != contentMix.reminders || this.voiceNotes != contentMix.voiceNotes || this.podcasts != contentMix.podcasts) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.podcasts) + androidx.compose.animation.a_2.c(this.voiceNotes, androidx.compose.animation.a_2.c(this.reminders, Integer.hashCode(this.affirmations) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Prints the fields in constructor order, starting with ContentMix(affirmations=.
        StringBuilder sb = new StringBuilder("ContentMix(affirmations=");
        sb.append(this.affirmations);
        sb.append(", reminders=");
        sb.append(this.reminders);
        sb.append(", voiceNotes=");
        sb.append(this.voiceNotes);
        sb.append(", podcasts=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.podcasts, ")");
    }
}
