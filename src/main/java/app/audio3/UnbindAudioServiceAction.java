/*
 * Coroutine body that unbinds a service connection from a context and logs the outcome under the
 * NotificationAudioMgr tag. invoke makes a fresh copy bound to the given continuation and runs it
 * at once, and the body never suspends.
 */
package app.audio3;

import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;

public final class UnbindAudioServiceAction extends ArityLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final ServiceConnection connection;

    public UnbindAudioServiceAction(Context context, ServiceConnection connection, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.connection = connection;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored, so only the captured context and connection carry over to
        // the copy.
        return new UnbindAudioServiceAction(this.context, this.connection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw. The copy is resumed with Unit.
        return ((UnbindAudioServiceAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        try {
            this.context.unbindService(this.connection);
            return new Integer(Log.d("NotificationAudioMgr", "Unbound from AudioEngineService"));
        } catch (Exception e) {
            // Any Exception from unbindService, such as the one raised when the connection is not
            // bound, is logged as a warning instead of thrown. Both paths return the Integer that
            // Log gives back.
            return new Integer(Log.w("NotificationAudioMgr", "Error unbinding service", e));
        }
    }
}
