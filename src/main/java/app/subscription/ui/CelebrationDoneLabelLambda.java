/*
 * A shared, stateless composable lambda that draws the done button's label inside the button's row
 * scope.
 */
package app.subscription.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Label of the purchase celebration's done button (DoneButtonLabel). The instance is wrapped by
 * DialogComposables.dialogLambda under key -1748111161.
 */
public final class CelebrationDoneLabelLambda implements Function3<Object, Object, Object, Object> {

    public static final CelebrationDoneLabelLambda instance = new CelebrationDoneLabelLambda();

    @Override
    public final Object invoke(Object rowScope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // When the flags carry 16 but not 1 and the composer allows skipping, the group is skipped
        // and the label stays as last drawn.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Passes 0 as changed flags, so DoneButtonLabel decides for itself whether to skip.
            DoneButtonLabelKt.DoneButtonLabel((RowScope) rowScope, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
