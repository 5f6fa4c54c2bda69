package app.ui.compose;

import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppHelpers;

import com.dalsatro.app.fragments.NotificationSettingsFragment;

/**
 * Starts collecting the notification settings view model events in the given scope and
 * hands each one to {@link NotificationSaveEffect}.
 */
public final class NotificationEventCollector extends ArityLambda implements Function2<Object, Object, Object> {
    /**
     * L$0 holds the CoroutineScope handed to invoke; create() stores it on a fresh instance.
     */
    public Object L$0;
    public final NotificationSettingsFragment $fragment;

    public NotificationEventCollector(NotificationSettingsFragment notificationSettingsFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = notificationSettingsFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NotificationEventCollector notificationEventCollector = new NotificationEventCollector(this.$fragment, continuation);
        notificationEventCollector.L$0 = obj;
        return notificationEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationEventCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This block never suspends. It returns Unit as soon as launchIn returns.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        // Events from the fragment's view model are handed to a NotificationSaveEffect. Collection
        // is tied to the scope in L$0.
        FlowKt.launchIn(FlowKt.onEach(this.$fragment.getViewModel().getEvents(), new NotificationSaveEffect(this.$fragment)), (CoroutineScope) this.L$0);
        return Unit.INSTANCE;
    }
}
