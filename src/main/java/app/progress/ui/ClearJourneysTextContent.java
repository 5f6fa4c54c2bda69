/*
 * Composable content for the clear-journeys confirmation text. It renders one sentence saying
 * every saved journey will be removed, with the stored total byte count formatted inside it and
 * drawn in the frame-wall color.
 */
package app.progress.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.audio4.TextBuilders;
import app.theme.AppColors;
import app.util.MiscUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearJourneysTextContent implements Function2<Object, Object, Object> {
    public final long $totalJourneyDiskBytes;

    public ClearJourneysTextContent(long totalJourneyDiskBytes) {
        this.$totalJourneyDiskBytes = totalJourneyDiskBytes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // In Compose, the low two bits of changed equal 2 when the parameters have not changed. If
        // the composer is also skipping, the whole group is skipped and the earlier output is
        // kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Trace calls run only while a composition trace is recording, and each start is paired
        // with the end below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2005148943, changed, -1, "com.dalsatro.app.progress.ui.StorageAndHistoryScreen.<anonymous> (StorageAndHistoryScreen.kt:404)");
        }
        compose.ComposeJava.Text__4IGK_g(TextBuilders.INSTANCE.concatTriple("This removes every saved Instant Play journey (", MiscUtils.formatBytes(this.$totalJourneyDiskBytes), "). To get one back, play it again and save it."), null, AppColors.getFrameWall(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
