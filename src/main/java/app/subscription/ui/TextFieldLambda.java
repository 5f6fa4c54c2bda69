/*
 * Re-runs one of two text composables that take a string and a modifier. Kind 0 uses
 * LockedBillingCurrencyLabel and any other kind uses SettingsScreenKt.SectionHeader. Both receive
 * the stored flags with 1 OR-ed in and 0 as the last argument.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.settings.ui.SettingsScreenKt;

public final class TextFieldLambda implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int kind;
    public final String text;
    public final Modifier modifier;
    public final int changed;

    public /* synthetic */ TextFieldLambda(String text, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.kind) {
            case 0:
                CurrencySelectorChipsKt.LockedBillingCurrencyLabel(this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                return kotlin.Unit.INSTANCE;
            default:
                SettingsScreenKt.SectionHeader(this.text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                return kotlin.Unit.INSTANCE;
        }
    }
}
