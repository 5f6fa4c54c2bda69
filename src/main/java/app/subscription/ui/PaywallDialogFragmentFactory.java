package app.subscription.ui;

import android.os.Bundle;

import com.dalsatro.app.subscription.ui.PaywallDialogFragment;

public final class PaywallDialogFragmentFactory {

    /**
     * The trigger is stored as its enum name under "paywall_trigger", so renaming a constant
     * changes the stored value. A null trigger throws on name().
     */
    public static PaywallDialogFragment createWithTrigger(PaywallTrigger paywallTrigger) {
        PaywallDialogFragment paywallDialogFragment = new PaywallDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("paywall_trigger", paywallTrigger.name());
        paywallDialogFragment.setArguments(bundle);
        return paywallDialogFragment;
    }
}
