/*
 * Represents an alarm sound source that is an Android resource id, with equality and hashing based
 * only on that id.
 */
package app.audio.playback;

import app.core2.AlarmSource;

public final class ResourceResult extends AlarmSource {
    public final int resourceId;

    public ResourceResult(int i) {
        this.resourceId = i;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceResult)) {
            return false;
        }
        // For example, new ResourceResult(5) equals another ResourceResult(5), and both hash to 5.
        return this.resourceId == ((ResourceResult) obj).resourceId;
    }

    public int hashCode() {
        return Integer.hashCode(this.resourceId);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Resource(resourceId=");
        // The result is rendered as Resource(resourceId=5) for id 5.
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.resourceId, ")");
    }
}
