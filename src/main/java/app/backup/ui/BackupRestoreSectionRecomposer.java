/*
 * Replays one RestoreSection call during recomposition. It holds the restore state, file string,
 * selection handler, ready flag, six actions and a single changed-flag word, all captured at
 * construction. invoke ignores its int argument, sets the lowest bit of the stored flags, passes
 * them through updateChangedFlags and calls RestoreSection with the given composer.
 */
package app.backup.ui;

import app.backup.RestoreProgress;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackupRestoreSectionRecomposer implements Function2 {
    public final Function0 cancelRestoreAction;
    /**
     * Stored unmodified; the lowest bit is added only to the copy built in invoke.
     */
    public final int changedFlags;
    public final Function0 clearAction;
    public final Function0 deleteAction;
    public final boolean isRestoreReady;
    public final Function1 onFileSelected;
    public final Function0 restoreAction;
    public final String restoreFileUri;
    public final RestoreProgress restoreProgress;
    public final Function0 selectFileAction;
    public final Function0 shareAction;

    /**
     * The six Function0 actions must stay in restoreSection's order: restore, cancel, share, delete,
     * clear, select file. Swapping two of them compiles unnoticed.
     */
    public BackupRestoreSectionRecomposer(RestoreProgress restoreProgress, String str, Function1 function1, boolean z, Function0 composableFunction0, Function0 composableFunction02, Function0 composableFunction03, Function0 composableFunction04, Function0 composableFunction05, Function0 composableFunction06, int i) {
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

    /**
     * obj2 is cast to Number and its value is discarded; a null obj2 throws.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RestoreProgress restoreProgress = this.restoreProgress;
        String str = this.restoreFileUri;
        Function1 function1 = this.onFileSelected;
        boolean z = this.isRestoreReady;
        // Arguments go out in constructor order, so the field assignments above decide which
        // button runs which action.
        BackupRestoreScreenKt.RestoreSection(restoreProgress, str, function1, z, this.restoreAction, this.cancelRestoreAction, this.shareAction, this.deleteAction, this.clearAction, this.selectFileAction, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
