/*
 * Wraps a Function0 so that invoking the wrapper runs the stored target once and returns
 * Unit.INSTANCE, discarding whatever the target returned. The kind value picks a switch branch,
 * but every listed branch and the default run the same two steps, so the result does not depend on
 * kind.
 */
package app.social.sharing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper implements Function0 {
    /**
     * Branch selector. Values 1 to 18 have their own case, and 0 or any other value falls to the
     * default branch, which does the same thing.
     */
    public final int kind;
    /**
     * Callback run on every invoke. If it is null, invoke throws NullPointerException.
     */
    public final Function0 target;

    public ActionWrapper(int kind, Function0 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                target.invoke();
                return Unit.INSTANCE;
            case 2:
                target.invoke();
                return Unit.INSTANCE;
            case 3:
                target.invoke();
                return Unit.INSTANCE;
            case 4:
                target.invoke();
                return Unit.INSTANCE;
            case 5:
                target.invoke();
                return Unit.INSTANCE;
            case 6:
                target.invoke();
                return Unit.INSTANCE;
            case 7:
                target.invoke();
                return Unit.INSTANCE;
            case 8:
                target.invoke();
                return Unit.INSTANCE;
            case 9:
                target.invoke();
                return Unit.INSTANCE;
            case 10:
                target.invoke();
                return Unit.INSTANCE;
            case 11:
                target.invoke();
                return Unit.INSTANCE;
            case 12:
                target.invoke();
                return Unit.INSTANCE;
            case 13:
                target.invoke();
                return Unit.INSTANCE;
            case 14:
                target.invoke();
                return Unit.INSTANCE;
            case 15:
                target.invoke();
                return Unit.INSTANCE;
            case 16:
                target.invoke();
                return Unit.INSTANCE;
            case 17:
                target.invoke();
                return Unit.INSTANCE;
            case 18:
                target.invoke();
                return Unit.INSTANCE;
            // Case 0 shares the default branch. A wrapper built with kind 0 or an unlisted value
            // such as 42 still runs the target exactly once.
            case 0:
            default:
                target.invoke();
                return Unit.INSTANCE;
        }
    }
}
