/*
 * Coroutine body that shows a long toast saying how much cache space was freed, using the view
 * model's application as the context. create copies the captured view model and freed-size text
 * into a fresh instance for each continuation. invoke runs that instance's body once with Unit and
 * returns Unit.
 */
package app.progress.ui;

import android.widget.Toast;

import com.dalsatro.app.progress.ui.JourneyHistoryViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearCacheToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $freed;
    public final JourneyHistoryViewModel this$0;

    public ClearCacheToast(JourneyHistoryViewModel journeyHistoryViewModel, String freed, Continuation continuation) {
        super(2, continuation);
        this.this$0 = journeyHistoryViewModel;
        this.$freed = freed;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearCacheToast(this.this$0, this.$freed, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((ClearCacheToast) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the value passed in carries a failure, so the toast appears only on a
        // successful resume.
        kotlin.ResultKt.throwOnFailure(obj);
        // Duration 1 is Toast.LENGTH_LONG. With a freed text of "3 MB", the message ends "3 MB
        // freed".
        Toast.makeText(this.this$0.getApplication(), "🧹 Cache cleared — " + this.$freed + " freed", 1).show();
        return Unit.INSTANCE;
    }
}
