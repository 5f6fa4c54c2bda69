/*
 * Suspend lambda that, when run in a coroutine scope, writes a test sunrise time into the view
 * model's error-message state flow, so a mock sunrise appears wherever that message is shown. It
 * never suspends: each run finishes in one pass and returns Unit.
 */
package app.myprogram.ui;

import android.util.Log;

import com.dalsatro.app.myprogram.MyProgramViewModel;

import app.audio4.TextBuilders;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public final class MockSunriseAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyProgramViewModel viewModel;

    public MockSunriseAction(MyProgramViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override public final Continuation create(Object value, Continuation completion) {
        // Each call builds a fresh instance bound to the same view model; the scope argument is
        // not kept.
        return new MockSunriseAction(this.viewModel, completion);
    }

    @Override public final Object invoke(Object a, Object b) {
        MockSunriseAction instance = (MockSunriseAction) create((CoroutineScope) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        instance.invokeSuspend(unit);
        return unit;
    }

    // Reports today's 06:30 as the sunrise time through the error message flow.
    @Override public final Object invokeSuspend(Object value) {
        MyProgramViewModel vm = this.viewModel;
        CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure result, so the body does not run.
        kotlin.ResultKt.throwOnFailure(value);
        try {
            ZonedDateTime now = ZonedDateTime.now();
            // Pairs today's local date with 06:30 in the device's zone, so the message reads "Mock
            // sunrise: 06:30" whatever the current time.
            ZonedDateTime sunriseTime = now.toLocalDate().atTime(6, 30).atZone(now.getZone());
            sunriseTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            MutableStateFlow errMsg = vm.get_errorMessage();
            String msg = "Mock sunrise: " + sunriseTime.format(DateTimeFormatter.ofPattern("HH:mm"));
            errMsg.setValue(msg);
        } catch (Exception e) {
            Log.e("MyProgramTest", "Mock sunrise failed", e);
            MutableStateFlow errMsg = vm.get_errorMessage();
            String msg = TextBuilders.INSTANCE.concatPair("Mock sunrise test failed: ", e.getMessage());
            errMsg.setValue(msg);
        }
        return Unit.INSTANCE;
    }
}
