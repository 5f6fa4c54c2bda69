package s8;

public final class d_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public e_2 c;
    public Object d;
    public int q;
    public final e_2 h;

    public d_2(e_2 owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.h = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.d = result;
        // Setting the sign bit marks this as a resumption for h.d.
        this.q |= Integer.MIN_VALUE;
        return h.d(this);
    }
}
