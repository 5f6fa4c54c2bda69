/*
 * Resumes RuntimeTierProber.runProbe: the resumed value goes into result, the top bit of stateBits
 * is set, and runProbe is called again with two nulls and this object, whose format, offset, file
 * and source fields are not set in this class.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import app.journey3.DeviceTier;
import java.io.File;

public final class LoadFileContinuation extends ContextualContinuation {

    public Object result;

    public int stateBits;
    public final RuntimeTierProber owner;

    public DeviceTier format;
    public long offset;
    public File file;
    public AudioDecoder source;

    public LoadFileContinuation(RuntimeTierProber owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.runProbe(null, null, this);
    }
}
