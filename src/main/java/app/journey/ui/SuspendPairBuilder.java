/*
 * Suspend combiner that merges three flow values into one result, with mode choosing the kind.
 * Mode 0 packs a pipeline snapshot, stream timings and pipeline options into a Triple, the shape
 * PlayerStateUpdater unpacks. Mode 1 wraps a result snapshot, sort order and filter into a
 * SortedResult with a sort label.
 */
package app.journey.ui;

import audio.PipelineOptions;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import pipeline.PipelineSnapshot;
import sorting.FilterSpec;
import sorting.ResultSnapshot;
import sorting.SortOrder;
import sorting.SortedResult;
import streaming.StreamTimings;

public final class SuspendPairBuilder extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public Object first;
    public Object second;
    /**
     * Typed as Enum, so PipelineOptions and FilterSpec must be enum types for the assignments in
     * invoke to compile.
     */
    public Enum third;
    public final int mode;

    public SuspendPairBuilder(int arity, int mode, Continuation completion) { super(arity, completion); this.mode = mode; }

    /**
     * Leaves this instance's fields untouched: it fills a fresh copy that carries the mode
     * forward. Because invokeSuspend never suspends, that copy's result is returned directly.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (mode) {
            case 0: {
                PipelineSnapshot snap = (PipelineSnapshot) p1;
                StreamTimings sv = (StreamTimings) p2;
                PipelineOptions s = (PipelineOptions) p3;
                SuspendPairBuilder result = new SuspendPairBuilder(4, 0, (Continuation) p4);
                result.first = snap;
                result.second = sv;
                result.third = s;
                return result.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                ResultSnapshot p = (ResultSnapshot) p1;
                SortOrder a1 = (SortOrder) p2;
                FilterSpec set = (FilterSpec) p3;
                SuspendPairBuilder result = new SuspendPairBuilder(4, 1, (Continuation) p4);
                result.first = p;
                result.second = a1;
                result.third = set;
                return result.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object resultObject) {
        switch (mode) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(resultObject);
                PipelineSnapshot snap = (PipelineSnapshot) first;
                StreamTimings sv = (StreamTimings) second;
                PipelineOptions s = (PipelineOptions) third;
                return new Triple(snap, sv, s);
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(resultObject);
                ResultSnapshot a0 = (ResultSnapshot) first;
                SortOrder sort = (SortOrder) second;
                FilterSpec filter = (FilterSpec) third;
                // sort must be non-null, as its label is read. For example, a label of Newest
                // gives "Sorted by: Newest".
                return new SortedResult(a0, sort, filter, "Sorted by: ".concat(sort.label));
            }
        }
    }
}
