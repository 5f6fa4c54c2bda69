/*
 * Coroutine body that deletes raw recording files from a list, except one path to keep. create
 * copies the path list and keepPath into a fresh instance and stores the scope; invoke runs that
 * instance's invokeSuspend at once and returns Unit. Each path that is non-null, differs from
 * keepPath and names a regular file is deleted. A thrown error is logged as a warning, and the
 * loop goes on to the next path.
 */
package app.recording.ui;

import android.util.Log;

import java.io.File;
import java.util.List;

public final class RawRecordingCleaner extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List paths;
    public Object scope;
    public final String keepPath;

    public RawRecordingCleaner(String keepPath, List paths, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.paths = paths;
        this.keepPath = keepPath;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        RawRecordingCleaner rawRecordingCleaner = new RawRecordingCleaner(this.keepPath, this.paths, continuation);
        rawRecordingCleaner.scope = value;
        return rawRecordingCleaner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RawRecordingCleaner cleaner = (RawRecordingCleaner) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        cleaner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object deleteResult;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        List<String> list = this.paths;
        String keepPath = this.keepPath;
        // Example: for paths [a, b, null] with keepPath b, only a is looked at; b is kept and the
        // null entry is skipped.
        for (String path : list) {
            if (path != null && !path.equals(keepPath)) {
                File file = new File(path);
                Object deleted = null;
                try {
                    // Missing paths and directories are left alone. A delete that returns false is
                    // not logged; only a thrown error is.
                    File existingFile = file.isFile() ? file : null;
                    if (existingFile != null) {
                        deleted = Boolean.valueOf(existingFile.delete());
                    }
                    deleteResult = deleted;
                } catch (Throwable th) {
                    // Catching here means one failing file does not stop cleanup of the remaining
                    // paths.
                    deleteResult = kotlin.ResultKt.createFailure(th);
                }
                Throwable exceptionOrNull = deleteResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) deleteResult).exception : null;
                if (exceptionOrNull != null) {
                    // The warning names the path and the error's message under the same tag the
                    // view model uses.
                    Log.w("SinewaveRecordingVM", "raw cleanup failed for " + path + ": " + exceptionOrNull.getMessage());
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
