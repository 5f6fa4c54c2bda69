/*
 * Composable body that shows a notification schedule summary as a single text block, substituting
 * a fixed prompt when the summary is empty. It runs the usual skip check, then wraps the drawing
 * in trace start and end markers when tracing is on. The text is drawn in the body text color at
 * 14 sp with a 20 sp line height, padded by the medium padding.
 */
package app.notifications.settings;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;

import app.theme.AppColors;
import app.theme.AppDimens;

public final class PreviewCardLambda implements kotlin.jvm.functions.Function2 {
    public final String summary;

    public PreviewCardLambda(String summary) {
        this.summary = summary;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text;
        Composer composer = (Composer) composerArg;
        // The mask is read as Number, not Integer, so any boxed numeric value is accepted.
        int changed = ((Number) changedArg).intValue();
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-682231472, changed, -1, "com.dalsatro.app.notifications.ui.android.PreviewCard.<anonymous> (NotificationSettingsScreen.kt:630)");
            }
            String summary = this.summary;
            // summary must be non-null, and length 0 selects the prompt. For example, "" shows
            // "Configure your notification schedule above", while " " is shown as is, a single
            // space.
            if (summary.length() != 0) {
                text = summary;
            } else {
                text = "Configure your notification schedule above";
            }
            long color = AppColors.getBodyText();
            long fontSize = TextUnitKt.getSp(14);
            long lineHeight = TextUnitKt.getSp(20);
            compose.ComposeJava.Text__4IGK_g(text, compose.ComposeJava.padding_3ABfNKs(Modifier.Companion, AppDimens.getPaddingMedium()), color, fontSize, null, null, null, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer, 3072, 6, 130032);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
