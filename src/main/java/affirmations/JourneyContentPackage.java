/*
 * Describes one downloadable journey audio file by id, URL, byte size and duration, and lists
 * three built-in journeys; equality uses the four stored fields while hashing and text also
 * include fixed checksum, format and version values.
 */
package affirmations;

import java.util.List;

public final class JourneyContentPackage {

  public final String journeyId;
  public final String downloadUrl;
  public final long fileSizeBytes;
  public final long durationMs;

  /**
   * Entries grow by 20,000,000 bytes and 600,000 ms each: 80,000,000 bytes for 2,400,000 ms (40
   * minutes), up to 120,000,000 bytes for 3,600,000 ms (60 minutes).
   */
  public static final List journeyPackages = kotlin.collections.CollectionsKt.listOf(new JourneyContentPackage[]{(new JourneyContentPackage(80000000L, 2400000L, "dalsatro", "https://cdn.soundpath.example/content/journeys/soundpath_full_v1.flac")), (new JourneyContentPackage(100000000L, 3000000L, "prosperity", "https://cdn.soundpath.example/content/journeys/prosperity_full_v1.flac")), (new JourneyContentPackage(120000000L, 3600000L, "bedtime", "https://cdn.soundpath.example/content/journeys/bedtime_full_v1.flac"))});

  /**
   * Arguments come size, duration, id, URL, unlike field order, so swapping the two longs still
   * compiles.
   */
  public JourneyContentPackage(long fileSize, long duration, String journeyId, String downloadUrl) {
    this.journeyId = journeyId;
    this.downloadUrl = downloadUrl;
    this.fileSizeBytes = fileSize;
    this.durationMs = duration;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof JourneyContentPackage)) return false;
    JourneyContentPackage that = (JourneyContentPackage) other;
    if (!journeyId.equals(that.journeyId)) return false;
    if (!downloadUrl.equals(that.downloadUrl)) return false;
    if (fileSizeBytes != that.fileSizeBytes) return false;
    if (durationMs != that.durationMs) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = journeyId.hashCode();
    result = 31 * result + downloadUrl.hashCode();
    result = 31 * result + Long.hashCode(fileSizeBytes);
    // Constant terms shift every hash the same way, so equal packages still hash alike.
    result = 31 * result + 0; // sha256Checksum
    result = 31 * result + "FLAC".hashCode(); // audioFormat
    result = 31 * result + 1; // contentVersion
    result = 31 * result + Long.hashCode(durationMs);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("JourneyContentPackage(journeyId=").append(journeyId).append(", downloadUrl=");
    sb.append(downloadUrl).append(", fileSizeBytes=").append(fileSizeBytes);
    // Checksum prints empty, format FLAC and version 1 for every package.
    sb.append(", sha256Checksum=, audioFormat=FLAC, contentVersion=1, durationMs=");
    sb.append(durationMs).append(")");
    return sb.toString();
  }
}
