package app.recording2;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.dalsatro.app.preferences.MyRecordingsViewModel;
import com.dalsatro.app.workers.RecordingFileCleanupWorker;

/**
 * Enqueues the manual recording file cleanup and reloads the recordings.
 */
public final class RecordingCleanupContinuation extends O7.j_2 implements X7.d_2 {
    public final MyRecordingsViewModel viewModel;

    public RecordingCleanupContinuation(MyRecordingsViewModel myRecordingsViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = myRecordingsViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new RecordingCleanupContinuation(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((RecordingCleanupContinuation) create((app.coroutine.scope.A_2) obj, (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
        return I7.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        ((n8.n0_2) this.viewModel._isLoading).j(null, Boolean.TRUE);
        try {
            try {
                // With KEEP, work already pending under this unique name stays in place and this
                // request is dropped, so repeated calls queue at most one cleanup.
                g1.q_2.h(this.viewModel.context).c("recording_file_cleanup_manual", ExistingWorkPolicy.KEEP, (OneTimeWorkRequest) new OneTimeWorkRequest.Builder(RecordingFileCleanupWorker.class).build());
                // The reload follows the enqueue without waiting for the worker. Files it removes
                // may show until a later reload.
                this.viewModel.loadRecordings();
                ((n8.n0_2) this.viewModel._cleanupStatus).i(null);
            } catch (Exception e) {
                MyRecordingsViewModel myRecordingsViewModel = this.viewModel;
                ((n8.n0_2) myRecordingsViewModel._error).i("Cleanup failed: " + e.getMessage());
            }
            ((n8.n0_2) this.viewModel._isLoading).j(null, Boolean.FALSE);
            return I7.z_2.a;
        } catch (Throwable th) {
            ((n8.n0_2) this.viewModel._isLoading).j(null, Boolean.FALSE);
            throw th;
        }
    }
}
