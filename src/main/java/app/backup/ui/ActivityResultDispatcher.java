/*
 * Routes each Activity Result API callback to one of thirteen handlers, chosen by the integer
 * fixed at construction. One class serves many registrations: each registering site passes its own
 * owner object and a case number. onActivityResult casts both the stored target and the incoming
 * result to the types that case expects, then hands them to a static handler and returns.
 */
package app.backup.ui;

import android.net.Uri;

import androidx.compose.runtime.State;

import app.data.dao.ActionDispatcher;
import app.result.StatusResult;
import com.dalsatro.app.AlarmActivity;
import com.dalsatro.app.backup.ui.BackupRestoreFragment;
import com.dalsatro.app.journey.ui.android.JourneyHomeFragment;
import com.dalsatro.app.journey.ui.android.SessionSummaryFragment;
import com.dalsatro.app.quickplay.QuickPlayActivity;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity;
import com.stripe.android.link.LinkActivity;
import com.stripe.android.link.LinkActivityResult;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedSheetLauncher;
import com.stripe.android.paymentelement.embedded.manage.ManageResult;
import com.stripe.android.payments.PaymentFlowResult;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

import kotlin.jvm.functions.Function1;

public final class ActivityResultDispatcher implements androidx.activity.result.ActivityResultCallback {
    /**
     * Selects the branch in onActivityResult and must match the runtime type of target, or the
     * first delivered result fails with a ClassCastException.
     */
    public final int classId;
    /**
     * Receiver of the result: a fragment, an activity, a launcher callback, a Compose State or an
     * ActionDispatcher, depending on classId.
     */
    public final Object target;

    public ActivityResultDispatcher(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result's runtime type follows the registered contract: ActivityResult for cases 0
        // and 10, Uri for 1, Boolean for 11 and the default, and library result types for the
        // others.
        switch (this.classId) {
            case 0:
                final BackupRestoreFragment backupRestoreFragment = (BackupRestoreFragment) this.target;
                BackupRestoreFragment.handleFilePickerResult(backupRestoreFragment, (androidx.activity.result.ActivityResult) result);
                return;
            case 1:
                final QuickPlayActivity quickPlayActivity = (QuickPlayActivity) this.target;
                QuickPlayActivity.onExportDocumentResult(quickPlayActivity, (Uri) result);
                return;
            case 2:
                final GooglePayLauncher.ResultCallback resultCallback = (GooglePayLauncher.ResultCallback) this.target;
                GooglePayLauncher.a(resultCallback, (GooglePayLauncher.Result) result);
                return;
            case 3:
                final GooglePayLauncherActivity googlePayLauncherActivity = (GooglePayLauncherActivity) this.target;
                GooglePayLauncherActivity.f(googlePayLauncherActivity, (StatusResult) result);
                return;
            case 4:
                final GooglePayPaymentMethodLauncherActivity googlePayPaymentMethodLauncherActivity = (GooglePayPaymentMethodLauncherActivity) this.target;
                GooglePayPaymentMethodLauncherActivity.g(googlePayPaymentMethodLauncherActivity, (StatusResult) result);
                return;
            case 5:
                final LinkActivity linkActivity = (LinkActivity) this.target;
                LinkActivity.c(linkActivity, (LinkActivityResult) result);
                return;
            case 6:
                final DefaultEmbeddedSheetLauncher defaultEmbeddedSheetLauncher = (DefaultEmbeddedSheetLauncher) this.target;
                DefaultEmbeddedSheetLauncher.a(defaultEmbeddedSheetLauncher, (ManageResult) result);
                return;
            case 7:
                final ActionDispatcher actionDispatcher = (ActionDispatcher) this.target;
                // Case 7 stores an ActionDispatcher as its target but still delegates to a static
                // method of Stripe3ds2TransactionActivity, passing the dispatcher as its first
                // argument.
                Stripe3ds2TransactionActivity.e(actionDispatcher, (ChallengeResult) result);
                return;
            case 8:
                final Stripe3ds2TransactionActivity stripe3ds2TransactionActivity2 = (Stripe3ds2TransactionActivity) this.target;
                Stripe3ds2TransactionActivity.f(stripe3ds2TransactionActivity2, (PaymentFlowResult.Unvalidated) result);
                return;
            case 9:
                // The State is read when the result arrives, not at registration, so the Function1
                // invoked is whichever one the State holds at that moment.
                final State state = (State) this.target;
                ((Function1) state.getValue()).invoke(result);
                return;
            case 10:
                final AlarmActivity alarmActivity = (AlarmActivity) this.target;
                AlarmActivity.onAlarmRoleResult(alarmActivity, (androidx.activity.result.ActivityResult) result);
                return;
            case 11:
                final JourneyHomeFragment journeyHomeFragment = (JourneyHomeFragment) this.target;
                JourneyHomeFragment.handleMicPermissionResult(journeyHomeFragment, (Boolean) result);
                return;
            // Every classId not matched above, including negatives and values above 11, lands here
            // and expects a SessionSummaryFragment target and a Boolean result.
            default:
                final SessionSummaryFragment sessionSummaryFragment = (SessionSummaryFragment) this.target;
                SessionSummaryFragment.onMicPermissionResult(sessionSummaryFragment, (Boolean) result);
                return;
        }
    }
}
