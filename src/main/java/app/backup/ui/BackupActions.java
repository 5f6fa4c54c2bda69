/*
 * Wraps the backup and restore actions of BackupRestoreFragment as no-argument Function0
 * callbacks, with classId choosing the action. The actions share UI state held on the fragment
 * (selected archive path, restore password, file-ready flag) and pass the real work to its view
 * model. The archive path must be set by an earlier step before parsing (case 4) or restoring
 * (default) can run; both do nothing while it is null. Every branch returns Unit.
 */
package app.backup.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalsatro.app.backup.BackupRestoreViewModel;
import com.dalsatro.app.backup.ui.BackupRestoreFragment;

import java.io.File;

import kotlin.Unit;
import app.backup.RestoreOptions;
import kotlin.jvm.functions.Function0;

public final class BackupActions implements Function0 {
    public final int classId;

    public final BackupRestoreFragment fragment;

    public BackupActions(BackupRestoreFragment backupRestoreFragment, int i) {
        this.classId = i;
        this.fragment = backupRestoreFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                BackupRestoreFragment fragment2 = this.fragment;
                fragment2.getViewModel().resetProgress();
                // getActivity() is null once the fragment is detached; in that case only the
                // progress reset above takes effect, and no relaunch happens.
                final Context context = (Context) fragment2.getActivity();
                if (context != null) {
                    // Relaunch the app in a fresh task and end the current process.
                    PackageManager pm = context.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
                    if (launchIntent != null) {
                        launchIntent.addFlags(268468224);
                    }
                    context.startActivity(launchIntent);
                    // Ending the process right after startActivity means no code after this line
                    // runs in this process, and the relaunched activity comes up in a new process.
                    Runtime.getRuntime().exit(0);
                }
                return Unit.INSTANCE;
            case 1:
                this.fragment.launchSubscriptionRecovery();
                return Unit.INSTANCE;
            case 2:
                this.fragment.getViewModel().resetProgress();
                return Unit.INSTANCE;
            case 3:
                // Clears all pending restore state, including the password, the path and the ready
                // flag, so the next restore has to begin again from file selection.
                BackupRestoreFragment fragment3 = this.fragment;
                fragment3.setRestoreFileReady(false);
                fragment3.setRestorePassword("");
                fragment3.setSelectedArchivePath(null);
                fragment3.getViewModel().resetProgress();
                return Unit.INSTANCE;
            case 4:
                BackupRestoreFragment fragment4 = this.fragment;
                String archivePath = fragment4.getSelectedArchivePath();
                if (archivePath != null) {
                    // Parsing is attempted only for a path chosen earlier; with no selection, this
                    // action is a no-op.
                    fragment4.maybeParseBackup(new File(archivePath));
                }
                return Unit.INSTANCE;
            case 5:
                this.fragment.getViewModel().createBackup();
                return Unit.INSTANCE;
            case 6:
                this.fragment.openFilePicker();
                return Unit.INSTANCE;
            default:
                BackupRestoreFragment fragment7 = this.fragment;
                String archivePath2 = fragment7.getSelectedArchivePath();
                if (archivePath2 != null) {
                    BackupRestoreViewModel viewModel = fragment7.getViewModel();
                    String it = fragment7.getRestorePassword();
                    // An empty password becomes null, so "" yields RestoreOptions(true, true,
                    // true, null), while "abc" is passed through as "abc".
                    String password = it.length() == 0 ? null : it;
                    viewModel.restoreFromBackup(archivePath2, new RestoreOptions(true, true, true, password));
                }
                return Unit.INSTANCE;
        }
    }
}
