package app.content;

import app.flow2.W_2;
import app.flow2.n0_2;

public final class ScopeHolder {

    public final n0_2 scope;
    public final W_2 flow;

    public ScopeHolder() {
        n0_2 state = n8.p_2.c(J7.B.c);
        this.scope = state;
        // The flow wraps the same state object held in scope, so both fields observe one value.
        this.flow = new W_2(state);
    }
}
