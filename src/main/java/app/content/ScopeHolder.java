package app.content;

import app.flow2.W_2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ScopeHolder {

    public final MutableStateFlow scope;
    public final W_2 flow;

    public ScopeHolder() {
        MutableStateFlow state = n8.p_2.c(J7.B.c);
        this.scope = state;
        // The flow wraps the same state object held in scope, so both fields observe one value.
        this.flow = new W_2(state);
    }
}
