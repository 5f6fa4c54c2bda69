/*
 * Coroutine body bound to one MyAffirmationsDetailFragment. create makes a fresh copy for each
 * continuation, and invoke builds that copy and resumes it with Unit. invokeSuspend passes the
 * resume value to AppHelpers.throwIfFailure before it reads the fragment's unified playback view
 * model.
 */
package app.player.ui2;

import kotlin.jvm.functions.Function2;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MyAffirmationsDetailSuspendLambda extends ArityLambda implements Function2<Object, Object, Object> {
    public final MyAffirmationsDetailFragment fragment;

    public MyAffirmationsDetailSuspendLambda(MyAffirmationsDetailFragment fragment, Continuation continuation) {
        // Arity 2 matches the Function2 shape: one argument plus the continuation.
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the fragment is carried into the copy; the obj argument is ignored, so each start
        // gets its own continuation.
        return new MyAffirmationsDetailSuspendLambda(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts the new copy at once with Unit as its resume value.
        return ((MyAffirmationsDetailSuspendLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        this.fragment.getUnifiedPlaybackViewModel();
        throw null;
    }
}
