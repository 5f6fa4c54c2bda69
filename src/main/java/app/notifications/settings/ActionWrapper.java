/*
 * Zero-argument callback that applies the stored one-argument action to the stored FrequencyMode
 * item and returns Unit.
 */
package app.notifications.settings;

import app.notify.settings.FrequencyMode;

import kotlin.jvm.functions.Function1;

public final class ActionWrapper implements kotlin.jvm.functions.Function0 {
    public final Function1 action;
    public final FrequencyMode item;
    public final int variant;

    public ActionWrapper(Function1 action, FrequencyMode item, int variant) {
        this.variant = variant;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Variant 0 and every other value make the same call, so variant does not change the
        // outcome.
        switch (this.variant) {
            case 0:
                this.action.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            default:
                this.action.invoke(this.item);
                return kotlin.Unit.INSTANCE;
        }
    }
}
