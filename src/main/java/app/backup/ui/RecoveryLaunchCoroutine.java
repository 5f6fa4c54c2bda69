/*
 * Coroutine body that starts subscription recovery on a BackupRestoreFragment after a restore,
 * given a RestoreComplete state that may be null. create() builds a copy bound to a fresh
 * continuation, and invoke() runs that copy straight through. The body never suspends, so invoke
 * always returns Unit.
 */
package app.backup.ui;

import app.backup.RestoreComplete;
import app.coroutines.ArityLambda;
import kotlin.jvm.functions.Function2;
import app.util2.AppHelpers;

import com.dalsatro.app.backup.ui.BackupRestoreFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RecoveryLaunchCoroutine extends ArityLambda implements Function2<Object, Object, Object> {
    public final RestoreComplete state;
    public final BackupRestoreFragment fragment;

    public RecoveryLaunchCoroutine(RestoreComplete st, BackupRestoreFragment backupRestoreFragment, Continuation continuation) {
        super(2, continuation);
        this.state = st;
        this.fragment = backupRestoreFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new RecoveryLaunchCoroutine(this.state, this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new instance is made for each call, so each run has its own continuation rather than
        // sharing this one's.
        final RecoveryLaunchCoroutine recoveryLaunchCoroutine = (RecoveryLaunchCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        recoveryLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final String str;
        final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(result);
        final RestoreComplete state = this.state;
        if (state != null) {
            str = state.getStripeCustomerId();
        } else {
            str = null;
        }
        // Launch the subscription recovery only once, and only when a customer id came back.
        if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
            // The recoveryLaunched flag lives on the fragment, so repeated restores launch
            // recovery at most once per fragment instance; a null state, a null id or a blank id
            // such as "  " skips it entirely.
            if (!this.fragment.recoveryLaunched) {
                this.fragment.recoveryLaunched = true;
                this.fragment.launchSubscriptionRecovery();
            }
        }
        return Unit.INSTANCE;
    }
}
