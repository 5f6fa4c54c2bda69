/*
 * Coroutine body that runs MainFragment's root detector. When the result reports the device as
 * rooted, it shows the fragment's dialog and writes a debug log with the confidence and risk
 * level. Any Exception from the check, the dialog or the logging is caught and logged as an error
 * instead of propagating.
 */
package app.ui2;

import com.dalsatro.app.MainFragment;

import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.emergency.EmergencyLogger;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.security.RootDetectionResult;

public final class MainFragmentRootCheck extends ArityLambda implements Function2<Object, Object, Object> {

    public final MainFragment fragment;

    public MainFragmentRootCheck(MainFragment main, Continuation continuation) {
        super(2, continuation);
        this.fragment = main;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainFragmentRootCheck(fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create ignores the scope argument; invoke runs a fresh copy at once with Unit, drops its
        // result and returns Unit.
        MainFragmentRootCheck rootCheck = (MainFragmentRootCheck) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        rootCheck.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MainFragment main = fragment;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any detection runs.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            RootDetectionResult detectRoot = main.getRootDetector().detectRoot();
            if (detectRoot.isRooted()) {
                // An exception from the dialog skips the debug log and goes to the catch block.
                main.showRootDetectionDialog();
                EmergencyLogger logger = main.getLogger();
                StringBuilder message = new StringBuilder("MainFragment: Root detected - confidence: ");
                message.append(detectRoot.getConfidence());
                message.append(", risk: ");
                message.append(detectRoot.riskLevel());
                logger.d(message.toString());
            }
        } catch (Exception exception) {
            main.getLogger().e("MainFragment: Root detection check failed: " + exception.getMessage());
        }
        return Unit.INSTANCE;
    }
}
