package app.subscription.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.util2.AppHelpers;

import com.dalsatro.app.subscription.ui.ActivationStalledDialog;

public final class ActivationStalledAction implements kotlin.jvm.functions.Function0 {
    // 0: launch the activation check, otherwise: open the support page.
    public final int variant;
    public final ActivationStalledDialog activationStalledDialog;

    /**
     * The two-argument constructor selects variant 1, the support page.
     */
    public ActivationStalledAction(ComposeView view, ActivationStalledDialog dialog) {
        this.variant = 1;
        this.activationStalledDialog = dialog;
    }

    public ActivationStalledAction(ActivationStalledDialog dialog) {
        this.variant = 0;
        this.activationStalledDialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ActivationStalledDialog dialog = this.activationStalledDialog;
                    // Launched in the dialog's lifecycle scope, so the check is cancelled when
                    // that lifecycle is destroyed.
                    kotlinx.coroutines.BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(dialog), null, null, new ActivationStalledCheck(dialog, null), 3, null);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Fragment fragment = this.activationStalledDialog;
                    // startActivity throws if no app handles the VIEW intent. The failure goes to
                    // wrapFailure instead of crashing the tap handler.
                    try {
                        fragment.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://donate.example/app")));
                    } catch (Throwable e) {
                        AppHelpers.wrapFailure(e);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
