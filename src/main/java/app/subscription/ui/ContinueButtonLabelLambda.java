package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import app.R;
import compose.ComposeJava;
import kotlin.jvm.functions.Function3;

/**
 * Label of the paywall's outlined button that closes it without buying. The instance is wrapped
 * by PaywallScreenComposables.paywallLambdaA under key 1452026109.
 */
public final class ContinueButtonLabelLambda implements Function3<Object, Object, Object, Object> {

    public static final ContinueButtonLabelLambda instance = new ContinueButtonLabelLambda();

    @Override
    public final Object invoke(Object rowScope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String label = StringResources_androidKt.stringResource(R.string.btn_maybe_later, composer, 0);
            // Only the text is given; every other parameter takes its default.
            ComposeJava.Text__4IGK_g(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}
