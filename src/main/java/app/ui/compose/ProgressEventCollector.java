package app.ui.compose;

import app.progress.NavigationEvent;

import com.dalsatro.app.fragments.ProgressFragment;

/**
 * Coroutine block that hands each NavigationEvent to the fragment's handleEvent.
 */
public final class ProgressEventCollector extends O7.j_2 implements X7.d_2
{
    public Object event;
    public final ProgressFragment progressFragment;

    public ProgressEventCollector(ProgressFragment progressFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.progressFragment = progressFragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        ProgressEventCollector progressEventCollector = new ProgressEventCollector(this.progressFragment, continuation);
        // The emitted event is stored on the new instance so invokeSuspend can read it.
        progressEventCollector.event = obj;
        return progressEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressEventCollector progressEventCollector = (ProgressEventCollector) create((NavigationEvent) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        // The body never suspends, so invoke runs it to completion and always returns unit.
        progressEventCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // The event is handled on whichever dispatcher runs this collector.
        this.progressFragment.handleEvent((NavigationEvent) this.event);
        return I7.z_2.a;
    }
}
