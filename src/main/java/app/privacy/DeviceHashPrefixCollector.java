/*
 * Coroutine body that publishes a short device-hash prefix to the privacy hub view model. It takes
 * the first eight characters of deviceIdHasher.hash() and sets them on _deviceHashPrefix, or sets
 * "unavailable" if hashing throws. It never suspends: invoke builds a fresh instance bound to the
 * given scope and runs its body straight through.
 */
package app.privacy;

import com.dalsatro.app.privacy.PrivacyHubViewModel;

public final class DeviceHashPrefixCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final PrivacyHubViewModel viewModel;

    public DeviceHashPrefixCollector(PrivacyHubViewModel privacyHubViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = privacyHubViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        DeviceHashPrefixCollector deviceHashPrefixCollector = new DeviceHashPrefixCollector(this.viewModel, continuation);
        deviceHashPrefixCollector.scope = obj;
        return deviceHashPrefixCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceHashPrefixCollector deviceHashPrefixCollector = (DeviceHashPrefixCollector) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body finishes in one pass, so its return value is dropped and Unit is returned
        // directly.
        deviceHashPrefixCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        PrivacyHubViewModel privacyHubViewModel = this.viewModel;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = privacyHubViewModel._deviceHashPrefix;
        Object failureOrResult2;
        try {
            // take returns the whole string when it is shorter than eight characters, so "ab12"
            // stays "ab12".
            failureOrResult2 = kotlin.text.StringsKt.take(privacyHubViewModel.deviceIdHasher.hash(), 8);
        } catch (Throwable e) {
            failureOrResult2 = kotlin.ResultKt.createFailure(e);
        }
        if (failureOrResult2 instanceof kotlin.Result.Failure) {
            // Any Throwable from hash() is replaced by this literal, so a failure never reaches
            // the flow.
            failureOrResult2 = "unavailable";
        }
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(failureOrResult2);
        return kotlin.Unit.INSTANCE;
    }
}
