package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel;

import app.security.EncryptedFileManager;

import java.io.File;

/**
 * Suspend block that encrypts sourceFile into targetFile with the view model's file manager. It is
 * created with arity 2 (scope and continuation).
 */
public final class FileMigrationLambda extends O7.j_2 implements X7.d_2 {
    public final File sourceFile;
    public final File targetFile;
    public final SinewaveRecordingViewModel viewModel;

    public FileMigrationLambda(SinewaveRecordingViewModel viewModel, File sourceFile, File targetFile, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        // Each run gets a fresh instance carrying its own continuation, while the view model and
        // both files are shared.
        return new FileMigrationLambda(this.viewModel, this.sourceFile, this.targetFile, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FileMigrationLambda) create(scope, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        EncryptedFileManager fileManager = this.viewModel.encryptedFileManager;
        // getClass only null-checks encryptedFileManager, so a null manager throws before
        // encryptFile runs.
        fileManager.getClass();
        // encryptFile is static and has no suspension point, so the block finishes in one step.
        EncryptedFileManager.encryptFile(this.sourceFile, this.targetFile);
        return I7.z_2.a;
    }
}
