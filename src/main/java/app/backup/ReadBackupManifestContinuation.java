/*
 * Coroutine body that opens a backup file, reads its manifest and publishes each outcome on the
 * owner's status flow. The flow first moves to the awaiting-permission state. It then moves to a
 * failure state for a missing file, a missing manifest, a too-new version or any exception, or
 * otherwise to a preview holding the manifest. The body returns the manifest on success and null
 * on every failure path.
 */
package app.backup;

import android.util.Log;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReadBackupManifestContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupRestoreManager owner;
    public final String backupFilePath;
    public final String manifestName;

    public ReadBackupManifestContinuation(BackupRestoreManager backupRestoreManager, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.owner = backupRestoreManager;
        this.backupFilePath = str;
        this.manifestName = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadBackupManifestContinuation(this.owner, this.backupFilePath, this.manifestName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope but is not otherwise used; the run starts
        // with Unit as its result.
        return ((ReadBackupManifestContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutableStateFlow mutableStateFlow2;
        BackupManifest backupManifest;
        String str;
        mutableStateFlow2 = this.owner.getStatusFlow();
        ResultKt.throwOnFailure(obj);
        try {
            RestoreAwaitingPermission restorePermissionState = RestoreAwaitingPermission.INSTANCE;
            mutableStateFlow2.getClass();
            mutableStateFlow2.setValue(restorePermissionState);
            File file = new File(this.backupFilePath);
            if (!file.exists()) {
                RestoreFailed restoreFailed = new RestoreFailed("Backup file not found", null, null);
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(restoreFailed);
                return null;
            }
            // Passes the manifest name and a dispatching callback bound to the owner to
            // readBackup. A null result is reported below as a missing manifest.
            backupManifest = (BackupManifest) this.owner.readBackup(file, this.manifestName, new DispatchingFunction(this.owner, 0));
            if (backupManifest != null) {
                // Versions up to 2 are accepted: a manifest with version 2 leads to a preview,
                // while version 3 leads to the update-the-app failure.
                if (backupManifest.getVersion() > 2) {
                    RestoreFailed restoreFailed2 = new RestoreFailed("Backup was created with a newer version of SampleApp. Please update the app.", null, null);
                    mutableStateFlow2.getClass();
                    mutableStateFlow2.setValue(restoreFailed2);
                    return null;
                }
                Preview backupPreview = new Preview(backupManifest);
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(backupPreview);
            } else {
                RestoreFailed restoreFailed3 = new RestoreFailed("Invalid backup file — manifest not found", null, null);
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(restoreFailed3);
                return null;
            }
        } catch (Exception e) {
            Log.e("BackupRestoreManager", "Failed to parse backup manifest", e);
            // Shows the exception message when there is one and falls back to a fixed text when it
            // is null; the exception itself is kept on the failure state.
            RestoreFailed restoreFailed4 = new RestoreFailed((str = e.getMessage()) == null ? "Failed to read backup file" : str, e, null);
            mutableStateFlow2.getClass();
            mutableStateFlow2.setValue(restoreFailed4);
            return null;
        }
        return backupManifest;
    }
}
