/*
 * Coroutine body that queues one-off recording file cleanup work and reloads the recordings. It
 * brackets that work with the _isLoading flag and reports a failure through _error.
 */
package app.recording2;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.dalsatro.app.preferences.MyRecordingsViewModel;
import com.dalsatro.app.workers.RecordingFileCleanupWorker;

/**
 * Enqueues the manual recording file cleanup and reloads the recordings.
 */
public final class RecordingCleanupContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MyRecordingsViewModel viewModel;

    public RecordingCleanupContinuation(MyRecordingsViewModel myRecordingsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = myRecordingsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RecordingCleanupContinuation(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((RecordingCleanupContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._isLoading).setValue(Boolean.TRUE);
        // The outer try resets _isLoading to false even when a Throwable escapes the inner catch,
        // such as an Error; the normal path resets it just before returning.
        try {
            try {
                // With KEEP, a request under this unique name is dropped while earlier work with
                // that name is still pending or running. Enqueueing does not wait for the worker,
                // so the reload below can run before any file is removed.
                androidx.work.WorkManager.getInstance(this.viewModel.context).enqueueUniqueWork("recording_file_cleanup_manual", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(RecordingFileCleanupWorker.class).build());
                // Cleanup status is cleared only after the reload returns. If enqueueing or
                // reloading throws, _cleanupStatus keeps its old value.
                this.viewModel.loadRecordings();
                ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._cleanupStatus).setValue(null);
            } catch (Exception e) {
                // The error text is the fixed prefix plus the exception message, e.g. "Cleanup
                // failed: null" for an exception without a message.
                MyRecordingsViewModel myRecordingsViewModel = this.viewModel;
                ((kotlinx.coroutines.flow.MutableStateFlow) myRecordingsViewModel._error).setValue("Cleanup failed: " + e.getMessage());
            }
            ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._isLoading).setValue(Boolean.FALSE);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._isLoading).setValue(Boolean.FALSE);
            throw th;
        }
    }
}
