/*
 * Coroutine body that encrypts sourceFile into targetFile through the ViewModel's
 * EncryptedFileManager. The encryption is a single non-suspending call, so the launching
 * dispatcher's thread stays occupied for the whole file. Any exception it throws propagates out of
 * invokeSuspend to the launching coroutine.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import app.security.EncryptedFileManager;

import java.io.File;

public final class FileMigrationLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final File sourceFile;
    public final File targetFile;
    public final SinewaveRecordingViewModel viewModel;

    public FileMigrationLambda(SinewaveRecordingViewModel viewModel, File sourceFile, File targetFile, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument is ignored; every run works on the same two files captured at
        // construction.
        return new FileMigrationLambda(this.viewModel, this.sourceFile, this.targetFile, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FileMigrationLambda) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resume, before any file is touched.
        kotlin.ResultKt.throwOnFailure(result);
        EncryptedFileManager fileManager = this.viewModel.getEncryptedFileManager();
        fileManager.getClass();
        EncryptedFileManager.encryptFile(this.sourceFile, this.targetFile);
        return kotlin.Unit.INSTANCE;
    }
}
