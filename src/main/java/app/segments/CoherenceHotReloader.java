/*
 * Applies an incoming coherence delta to the pool state held in a PoolDeltaApplier and swaps in a
 * new CoherenceEngine when the delta is accepted. The added entries are copied into
 * DeltaAffirmation objects and packed with removals, score updates and keywords into a
 * CoherenceDeltaCore. A base-checksum check runs first. If state.cache reports true, the delta is
 * queued in state.listeners. Otherwise the delta is applied to the current catalog and checked for
 * unfiltered ids before the engine is replaced. The result is DeferredIncompatible, BufferedReload
 * or ReloadOutcomes.NO_OP.
 */
package app.segments;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;

import app.audio4.TextBuilders;

import app.coherence.BufferedReload;
import app.coherence.CoherenceData;
import app.coherence.CoherenceDeltaCore;
import app.coherence.CoherenceEngine;
import app.coherence.DeferredIncompatible;
import app.coherence.DeltaAffirmation;
import app.coherence.PoolDeltaApplier;
import app.coherence.ReloadOutcomes;
import app.coherence.ReloadResult;

import bundle.AffirmationEntry;
import bundle.CoherenceDelta;
import bundle.DeltaApplier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class CoherenceHotReloader implements bundle.DeltaApplier {
    /**
     * Shared with every call: applyDelta reads poolId, ids and capacity from it, appends to
     * listeners, replaces scope.current and increments versionCounter.
     */
    public final PoolDeltaApplier state;

    public CoherenceHotReloader(PoolDeltaApplier poolDeltaApplier) {
        this.state = poolDeltaApplier;
    }

    public final ReloadResult applyDelta(CoherenceDelta coherenceDelta) {
        PoolDeltaApplier state = this.state;
        Iterable iterable = coherenceDelta.getAddedAffirmations();
        // Presizes the list to the source's size when it is a collection, or 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            AffirmationEntry affirmationEntry = (AffirmationEntry) it.next();
            arrayList.add(new DeltaAffirmation(affirmationEntry.id, affirmationEntry.theme, affirmationEntry.tier, affirmationEntry.transitionScores, affirmationEntry.therapeuticClusters, affirmationEntry.hiddenGemChainIds, affirmationEntry.subliminalSafe));
        }

        CoherenceDeltaCore coherenceDeltaCore = new CoherenceDeltaCore(arrayList, coherenceDelta.getRemovedAffirmationIds(), coherenceDelta.getUpdatedTransitionScores(), coherenceDelta.getAddedPfKeywords());
        String baseChecksum = coherenceDelta.getBase_checksum();
        int i = coherenceDelta.getDelta_version();
        // Remains NO_OP unless the checksum check defers, so both the accepted-with-warning path
        // and a completed reload return NO_OP.
        ReloadResult reloadResult2 = ReloadOutcomes.NO_OP;

        // A mismatch counts only when both checksums are present and differ; a base checksum found
        // in state.ids is accepted. Otherwise an additive-only delta (no removals, no score
        // updates) is accepted with a warning if its version is at most capacity + 1. For example,
        // with capacity 3, version 4 passes and version 5 is deferred.
        if (baseChecksum != null && state.poolId != null && !baseChecksum.equals(state.poolId)) {
            Set set = state.ids;
            if (!set.contains(baseChecksum)) {
                boolean isEmpty = coherenceDelta.getRemovedAffirmationIds().isEmpty();
                int i2 = state.capacity;
                if (isEmpty && coherenceDelta.getUpdatedTransitionScores().isEmpty() && i <= i2 + 1) {
                    System.out.println("[CoherenceHotReloader] \u26a0\ufe0f WP-C warn: accepting additive-only delta with non-matching checksum (base=" + baseChecksum + " loaded=" + state.poolId + " deltaVersion=" + i + ")");
                } else {
                    reloadResult2 = new DeferredIncompatible("Checksum mismatch: delta.base_checksum=" + baseChecksum + ", loaded=" + state.poolId + ", compatible=" + set + ", deltaVersion=" + i + ", loadedDeltaVersion=" + i2);
                }
            }
        }

        if (reloadResult2 instanceof DeferredIncompatible) {
            return reloadResult2;
        }

        // When this returns true, the delta is queued instead of applied. The pending count is
        // printed as size + 1 because it is logged before the add.
        if ((Boolean) state.cache.invoke()) {
            java.util.List arrayList2 = state.listeners;
            System.out.println("[CoherenceHotReloader] Session active \u2014 buffering checksum-valid delta (pending=" + (arrayList2.size() + 1) + ")");
            arrayList2.add(coherenceDeltaCore);
            return new BufferedReload();
        }

        // Trial application against the current catalog: any ids from collectUnfilteredIds defer
        // the delta before the engine or counter changes.
        CoherenceData applyDelta = state.applyDelta(state.scope.current.getCatalog(), coherenceDeltaCore);
        ArrayList collectUnfilteredIds = state.collectUnfilteredIds(applyDelta);
        if (!collectUnfilteredIds.isEmpty()) {
            return new DeferredIncompatible("G-CE1-SEG: stale segment pointer(s): " + collectUnfilteredIds);
        }

        CoherenceData coherenceData = state.scope.current.getCatalog();
        String version = coherenceData.getVersion();
        // The catalog is read again and the delta re-applied; this result is what becomes the new
        // engine, and an unfiltered id here leaves the prior engine and returns NO_OP.
        CoherenceData applyDelta2 = state.applyDelta(coherenceData, coherenceDeltaCore);
        ArrayList collectUnfilteredIds2 = state.collectUnfilteredIds(applyDelta2);
        if (!collectUnfilteredIds2.isEmpty()) {
            System.out.println("[CoherenceHotReloader] G-CE1-SEG reject: missing segment ref(s) " + collectUnfilteredIds2 + " — keeping prior engine");
            return reloadResult2;
        }

        // The counter counts deltas applied since this state was created, and it feeds both the
        // log line and the observer callback.
        state.scope.current = new CoherenceEngine(applyDelta2, state.policy, state.source);
        state.versionCounter++;
        String str = applyDelta2.getVersion();
        int size = arrayList.size();
        int size2 = coherenceDelta.getRemovedAffirmationIds().size();
        StringBuilder sb = new StringBuilder("[CoherenceHotReloader] HOT-RELOAD version=");
        sb.append(version);
        sb.append("→");
        sb.append(str);
        sb.append(", delta_count=");
        TextBuilders.appendQuad(sb, state.versionCounter, ", added=", size, ", removed=");
        sb.append(size2);
        System.out.println(sb.toString());

        Function2 exposurePointFromCurrent = state.observers;
        if (exposurePointFromCurrent != null) {
             exposurePointFromCurrent.invoke(applyDelta2.getVersion(), state.versionCounter);
        }

        // Once five deltas have been applied, this recommendation prints on the fifth apply and on
        // every later one.
        if (state.versionCounter >= 5) {
            System.out.println("[CoherenceHotReloader] ⚠️ Reached delta threshold (" + state.versionCounter + " >= 5). Full coherence regeneration recommended.");
        }

        return reloadResult2;
    }
}
