/*
 * A gate result that carries the release whose APK can still be downloaded manually. Equality and
 * hashing depend only on that release, and toString appends a fixed reason text.
 */
package app.update;

public final class ManualDownloadAvailable implements GateResult {
    public final AppUpdateRelease release;

    public ManualDownloadAvailable(AppUpdateRelease release) {
        this.release = release;
    }

    @Override
    public final String toString() {
        return "ManualDownloadAvailable(release=" + this.release
                + ", reason=We couldn't confirm the newest version, but you can still open the secure APK download.)";
    }

    @Override
    public final int hashCode() {
        // The hash is the release hash times 31 plus a fixed offset, so equal releases always hash
        // alike. A null release makes hashCode and equals throw NullPointerException.
        return this.release.hashCode() * 31 + 211805633;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ManualDownloadAvailable)) {
            return false;
        } else {
            ManualDownloadAvailable that = (ManualDownloadAvailable) other;
            return this.release.equals(that.release);
        }
    }
}
