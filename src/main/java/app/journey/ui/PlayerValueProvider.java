/*
 * Supplies a progress value from a captured SessionSummaryUiState each time it is invoked; kind
 * chooses which value.
 */
package app.journey.ui;

import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;
import app.ui.model.SessionSummaryUiState;

public final class PlayerValueProvider implements Function0 {
    public final int kind;

    public final SessionSummaryUiState player;

    public PlayerValueProvider(SessionSummaryUiState player, int kind) {
        this.kind = kind;
        this.player = player;

    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // Converts a percent to a fraction: 75 becomes 0.75. The value is not clamped
                // here.
                return Float.valueOf(this.player.getCompletionPercent() / 100.0f);
            }
            case 1: {
                return this.player.getLevelProgressFraction();
            }
            default: {
                // The default kind clamps to the range 0 to 1, so 1.3 becomes 1.0 and -0.2 becomes
                // 0.0. Kind 1 returns getLevelProgressFraction as it is.
                return Float.valueOf(RangesKt.coerceIn(
                        this.player.getBlendProgressFraction(),
                        0.0f,
                        1.0f
                ));
            }
        }
    }
}
