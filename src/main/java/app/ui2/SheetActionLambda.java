/*
 * Turns a payment sheet button press into a fixed action object delivered to the host's pending
 * CompletableDeferred, with kind choosing the action.
 */
package app.ui2;

import app.billing.PrimaryAction;
import app.billing.RunwayListener;
import app.billing.RunwaySwitchboard;
import app.billing.SecondaryAction;
import kotlinx.coroutines.CompletableDeferred;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Payment sheet button action: hands the chosen action to the host's pending job, if any.
 */
public final class SheetActionLambda implements Function0 {
    public final RunwayListener host;
    public final int kind;

    public SheetActionLambda(RunwayListener host, int actionType) {
        super();
        this.kind = actionType;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends PrimaryAction; any other value sends SecondaryAction.
        if (kind == 0) {
            // Primary action
            final PrimaryAction runwayEvent = PrimaryAction.INSTANCE;
            // The cast throws ClassCastException if host is not a RunwaySwitchboard.
            final RunwaySwitchboard stripeBillingProvider = (RunwaySwitchboard) host;
            final CompletableDeferred job = stripeBillingProvider.activeJob;
            
            // With no active job the press does nothing. If the deferred is already completed,
            // complete returns false and changes nothing, so only the first press delivers its
            // action.
            boolean hasJob = job != null;
            if (hasJob) {
                job.complete(runwayEvent);
            }
            
            return Unit.INSTANCE;
        } else {
            // Secondary action
            final SecondaryAction runwayEvent = SecondaryAction.INSTANCE;
            final RunwaySwitchboard stripeBillingProvider = (RunwaySwitchboard) host;
            final CompletableDeferred job = stripeBillingProvider.activeJob;
            
            boolean hasJob = job != null;
            if (hasJob) {
                job.complete(runwayEvent);
            }
            
            return Unit.INSTANCE;
        }
    }
}
