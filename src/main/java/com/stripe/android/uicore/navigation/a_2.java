package com.stripe.android.uicore.navigation;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's back callbacks that R8 merged into one lambda class under this name, picked by kind: 11 is
 * PremiumSettingsFragment's and 12 RestorePurchaseFragment's (their Compose forms remember it); each pops its
 * fragment, as the fragments' Kotlin forms do.
 */
public final class a_2 implements Function0<Unit> {
    private final Object target;
    private final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 11:
            case 12:
                ((Fragment) target).getParentFragmentManager().popBackStack();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
