/*
 * Content lambda for two separate screens, selected by the constructor used. Mode 0 draws a
 * soundscape chip whose click sets a MutableState, with the click action cached in the
 * composition. Mode 1 draws the alarm screen's top app bar, with a title built from the alarm
 * state and actions that receive the callback.
 */
package app.journey.ui;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import alarm.AlarmState;
import alarmui.AlarmContent;
import components.BannerComposables;
import theme.AppPalette;
import toolbar.AppBarActions;

public final class ScreenSectionComposable implements Function2 {
    public final int mode;
    public final Object payload;
    /**
     * In mode 0 this keys the cached click action, and in mode 1 it goes to both the title and the
     * actions content.
     */
    public final boolean flag;
    public final Object extra;
    public ScreenSectionComposable(String payload, boolean flag, MutableState extra) { this.mode = 0; this.payload = payload; this.flag = flag; this.extra = extra; }
    public ScreenSectionComposable(Function1 extra, AlarmState payload, boolean flag) { this.mode = 1; this.flag = flag; this.payload = payload; this.extra = extra; }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        // When the low two bits of $changed equal 2 and the composer is skipping, the whole group
        // is skipped and nothing is redrawn.
        int $changed = ((Number) p2).intValue();
        switch (mode) {
            case 0: {
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-218461716, $changed, -1, "com.dalsatro.app.journey.ui.android.InstantPlaySection.<anonymous>.<anonymous> (JourneyHomeScreen.kt:645)");
                    }
                    // The replace group must close with endReplaceGroup before the chip is
                    // emitted, so the remembered slot stays in its own group.
                    $composer.startReplaceGroup(-1633490746);
                    boolean $dirty$iv = $composer.changed(flag);
                    Object $this$onClick$iv = $composer.rememberedValue();
                    Object rememberedValue = $this$onClick$iv;
                    // Rebuilds the action only when flag changed or the slot is still empty on
                    // first composition. Otherwise the stored instance is reused, so the chip sees
                    // the same action across recompositions.
                    if ($dirty$iv || rememberedValue == Composer.Companion.getEmpty()) {
                        // flag becomes StateSetterAction's dismissed value, so a true flag makes
                        // the chip's click do nothing.
                        StateSetterAction stateSetterAction = new StateSetterAction(flag, (MutableState) extra, 2);
                        rememberedValue = stateSetterAction;
                        $composer.updateRememberedValue(rememberedValue);
                    }
                    $composer.endReplaceGroup();
                    BannerComposables.soundscapeSelectionChip((String) this.payload, (Function0) rememberedValue, null, $composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1644048748, $changed, -1, "com.dalsatro.app.alarm.ui.android.AlarmScreen.<anonymous> (AlarmScreen.kt:66)");
                    }
                    // The title and actions lambdas are remembered under fixed keys. AppPalette
                    // supplies the container, title and action colors.
                    AppBarKt.TopAppBar(ComposableLambdaKt.rememberComposableLambda(-1532238288, true, new AlarmContent(flag, (AlarmState) payload), $composer, 54), null, null, ComposableLambdaKt.rememberComposableLambda(-787785317, true, new AppBarActions(flag, (Function1) extra, 1), $composer, 54), null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppPalette.containerColor, 0L, 0L, AppPalette.titleColor, AppPalette.actionColor, $composer, TopAppBarDefaults.$stable << 15, 6), null, $composer, 3078, 86);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
