/*
 * Queues one background run of SocialShareSyncWorker under a fixed unique name. The run is delayed
 * 30 minutes and waits until an unmetered network is available.
 */
package app.share;

import kotlin.collections.CollectionsKt;
import androidx.work.WorkManager;
import com.dalsatro.app.social.SocialShareSyncWorker;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class SocialShareScheduler {
    public static void enqueue4(WorkManager workManager) {
        Set triggers = CollectionsKt.toSet(new LinkedHashSet<>());
        // The four false flags, the -1 delays and the empty trigger set add no device or
        // content-trigger conditions beyond the network type.
        androidx.work.Constraints constraints = new androidx.work.Constraints(androidx.work.NetworkType.UNMETERED, false, false, false, false, -1L, -1L, triggers);
        androidx.work.OneTimeWorkRequest request = new androidx.work.OneTimeWorkRequest.Builder(SocialShareSyncWorker.class)
                .setConstraints(constraints).setInitialDelay(30L, TimeUnit.MINUTES).build();
        // With KEEP, an unfinished job under the same unique name stays queued and this new
        // request is dropped, so repeated calls while one is pending add no runs.
        workManager.enqueueUniqueWork("social_share_sync", androidx.work.ExistingWorkPolicy.KEEP, request);
    }
}
