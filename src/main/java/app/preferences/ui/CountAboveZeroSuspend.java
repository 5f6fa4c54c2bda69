package app.preferences.ui;

public final class CountAboveZeroSuspend extends O7.j_2 implements X7.d_2 {
    public int count;

    public CountAboveZeroSuspend(int arity, M7.c_2 $completion) {
        super(arity, $completion);
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 $completion) {
        CountAboveZeroSuspend countAboveZeroSuspend = new CountAboveZeroSuspend(2, $completion);
        // Each call gets its own instance holding the count, so separate invocations never
        // overwrite each other's value.
        countAboveZeroSuspend.count = ((Number) value).intValue();
        return countAboveZeroSuspend;
    }

    @Override
    public final Object invoke(Object count, Object continuation) {
        return ((CountAboveZeroSuspend) create(Integer.valueOf(((Number) count).intValue()), (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // True only for counts of 1 or more; 0 and negatives give false.
        return this.count > 0;
    }
}
