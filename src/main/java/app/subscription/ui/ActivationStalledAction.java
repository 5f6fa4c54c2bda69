package app.subscription.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dalsatro.app.subscription.ui.ActivationStalledDialog;

public final class ActivationStalledAction implements kotlin.jvm.functions.Function0<Object> {
    // 0: launch the activation check, otherwise: open the support page.
    public final int variant;
    public final ActivationStalledDialog activationStalledDialog;
    // Variant 0's retry flag: the check clears it when it ends.
    public final MutableState<Boolean> isProcessing;

    /**
     * The two-argument constructor selects variant 1, the support page.
     */
    public ActivationStalledAction(ComposeView view, ActivationStalledDialog dialog) {
        this.variant = 1;
        this.activationStalledDialog = dialog;
        this.isProcessing = null;
    }

    public ActivationStalledAction(ActivationStalledDialog dialog, MutableState<Boolean> isProcessing) {
        this.variant = 0;
        this.activationStalledDialog = dialog;
        this.isProcessing = isProcessing;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ActivationStalledDialog dialog = this.activationStalledDialog;
                    // Launched in the dialog's lifecycle scope, so the check is cancelled when
                    // that lifecycle is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dialog), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ActivationStalledCheck(dialog, this.isProcessing));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Fragment fragment = this.activationStalledDialog;
                    // startActivity throws if no app handles the VIEW intent. The failure goes to
                    // a discarded failure result instead of crashing the tap handler.
                    try {
                        fragment.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://donate.example/app")));
                    } catch (Throwable e) {
                        kotlin.ResultKt.createFailure(e);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
