/*
 * Draws the body of one diagnostics section as a column of MetricRow label/value pairs read from
 * the shared TesterUiState. The kind picks the section. Kind 0 shows render timing, kind 1 shows
 * engine and spatial status, and any other kind shows heap usage. Each branch follows the same
 * Compose pattern: it skips when nothing changed and Compose allows skipping, and it otherwise
 * brackets the rows with optional trace events. Numbers are formatted here with String.format, so
 * the decimal separator follows the default locale.
 */
package app.tester.ui;

import app.audio4.TextBuilders;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.Arrays;

import app.ui.model.TesterUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Content of the diagnostics tab sections; kind selects the section.
public final class DiagnosticsContent implements Function2<Object, Object, Object> {
    /**
     * Values 0 and 1 pick specific sections. Any other value shows heap usage.
     */
    public final int kind;
    public final TesterUiState state;

    public DiagnosticsContent(TesterUiState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) p0;
                int i = ((Number) p1).intValue();
                // The low two bits equal to 2 mean no inputs changed. In that case, and only if
                // the composer is skipping, the previous output is reused and no rows are emitted.
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing is done only when a trace is running. The start and end calls must
                    // stay paired inside this else branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-70327158, i, -1, "com.example.app.journey.ui.android.tester.DiagnosticsTab.<anonymous>.<anonymous> (DiagnosticsTab.kt:70)");
                    }
                    // The value is formatted to two decimals with a unit. For example, 3.456
                    // becomes "3.46 ms". The final argument 6 is the changed-flags value passed to
                    // MetricRow.
                    DiagnosticsTabKt.MetricRow("Avg Render Time", String.format("%.2f", Arrays.copyOf(new Object[]{state.getAvgRenderTimeMs()}, 1)).concat(" ms"), composer, 6);
                    DiagnosticsTabKt.MetricRow("Max Render Time", String.format("%.2f", Arrays.copyOf(new Object[]{state.getMaxRenderTimeMs()}, 1)).concat(" ms"), composer, 6);
                    // Integer counts are shown with String.valueOf and carry no unit.
                    DiagnosticsTabKt.MetricRow("Buffer Underruns", String.valueOf(state.getBufferUnderruns()), composer, 6);
                    DiagnosticsTabKt.MetricRow("HRTF Convolution", String.format("%.2f", Arrays.copyOf(new Object[]{state.getHrtfConvolutionTimeMs()}, 1)).concat(" ms"), composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p0;
                int i2 = ((Number) p1).intValue();
                if ((i2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1803923265, i2, -1, "com.example.app.journey.ui.android.tester.DiagnosticsTab.<anonymous>.<anonymous> (DiagnosticsTab.kt:82)");
                    }
                    DiagnosticsTabKt.MetricRow("CRRF Cycle", String.valueOf(state.getCrrfCycleIndex()), composer2, 6);
                    DiagnosticsTabKt.MetricRow("Cycle Duration", androidx.compose.foundation.text.selection.a_2.r(new StringBuilder(), state.getCrrfCycleDurationS(), "s"), composer2, 6);
                    // The replace group wraps rows that may or may not appear, so Compose can
                    // track the changing number of rows under a stable group key.
                    composer2.startReplaceGroup(-1596524896);
                    String slotLabel = state.getCrrfSlotLabel();
                    // The slot reason is shown only when the slot label is non-empty. An empty
                    // label hides both rows.
                    if (slotLabel.length() > 0) {
                        DiagnosticsTabKt.MetricRow("CRRF Slot", slotLabel, composer2, 6);
                        String slotReason = state.getCrrfSlotReason();
                        if (slotReason.length() > 0) {
                            DiagnosticsTabKt.MetricRow("Slot Reason", slotReason, composer2, 6);
                        }
                    }
                    composer2.endReplaceGroup();
                    // The position is shown over a fixed total. For example, position 4 reads "4 /
                    // 9".
                    DiagnosticsTabKt.MetricRow("VBM Position", androidx.compose.foundation.text.selection.a_2.r(new StringBuilder(), state.getVbmPosition(), " / 9"), composer2, 6);
                    DiagnosticsTabKt.MetricRow("Active Voices", String.valueOf(state.getActiveVoiceCount()), composer2, 6);
                    DiagnosticsTabKt.MetricRow("Active Layers", String.valueOf(state.getActiveLayerCount()), composer2, 6);
                    DiagnosticsTabKt.MetricRow("HRTF Mode", state.getHrtfMode().name(), composer2, 6);
                    Integer circuitOverride = state.getCircuitOverride();
                    String circuitLabel;
                    // A null override shows "Auto". Otherwise the label comes from concatIntSuffix
                    // with "C" and the number, and a null result from that call also falls back to
                    // "Auto".
                    if (circuitOverride == null || (circuitLabel = TextBuilders.concatIntSuffix("C", circuitOverride.intValue())) == null) {
                        circuitLabel = "Auto";
                    }
                    DiagnosticsTabKt.MetricRow("Circuit Override", circuitLabel, composer2, 6);
                    // One decimal is followed by a multiplication sign. For example, 1.25 becomes
                    // "1.3×" or "1.2×", depending on the rounding that String.format applies.
                    DiagnosticsTabKt.MetricRow("Distance Scale", String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(state.getDistanceScale())}, 1)).concat("×"), composer2, 6);
                    // Immersion is scaled to a percentage with no decimals. For example, 0.756
                    // becomes "76%".
                    DiagnosticsTabKt.MetricRow("Immersion", String.format("%.0f", Arrays.copyOf(new Object[]{Float.valueOf(state.getImmersion() * 100)}, 1)).concat("%"), composer2, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) p0;
                int i3 = ((Number) p1).intValue();
                if ((i3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(535253186, i3, -1, "com.example.app.journey.ui.android.tester.DiagnosticsTab.<anonymous>.<anonymous> (DiagnosticsTab.kt:105)");
                    }
                    // Heap usage is shown to one decimal with an MB suffix, for example 12.34
                    // becomes "12.3 MB".
                    DiagnosticsTabKt.MetricRow("Heap Usage", String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(state.getHeapUsageMb())}, 1)).concat(" MB"), composer3, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
