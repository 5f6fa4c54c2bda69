package app.quickplay;

/**
 * A boolean flag, starting false, held in a mutable state flow with a read-only view of it.
 */
public final class UiFlags {
    /**
     * Starts false; readers get enabledState, which wraps this flow.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow enabledFlow = n8.p_2.c(Boolean.FALSE);
    public final app.flow2.W_2 enabledState;

    public UiFlags() {
        this.enabledState = new app.flow2.W_2(this.enabledFlow);
    }
}
