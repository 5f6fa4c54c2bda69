/*
 * Replays one BackupRestoreScreen call during recomposition. The constructor captures all
 * twenty-two screen arguments plus three changed-flag words, and invoke calls the screen again
 * with the composer it is given. Nothing is recomputed between capture and replay except the flag
 * words, so the screen sees the same values, callbacks and modifier it had when this object was
 * made.
 */
package app.backup.ui;

import app.backup.BackupProgress;
import app.backup.BackupSizeEstimate;
import app.backup.RestoreProgress;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackupRestoreScreenRecomposer implements Function2 {
    public final Function0 backupAction;
    public final BackupProgress backupProgress;
    public final Function0 cancelBackupAction;
    public final Function0 cancelRestoreAction;
    /**
     * Changed-flag words for the screen's three flag parameters; of these, only the primary word
     * is altered before replay.
     */
    public final int changedFlagsPrimary;
    public final int changedFlagsSecondary;
    public final int changedFlagsTertiary;
    public final Function0 clearRestoreFileAction;
    public final Function0 deleteBackupAction;
    public final boolean encryptBackup;
    public final boolean includeRecordings;
    public final Modifier modifier;
    public final Function1 onEncryptBackupChange;
    public final Function1 onIncludeRecordingsChange;
    public final Function1 onPasswordChange;
    public final Function1 onRestorePasswordChange;
    public final String password;
    public final Function0 restoreAction;
    public final boolean restoreFileReady;
    public final String restorePassword;
    public final RestoreProgress restoreProgress;
    public final Function0 selectFileAction;
    public final Function0 shareRecordingsAction;
    public final BackupSizeEstimate sizeEstimate;
    public final Function1 sizeFormatter;

    /**
     * Arguments arrive in the screen's parameter order. Eight of them share type Function0 and five are
     * Function1, so a swapped pair still compiles and wires the wrong action or handler.
     */
    public BackupRestoreScreenRecomposer(BackupProgress backupProgress, RestoreProgress restoreProgress, BackupSizeEstimate backupSizeEstimate, boolean z, Function1 function1, boolean z2, Function1 function12, String str, Function1 function13, String str2, Function1 function14, boolean z3, Function0 composableFunction0, Function0 composableFunction02, Function0 composableFunction03, Function0 composableFunction04, Function0 composableFunction05, Function0 composableFunction06, Function0 composableFunction07, Function0 composableFunction08, Function1 function15, Modifier modifier, int i, int i2, int i3) {
        this.backupProgress = backupProgress;
        this.restoreProgress = restoreProgress;
        this.sizeEstimate = backupSizeEstimate;
        this.includeRecordings = z;
        this.onIncludeRecordingsChange = function1;
        this.encryptBackup = z2;
        this.onEncryptBackupChange = function12;
        this.password = str;
        this.onPasswordChange = function13;
        this.restorePassword = str2;
        this.onRestorePasswordChange = function14;
        this.restoreFileReady = z3;
        this.backupAction = composableFunction0;
        this.cancelBackupAction = composableFunction02;
        this.restoreAction = composableFunction03;
        this.cancelRestoreAction = composableFunction04;
        this.shareRecordingsAction = composableFunction05;
        this.deleteBackupAction = composableFunction06;
        this.selectFileAction = composableFunction07;
        this.clearRestoreFileAction = composableFunction08;
        this.sizeFormatter = function15;
        this.modifier = modifier;
        this.changedFlagsPrimary = i;
        this.changedFlagsSecondary = i2;
        this.changedFlagsTertiary = i3;
    }

    /**
     * The int in obj2 is cast to Number and unboxed, and its value is discarded; a null obj2
     * throws.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting the lowest bit of the primary word is the only change made before
        // updateChangedFlags. The secondary and tertiary words go through updateChangedFlags as
        // captured.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsPrimary | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsSecondary);
        int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsTertiary);
        Function1 function1 = this.sizeFormatter;
        Modifier modifier = this.modifier;
        RestoreProgress restoreProgress = this.restoreProgress;
        // The captured modifier is passed through as stored, and the final int argument is 0 here,
        // not the value BackupRestoreContent passes.
        BackupRestoreScreenKt.BackupRestoreScreen(this.backupProgress, restoreProgress, this.sizeEstimate, this.includeRecordings, this.onIncludeRecordingsChange, this.encryptBackup, this.onEncryptBackupChange, this.password, this.onPasswordChange, this.restorePassword, this.onRestorePasswordChange, this.restoreFileReady, this.backupAction, this.cancelBackupAction, this.restoreAction, this.cancelRestoreAction, this.shareRecordingsAction, this.deleteBackupAction, this.selectFileAction, this.clearRestoreFileAction, function1, modifier, composer, iUpdateChangedFlags, iUpdateChangedFlags2, iUpdateChangedFlags3, 0);
        return Unit.INSTANCE;
    }
}
