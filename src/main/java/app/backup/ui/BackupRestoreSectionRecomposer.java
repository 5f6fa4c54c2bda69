package app.backup.ui;

import app.backup.RestoreProgress;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

import I7.z_2;

import X7.a_2;
import X7.d_2;

/**
 * Restart block for restoreSection. It replays the call with the arguments captured from the
 * original call.
 */
public final class BackupRestoreSectionRecomposer implements d_2 {
    public final a_2 cancelRestoreAction;
    public final int changedFlags;
    public final a_2 clearAction;
    public final a_2 deleteAction;
    public final boolean isRestoreReady;
    public final Function1 onFileSelected;
    public final a_2 restoreAction;
    public final String restoreFileUri;
    public final RestoreProgress restoreProgress;
    public final a_2 selectFileAction;
    public final a_2 shareAction;

    /**
     * The six a_2 actions must stay in restoreSection's order: restore, cancel, share, delete,
     * clear, select file. Swapping two of them compiles unnoticed.
     */
    public BackupRestoreSectionRecomposer(RestoreProgress restoreProgress, String str, Function1 function1, boolean z, a_2 composableFunction0, a_2 composableFunction02, a_2 composableFunction03, a_2 composableFunction04, a_2 composableFunction05, a_2 composableFunction06, int i) {
        this.restoreProgress = restoreProgress;
        this.restoreFileUri = str;
        this.onFileSelected = function1;
        this.isRestoreReady = z;
        this.restoreAction = composableFunction0;
        this.cancelRestoreAction = composableFunction02;
        this.shareAction = composableFunction03;
        this.deleteAction = composableFunction04;
        this.clearAction = composableFunction05;
        this.selectFileAction = composableFunction06;
        this.changedFlags = i;
    }

    @Override // X7.d_2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing 1 sets the force bit, so the replay recomposes even though the arguments are
        // unchanged. The incoming int is not used.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RestoreProgress restoreProgress = this.restoreProgress;
        String str = this.restoreFileUri;
        Function1 function1 = this.onFileSelected;
        boolean z = this.isRestoreReady;
        BackupRestoreScreenKt.restoreSection(restoreProgress, str, function1, z, this.restoreAction, this.cancelRestoreAction, this.shareAction, this.deleteAction, this.clearAction, this.selectFileAction, composer, iUpdateChangedFlags);
        return z_2.a;
    }
}
