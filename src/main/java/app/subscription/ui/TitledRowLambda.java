/*
 * Stores the arguments of one trustBannerCard call so that invoke can repeat it with the same two
 * long values, three texts and callback.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledRowLambda implements Function2 {
    public final long accent;
    public final long tertiaryContainer;
    public final String title;
    public final String body;
    public final String label;
    public final Function0 actionListener;
    public final int changed;

    /**
     * The last parameter becomes changed. Invoke sets its bit 0 before updateChangedFlags, so 0
     * becomes 1, and never reads changedArg.
     */
    public TitledRowLambda(long accent, long tertiaryContainer, String title, String body, String label, Function0 actionListener, int i) {
        this.accent = accent;
        this.tertiaryContainer = tertiaryContainer;
        this.title = title;
        this.body = body;
        this.label = label;
        this.actionListener = actionListener;
        changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Passes the arguments to trustBannerCard in constructor order, with accent and
        // tertiaryContainer first.
        SubscriptionHubScreenKt.trustBannerCard(accent, tertiaryContainer, title, body, label, actionListener, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
