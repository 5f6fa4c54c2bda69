/*
 * Composable content that draws the filled delete icon at size 18, tinted with
 * AppColors.getDeleteIconColor() and described by the delete_take string. It captures no state, so
 * the one shared INSTANCE serves every use.
 */
package app.ui.collection;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import app.R;
import app.theme.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeleteIconComposable implements Function2 {
    public static final DeleteIconComposable INSTANCE = new DeleteIconComposable();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Drawing is skipped only when the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed 0, 1 or 3 always draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Trace start and end run only while tracing is active, and they must stay paired
            // around the body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-272515486, changed, -1, "com.northpeak.app.preferences.ui.my_content.ComposableSingletons$AffirmationComponentsKt.lambda$-272515486.<anonymous> (AffirmationComponents.kt:467)");
            }
            // The icon's modifier is built from Modifier.Companion and 18f, and its description
            // string is read through the current composer.
            ComposeJava.Icon_ww6aTOc(DeleteKt.getDelete(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.delete_take, composer, 0), ComposeJava.size_3ABfNKs(Modifier.Companion, 18f), AppColors.getDeleteIconColor(), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
