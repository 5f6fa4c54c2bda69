package app.ui2;

import android.util.Log;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.security.CryptoManager;

/*
 * Creates the "user_recordings" key on first launch if it is missing.
 */
public final class RecordingKeyInitializer extends ArityLambda implements Function2<Object, Object, Object> {

    /**
     * Constructs RecordingKeyInitializer instance.
     *
     * @param arity lambda arity
     * @param completion coroutine completion continuation
     */
    public RecordingKeyInitializer(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** {@inheritDoc} */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The constructor arity is not carried over; every created instance uses 2, for the scope
        // and the continuation.
        return new RecordingKeyInitializer(2, completion);
    }

    /** Creates the key if it is missing (the body of this block, run at once). */
    public static void initialize() {
        new RecordingKeyInitializer(2, null).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs the block at once.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body runs at once on a new instance, and Unit is returned without suspending.
        RecordingKeyInitializer cont = (RecordingKeyInitializer) create((CoroutineScope) p1,
            (Continuation) p2);
        Unit result = Unit.INSTANCE;
        cont.invokeSuspend(result);

        return result;
    }

    /**
     * Creates the key if it does not exist; failures are only logged.
     */
    @Override
    public final Object invokeSuspend(Object param) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(param);

        String recordingsAlias;

        try {
            final String alias = "user_recordings";
            recordingsAlias = alias;
            boolean hasKey;

            // Checking first keeps an existing key, so createKey runs only when the alias is
            // absent and a relaunch never replaces it.
            hasKey = CryptoManager.INSTANCE.keyExists(recordingsAlias);
            final boolean keyExists = hasKey;

            if (!keyExists) {
                // Create the key on first launch
                CryptoManager.INSTANCE.createKey(recordingsAlias);
            }
        } catch (Exception e) {
            // Any exception from the check or the creation is logged as a warning and swallowed,
            // so it never reaches the caller and the result is always Unit.
            final String msg = "A2: first-launch recording key generation failed (lazy path will retry)";
            Log.w("FocusApplication", msg, e);
        }

        return Unit.INSTANCE;
    }
}
