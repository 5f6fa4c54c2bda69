/*
 * No-argument function that reads one value from a StaticPlayerUiState on every call: kind 0
 * returns getProgressFraction(), and any other kind returns getRebuildProgress().
 */
package app.journey.ui;

import kotlin.jvm.functions.Function0;
import app.ui.model.StaticPlayerUiState;

public final class StateValueGetter implements Function0 {
    public final int kind;
    public final StaticPlayerUiState owner;

    public StateValueGetter(StaticPlayerUiState owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.getProgressFraction();
            // Covers every kind except 0, not only 1.
            default:
                return this.owner.getRebuildProgress();
        }
    }
}
