/*
 * Draws a filled close icon with a translated content description and the app icon tint, and
 * exists as one shared stateless INSTANCE that ComposableSingletons wraps under the same key this
 * block reports to tracing.
 */
package app.ui.soundscape;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class CloseIconLambda implements kotlin.jvm.functions.Function2 {

    public static final CloseIconLambda INSTANCE = new CloseIconLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = ((Number) changedObject).intValue();
        // The low two bits equal to 2 mean no argument changed and no force, so the body is
        // skipped only then and only while the composer is skipping: changed 2 can skip, while
        // changed 0 or 1 always draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-844840792, changed, -1, "com.dalsatro.app.dalsatro.ui.music.ComposableSingletons$SoundscapePickerSheetKt.lambda$-844840792.<anonymous> (SoundscapePickerSheet.kt:131)");
            }
            ImageVector icon_Close = CloseKt.getClose(Icons.Filled.INSTANCE);
            Object catalog = CatalogLoader.INSTANCE;
            // Passes null for the third argument together with defaults mask 4, which has only bit
            // 2 set.
            ComposeJava.Icon_ww6aTOc(
                    icon_Close,
                    CatalogLoader.translate("Close"),
                    null,
                    AppColors.getIconTint(),
                    composer,
                    0,
                    4);
            // Guarded by the same tracing check as the start, so an end event is sent only while
            // tracing is on.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
