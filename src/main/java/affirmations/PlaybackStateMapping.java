/*
 * Table turning DownloadState positions into switch case numbers, with unlisted positions left at
 * 0.
 */
package affirmations;

import downloads.DownloadState;

public abstract class PlaybackStateMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[DownloadState.values().length];
      // Each entry has its own try, so a NoSuchFieldError leaves only that slot at 0; positions 0,
      // 1 and 5 get cases 1, 2 and 3.
      try {
         DownloadState state = DownloadState.QUEUED;
         mapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         DownloadState state = DownloadState.QUEUED;
         mapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         DownloadState state = DownloadState.QUEUED;
         mapping[5] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
