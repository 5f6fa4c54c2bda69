/*
 * Supplies the text content of two kinds of selectable chip as a lambda that takes a Composer and
 * a changed-flags value. The kind fixed at construction picks the label: a currency option or a
 * recording collection. Each kind draws one Text whose color depends on whether the chip is
 * selected. Each call returns Unit, and the body is skipped when Compose reports nothing to
 * redraw.
 */
package app.subscription.ui;

import androidx.compose.material3.MaterialTheme;
import compose.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.TextUnitKt;

import app.billing.CurrencyOption;
import app.recording2.RecordingCollectionChip;
import app.theme.AppColors;

/**
 * Implements Function2 so Compose can call it as content with a composer and a boxed changed
 * value.
 */
public final class CurrencyChipContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Holds a CurrencyOption when kind is 0 and a RecordingCollectionChip otherwise; if the two
     * disagree, the cast in invoke throws ClassCastException.
     */
    public final Object state;
    public final boolean selected;
    /**
     * Packed color value used for the text only while the chip is not selected.
     */
    public final long color;

    public CurrencyChipContent(Object state, boolean selected, long color, int kind) {
        this.kind = kind;
        this.state = state;
        this.selected = selected;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // kind 0 renders a currency chip label, any other kind a recording collection chip label
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // When the low two bits of the changed value equal 2 and the composer allows
                // skipping, the earlier output is kept and none of the body runs.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1452051610, intValue, -1, "com.dalsatro.app.subscription.ui.CurrencySelectorChips.<anonymous>.<anonymous> (CurrencySelectorChips.kt:67)");
                    }
                    CurrencyOption currencyOption = (CurrencyOption) this.state;
                    // The label is the flag, one space, then the code, so a flag "F" with code
                    // "EUR" gives "F EUR".
                    String label = currencyOption.getFlag() + " " + currencyOption.getCode();
                    // The replace group wraps the conditional color-scheme read, so the composer's
                    // slots line up whether or not the chip is selected.
                    composer.startReplaceGroup(-442758976);
                    long color = this.selected ? ComposeJava.getOnSecondaryContainer_0d7_KjU(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)) : this.color;
                    composer.endReplaceGroup();
                    ComposeJava.Text__4IGK_g(label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1636155765, intValue2, -1, "com.dalsatro.app.preferences.ui.RecordingCollectionChips.<anonymous>.<anonymous>.<anonymous> (MyRecordingsScreen.kt:593)");
                    }
                    // Recording chips use a 12 sp font and, when selected, take the app's
                    // secondary text color rather than a value from the theme color scheme.
                    ComposeJava.Text__4IGK_g(((RecordingCollectionChip) this.state).chipLabel, null, this.selected ? AppColors.getSecondaryText() : this.color, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 131058);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
