package app.privacy;

import com.dalsatro.app.privacy.PrivacyHubViewModel;

import app.flow2.U_2;
import app.flow2.n0_2;

/**
 * Coroutine that publishes a shortened device-id hash into the view model's _deviceHashPrefix.
 */
public final class DeviceHashPrefixCollector extends O7.j_2 implements X7.d_2 {
    public Object scope;
    public final PrivacyHubViewModel viewModel;

    public DeviceHashPrefixCollector(PrivacyHubViewModel privacyHubViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = privacyHubViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        DeviceHashPrefixCollector deviceHashPrefixCollector = new DeviceHashPrefixCollector(this.viewModel, continuation);
        deviceHashPrefixCollector.scope = obj;
        return deviceHashPrefixCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away. Nothing in the body suspends, so it always finishes within
        // this call.
        DeviceHashPrefixCollector deviceHashPrefixCollector = (DeviceHashPrefixCollector) create((app.coroutine.scope.A_2) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        deviceHashPrefixCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        app.coroutine.scope.A_2 coroutineScope = (app.coroutine.scope.A_2) this.scope;
        PrivacyHubViewModel privacyHubViewModel = this.viewModel;
        U_2 mutableStateFlow = privacyHubViewModel._deviceHashPrefix;
        Object failureOrResult2;
        // Any failure while hashing is caught here, so the flow still receives a value.
        try {
            failureOrResult2 = g8.p_2.s1(8, privacyHubViewModel.deviceIdHasher.hash());
        } catch (Throwable e) {
            failureOrResult2 = Z7.b_2.i(e);
        }
        // A failed result is published as the literal "unavailable" instead of being thrown.
        if (failureOrResult2 instanceof I7.l) {
            failureOrResult2 = "unavailable";
        }
        n0_2 mutableStateFlow2 = (n0_2) mutableStateFlow;
        mutableStateFlow2.getClass();
        mutableStateFlow2.j(null, failureOrResult2);
        return I7.z_2.a;
    }
}
