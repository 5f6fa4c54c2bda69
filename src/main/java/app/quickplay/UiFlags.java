package app.quickplay;

/**
 * A boolean flag, starting false, held in a mutable state flow with a read-only view of it.
 */
public final class UiFlags {
    /**
     * Starts false; readers get enabledState, which wraps this flow.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow enabledFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final kotlinx.coroutines.flow.StateFlow enabledState;

    public UiFlags() {
        this.enabledState = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.enabledFlow);
    }

    /** True while an Instant Play session is running (read by the storage screen and the playback status line). */
    public boolean isEnabled() {
        return (Boolean) this.enabledFlow.getValue();
    }

    public void setEnabled(boolean enabled) {
        this.enabledFlow.setValue(enabled);
    }
}
