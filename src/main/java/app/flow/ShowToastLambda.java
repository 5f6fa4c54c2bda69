/*
 * Coroutine body that shows the given message as a long Android toast, using the view model's
 * Application as context. invoke builds a fresh copy through create and runs its body at once with
 * Unit, so each call shows one toast.
 */
package app.flow;

import android.widget.Toast;
import com.dalsatro.app.storage.StorageManagementViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowToastLambda extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String message;
    public final StorageManagementViewModel viewModel;

    public ShowToastLambda(StorageManagementViewModel storageManagementViewModel, String message, Continuation continuation) {
        super(2, continuation);
        this.viewModel = storageManagementViewModel;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowToastLambda(this.viewModel, this.message, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is only cast, then dropped, because create ignores it and copies just
        // viewModel and message.
        ShowToastLambda lambda = (ShowToastLambda) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, so no toast is shown in that case.
        kotlin.ResultKt.throwOnFailure(result);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.viewModel.getApplication(), this.message, 1).show();
        return Unit.INSTANCE;
    }
}
