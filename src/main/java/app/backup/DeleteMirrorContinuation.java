package app.backup;

import android.util.Log;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Deletes every matching mirror file of one recording in a user's directory. It returns true if at
 * least one delete succeeded.
 */
public final class DeleteMirrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecordingStorage mirror;
    public final String recordingDir;
    public final String fileBaseName;

    public DeleteMirrorContinuation(RecordingStorage recordingStorage, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.mirror = recordingStorage;
        this.recordingDir = str;
        this.fileBaseName = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteMirrorContinuation(this.mirror, this.recordingDir, this.fileBaseName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteMirrorContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = this.fileBaseName;
        String str2 = this.recordingDir;
        boolean z = false;
        ResultKt.throwOnFailure(obj);
        try {
            File userRecordingsDir = this.mirror.userRecordingsDir(str2);
            // With no directory for the user, nothing is deleted and the result is false.
            if (userRecordingsDir == null) {
                return Boolean.FALSE;
            }
            File[] fileArrListFiles = userRecordingsDir.listFiles(new MetaFileFilter(str));
            // listFiles returns null on an I/O error or for a non-directory, and that is treated
            // as nothing to delete.
            if (fileArrListFiles != null) {
                for (File file : fileArrListFiles) {
                    // A failed delete does not stop the loop, so some files may remain while the
                    // result is still true.
                    if (file.delete()) {
                        z = true;
                    }
                }
            }
            return Boolean.valueOf(z);
        } catch (Exception e) {
            String message = e.getMessage();
            boolean z2 = false;
            Log.w("RecordingBackupMirror", androidx.compose.ui.text.font.a_2.p("deleteMirror: failed for ", str2, "/", str, ": ").append(message).toString());
            return Boolean.valueOf(z2);
        }
    }
}
