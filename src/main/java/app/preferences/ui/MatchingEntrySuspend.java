package app.preferences.ui;

import app.recording2.ListAnchor;

public final class MatchingEntrySuspend extends O7.j_2 implements X7.d_2 {
    public Object item;
    public final ListAnchor expected;

    public MatchingEntrySuspend(ListAnchor listAnchor, M7.c_2 continuation) {
        super(2, continuation);
        this.expected = listAnchor;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        MatchingEntrySuspend matchingEntrySuspend = new MatchingEntrySuspend(this.expected, continuation);
        matchingEntrySuspend.item = obj;
        return matchingEntrySuspend;
    }

    @Override
    public final Object invoke(Object pair, Object continuation) {
        return ((MatchingEntrySuspend) create(pair, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // Any item that is not an I7.j_2 fails here with ClassCastException.
        I7.j_2 pair = (I7.j_2) this.item;
        // True only when c equals expected.index and d is non-null, so an entry at the right index
        // with a null d never matches.
        return ((Number) pair.c).intValue() == this.expected.index && pair.d != null;
    }
}
