/*
 * Wraps an action so that invoking it runs the action only when the captured condition is false,
 * and returns Unit either way.
 */
package app.subscription.ui;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    // Selects the variant; both variants behave the same.
    public final int variant;
    public final boolean condition;
    public final kotlin.jvm.functions.Function0 action;

    public ConditionalAction(boolean condition, kotlin.jvm.functions.Function0 action, int variant) {
        this.variant = variant;
        this.condition = condition;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // The condition is fixed at construction, so a later change to its source value
                // has no effect on this instance.
                if (!condition) {
                    action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (!condition) {
                    action.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
