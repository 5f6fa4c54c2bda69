/*
 * Supplies the composable body for the backup and restore fragment as a two-argument Compose
 * function that takes a Composer and a changed-flags int. An instance with any nonzero variant
 * wraps the app theme around a remembered inner instance with variant 0. That inner instance reads
 * the fragment's view model and fields on each composition and calls BackupRestoreScreen. Backup
 * progress, restore progress and the size estimate come from the view model as State objects,
 * while settings values come straight from fragment getters. Every callback handed to the screen
 * is remembered in its own replace group and rebuilt only when the fragment or view model instance
 * it captures changes identity.
 */
package app.backup.ui;

import app.backup.BackupProgress;
import app.backup.BackupSizeEstimate;
import app.backup.RestoreComplete;
import app.backup.RestoreProgress;
import app.billing2.ByteAndFormatUtils;
import app.social.sharing.ActionDispatcher;
import app.theme.AppThemeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.dalsatro.app.backup.BackupRestoreViewModel;
import com.dalsatro.app.backup.ui.BackupRestoreFragment;

import kotlin.reflect.KFunction;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class BackupRestoreContent implements Function2 {
    // 0 renders the backup/restore screen, any other value wraps it in the app theme
    public final int variant;
    /**
     * Source of the view model, the form values and every callback. Both variants read it, and the
     * remembered blocks in variant 0 compare its identity with changedInstance to decide whether
     * to rebuild.
     */
    public final BackupRestoreFragment fragment;

    /**
     * Stores the fragment and the variant only; nothing is read from the fragment until invoke
     * runs inside a composition.
     */
    public BackupRestoreContent(BackupRestoreFragment backupRestoreFragment, int i) {
        this.variant = i;
        this.fragment = backupRestoreFragment;
    }

    /**
     * The Composer arrives as obj and the changed-flags int as obj2, and both branches return
     * Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // When the low two bits of the flags equal 2 and the composer reports that it may
                // skip, skipToGroupEnd jumps past this group. No source is read, and no effect or
                // callback is touched.
                if ((iIntValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing is paired: traceEventStart here and traceEventEnd after the screen
                    // call, both only while a trace is in progress.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(832340663, iIntValue, -1, "com.dalsatro.app.backup.ui.BackupRestoreFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (BackupRestoreFragment.kt:92)");
                    }
                    BackupRestoreFragment backupRestoreFragment = this.fragment;
                    // The three view-model sources are wrapped as State objects, and their values
                    // are read below; reading a State during composition lets a change to it
                    // recompose this body.
                    State stateCollectAsStateWithLifecycle = ByteAndFormatUtils.collectAsStateWithLifecycle(backupRestoreFragment.getViewModel().getBackupProgress(), composer, 0);
                    State stateCollectAsStateWithLifecycle2 = ByteAndFormatUtils.collectAsStateWithLifecycle(backupRestoreFragment.getViewModel().getRestoreProgress(), composer, 0);
                    State stateCollectAsStateWithLifecycle3 = ByteAndFormatUtils.collectAsStateWithLifecycle(backupRestoreFragment.getViewModel().getSizeEstimate(), composer, 0);
                    RestoreProgress restoreProgress = (RestoreProgress) stateCollectAsStateWithLifecycle2.getValue();
                    // Only a RestoreComplete value yields a customer id. Any other restore value,
                    // including null, leaves both restoreComplete and str null; for example, some
                    // other RestoreProgress subtype gives str == null.
                    RestoreComplete restoreComplete = restoreProgress instanceof RestoreComplete ? (RestoreComplete) restoreProgress : null;
                    String str = restoreComplete != null ? restoreComplete.getStripeCustomerId() : null;
                    // The effect block is remembered and rebuilt when restoreComplete changes by
                    // equality or the fragment instance changes; otherwise the stored
                    // RecoveryLaunchCoroutine is reused.
                    composer.startReplaceGroup(-1633490746);
                    boolean zChangedInstance = composer.changed(restoreComplete) | composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue = composer.rememberedValue();
                    if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                        objRememberedValue = new RecoveryLaunchCoroutine(restoreComplete, backupRestoreFragment, null);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    composer.endReplaceGroup();
                    // The effect is keyed on the customer id string, not on restoreComplete, so it
                    // restarts only when str changes. A new RestoreComplete carrying the same id
                    // rebuilds the block above but does not relaunch it. With str null, the effect
                    // still launches once under that null key.
                    EffectsKt.LaunchedEffect(str, (Function2) objRememberedValue, composer, 0);
                    BackupProgress backupProgress = (BackupProgress) stateCollectAsStateWithLifecycle.getValue();
                    // Restore progress is read a second time, and this second read, not the one
                    // used for the effect, is what the screen receives.
                    RestoreProgress restoreProgress2 = (RestoreProgress) stateCollectAsStateWithLifecycle2.getValue();
                    BackupSizeEstimate backupSizeEstimate = (BackupSizeEstimate) stateCollectAsStateWithLifecycle3.getValue();
                    // Toggle and password values come from fragment getters that are read on every
                    // pass through this body.
                    boolean includeRecordings = backupRestoreFragment.getIncludeRecordings();
                    boolean encryptBackup = backupRestoreFragment.getEncryptBackup();
                    String password = backupRestoreFragment.getPassword();
                    String restorePassword = backupRestoreFragment.getRestorePassword();
                    boolean restoreFileReady = backupRestoreFragment.getRestoreFileReady();
                    BackupRestoreViewModel viewModel = backupRestoreFragment.getViewModel();
                    // The formatter is a callable reference to the view model's formatSize, which
                    // takes a long and returns a String. It is remembered per view-model instance
                    // and later cast to Function1 as the screen's final callback.
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance2 = composer.changedInstance(viewModel);
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                        objRememberedValue2 = new ActionDispatcher(1, viewModel, BackupRestoreViewModel.class, "formatSize", "formatSize(J)Ljava/lang/String;", 0, 4);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    KFunction callableReferenceBase = (KFunction) objRememberedValue2;
                    composer.endReplaceGroup();
                    // The four BackupSettingsCallback instances, with indices 0 to 3, fill the
                    // screen's onIncludeRecordingsChange, onEncryptBackupChange, onPasswordChange
                    // and onRestorePasswordChange slots in that order. Each one is rebuilt only
                    // when the fragment instance changes.
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance3 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue3 = composer.rememberedValue();
                    if (zChangedInstance3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
                        objRememberedValue3 = new BackupSettingsCallback(backupRestoreFragment, 0);
                        composer.updateRememberedValue(objRememberedValue3);
                    }
                    Function1 function1 = (Function1) objRememberedValue3;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance4 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue4 = composer.rememberedValue();
                    if (zChangedInstance4 || objRememberedValue4 == Composer.Companion.getEmpty()) {
                        objRememberedValue4 = new BackupSettingsCallback(backupRestoreFragment, 1);
                        composer.updateRememberedValue(objRememberedValue4);
                    }
                    Function1 function12 = (Function1) objRememberedValue4;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance5 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue5 = composer.rememberedValue();
                    if (zChangedInstance5 || objRememberedValue5 == Composer.Companion.getEmpty()) {
                        objRememberedValue5 = new BackupSettingsCallback(backupRestoreFragment, 2);
                        composer.updateRememberedValue(objRememberedValue5);
                    }
                    Function1 function13 = (Function1) objRememberedValue5;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance6 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue6 = composer.rememberedValue();
                    if (zChangedInstance6 || objRememberedValue6 == Composer.Companion.getEmpty()) {
                        objRememberedValue6 = new BackupSettingsCallback(backupRestoreFragment, 3);
                        composer.updateRememberedValue(objRememberedValue6);
                    }
                    Function1 function14 = (Function1) objRememberedValue6;
                    composer.endReplaceGroup();
                    // BackupActions indices do not follow slot order. Indices 4 to 7 fill the
                    // first four action slots (backup, cancel backup, restore, cancel restore),
                    // and indices 0 to 3 fill the last four (share recordings, delete backup,
                    // select file, clear restore file). All eight are Function0, so moving a block
                    // or changing an index silently rewires a button.
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance7 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue7 = composer.rememberedValue();
                    if (zChangedInstance7 || objRememberedValue7 == Composer.Companion.getEmpty()) {
                        objRememberedValue7 = new BackupActions(backupRestoreFragment, 4);
                        composer.updateRememberedValue(objRememberedValue7);
                    }
                    Function0 composableFunction0 = (Function0) objRememberedValue7;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance8 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue8 = composer.rememberedValue();
                    if (zChangedInstance8 || objRememberedValue8 == Composer.Companion.getEmpty()) {
                        objRememberedValue8 = new BackupActions(backupRestoreFragment, 5);
                        composer.updateRememberedValue(objRememberedValue8);
                    }
                    Function0 composableFunction02 = (Function0) objRememberedValue8;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance9 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue9 = composer.rememberedValue();
                    if (zChangedInstance9 || objRememberedValue9 == Composer.Companion.getEmpty()) {
                        objRememberedValue9 = new BackupActions(backupRestoreFragment, 6);
                        composer.updateRememberedValue(objRememberedValue9);
                    }
                    Function0 composableFunction03 = (Function0) objRememberedValue9;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance10 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue10 = composer.rememberedValue();
                    if (zChangedInstance10 || objRememberedValue10 == Composer.Companion.getEmpty()) {
                        objRememberedValue10 = new BackupActions(backupRestoreFragment, 7);
                        composer.updateRememberedValue(objRememberedValue10);
                    }
                    Function0 composableFunction04 = (Function0) objRememberedValue10;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance11 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue11 = composer.rememberedValue();
                    if (zChangedInstance11 || objRememberedValue11 == Composer.Companion.getEmpty()) {
                        objRememberedValue11 = new BackupActions(backupRestoreFragment, 0);
                        composer.updateRememberedValue(objRememberedValue11);
                    }
                    Function0 composableFunction05 = (Function0) objRememberedValue11;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance12 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue12 = composer.rememberedValue();
                    if (zChangedInstance12 || objRememberedValue12 == Composer.Companion.getEmpty()) {
                        objRememberedValue12 = new BackupActions(backupRestoreFragment, 1);
                        composer.updateRememberedValue(objRememberedValue12);
                    }
                    Function0 composableFunction06 = (Function0) objRememberedValue12;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance13 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue13 = composer.rememberedValue();
                    if (zChangedInstance13 || objRememberedValue13 == Composer.Companion.getEmpty()) {
                        objRememberedValue13 = new BackupActions(backupRestoreFragment, 2);
                        composer.updateRememberedValue(objRememberedValue13);
                    }
                    Function0 composableFunction07 = (Function0) objRememberedValue13;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean zChangedInstance14 = composer.changedInstance(backupRestoreFragment);
                    Object objRememberedValue14 = composer.rememberedValue();
                    if (zChangedInstance14 || objRememberedValue14 == Composer.Companion.getEmpty()) {
                        objRememberedValue14 = new BackupActions(backupRestoreFragment, 3);
                        composer.updateRememberedValue(objRememberedValue14);
                    }
                    Function0 composableFunction08 = (Function0) objRememberedValue14;
                    composer.endReplaceGroup();
                    // Arguments must match BackupRestoreScreen's parameter order. The Modifier is
                    // passed as null, and the trailing ints are forwarded as given.
                    BackupRestoreScreenKt.BackupRestoreScreen(backupProgress, restoreProgress2, backupSizeEstimate, includeRecordings, function1, encryptBackup, function12, password, function13, restorePassword, function14, restoreFileReady, composableFunction0, composableFunction02, composableFunction03, composableFunction04, composableFunction05, composableFunction06, composableFunction07, composableFunction08, (Function1) callableReferenceBase, (Modifier) null, composer, 0, 0, 0, 2097152);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                break;
            // Any nonzero variant lands here and renders the outer layer: AppTheme, with false as
            // its first argument, around a remembered lambda that runs a fresh variant-0 instance.
            // The lambda is registered under the same key that variant 0 passes to
            // traceEventStart.
            default:
                if ((iIntValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1361395873, iIntValue, -1, "com.dalsatro.app.backup.ui.BackupRestoreFragment.onCreateView.<anonymous>.<anonymous> (BackupRestoreFragment.kt:91)");
                    }
                    AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(832340663, true, new BackupRestoreContent(this.fragment, 0), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
