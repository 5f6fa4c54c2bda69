package app.recording2;

import com.dalsatro.app.preferences.MyRecordingsViewModel;

public final class ApplyFiltersContinuation extends O7.j_2 implements X7.d_2 {

    public final MyRecordingsViewModel viewModel;

    public ApplyFiltersContinuation(MyRecordingsViewModel myRecordingsViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = myRecordingsViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new ApplyFiltersContinuation(this.viewModel, continuation);
    }

    /**
     * The String is cast but not used. Every call reruns applyFilters whatever its value, and a
     * non-String argument makes the cast throw.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ApplyFiltersContinuation) create((String) obj, (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
        return I7.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        this.viewModel.applyFilters();
        return I7.z_2.a;
    }
}
