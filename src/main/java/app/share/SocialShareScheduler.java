package app.share;

import kotlin.collections.CollectionsKt;
import app.work.WorkScheduler;
import com.dalsatro.app.social.SocialShareSyncWorker;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class SocialShareScheduler {
    /**
     * Enqueues the sync worker under the unique name "social_share_sync" with KEEP, so the
     * existing request is kept and the new one dropped.
     */
    public static void enqueue4(WorkScheduler workManager) {
        // The trigger set is always empty.
        Set triggers = CollectionsKt.toSet(new LinkedHashSet<>());
        androidx.work.g_2 constraints = new androidx.work.g_2(2, false, false, false, false, -1L, -1L, triggers);
        androidx.work.z_2 request = (androidx.work.z_2) ((androidx.work.y_2) ((androidx.work.y_2) new androidx.work.y_2(SocialShareSyncWorker.class)
                .f(constraints)).e(30L, TimeUnit.MINUTES)).b();
        workManager.enqueueUniqueWork("social_share_sync", androidx.work.m.KEEP, request);
    }
}
