/*
 * Stateless Compose content lambda that draws a filled check-circle icon in the app's success
 * colour. Its content description comes from a string resource. Because it captures nothing,
 * ComposableSingletons wraps its single instance once under the same key this lambda passes to
 * traceEventStart.
 */
package app.subscription.ui2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckCircleKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.theme.AppColors;

import com.dalsatro.app.R;

public final class CheckCircleIcon implements Function2 {
    public static final CheckCircleIcon instance = new CheckCircleIcon();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // The body runs unless the two low bits of the changed flags equal 2 and the composer is
        // skipping, in which case the call jumps to the group end.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1252344969, intValue, -1, "com.dalsatro.app.subscription.ui.android.ComposableSingletons$SubscriptionScreenKt.lambda$-1252344969.<anonymous> (SubscriptionScreen.kt:171)");
            }
            // The description is resolved through stringResource on each composition that is not
            // skipped, so it follows the current resource configuration.
            compose.ComposeJava.Icon_ww6aTOc(CheckCircleKt.getCheckCircle(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.subscription_feature_included, composer, 0), null, AppColors.getSuccess(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
