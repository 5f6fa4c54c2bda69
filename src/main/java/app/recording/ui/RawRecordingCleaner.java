package app.recording.ui;

import android.util.Log;

import java.io.File;
import java.util.List;

/**
 * Deletes every listed file except keepPath. A failure on one path is logged and does not stop the
 * rest.
 */
public final class RawRecordingCleaner extends O7.j_2 implements X7.d_2 {
    public final List paths;
    public Object scope;
    public final String keepPath;

    public RawRecordingCleaner(String keepPath, List paths, M7.c_2 continuation) {
        super(2, continuation);
        this.paths = paths;
        this.keepPath = keepPath;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        RawRecordingCleaner rawRecordingCleaner = new RawRecordingCleaner(this.keepPath, this.paths, continuation);
        rawRecordingCleaner.scope = value;
        return rawRecordingCleaner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RawRecordingCleaner cleaner = (RawRecordingCleaner) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        cleaner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object deleteResult;
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        app.coroutine.scope.A_2 coroutineScope = (app.coroutine.scope.A_2) this.scope;
        List<String> list = this.paths;
        String keepPath = this.keepPath;
        for (String path : list) {
            // Null entries and the kept path are skipped. Matching is exact string equality, so
            // another spelling of the kept file is still deleted.
            if (path != null && !path.equals(keepPath)) {
                File file = new File(path);
                Object deleted = null;
                try {
                    // Only regular files are deleted; missing paths and directories are passed
                    // over without a log line.
                    File existingFile = file.isFile() ? file : null;
                    if (existingFile != null) {
                        deleted = Boolean.valueOf(existingFile.delete());
                    }
                    deleteResult = deleted;
                } catch (Throwable th) {
                    deleteResult = Z7.b_2.i(th);
                }
                // A false return from delete is not an exception, so only a thrown error reaches
                // the warning.
                Throwable exceptionOrNull = I7.m.a(deleteResult);
                if (exceptionOrNull != null) {
                    Log.w("SinewaveRecordingVM", "raw cleanup failed for " + path + ": " + exceptionOrNull.getMessage());
                }
            }
        }
        return I7.z_2.a;
    }
}
