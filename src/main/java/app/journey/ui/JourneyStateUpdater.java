/*
 * Turns each CycleVisualizationData snapshot into display lists on the DynamicPlayerViewModel's UI
 * state. Placements without a crrfRole become subtitle lines, capped by the phase's layer limit
 * and ordered by opacity. Every placement becomes a position dot and every echo becomes a ripple.
 * The dots also go to updateBridgeSpatialSnapshot before the state copy is published, and an
 * engine badge is derived from the active engines and the phase.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.RangesKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.Triple;
import kotlin.Unit;
import app.pipeline.CycleVisualizationData;
import app.pipeline.VisualizationEcho;
import app.pipeline.VisualizationPlacement;
import app.sort.SortingComparator;
import app.ui.model.DynamicPlayerUiState;
import app.ui.model.EchoRippleDisplay;
import app.ui.model.SubliminalSubtitleLine;
import app.ui.model.VoicePositionDot;
import kotlin.collections.CollectionsKt;

import app.journey3.JourneyPhase;

public final class JourneyStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object argument;
    public final DynamicPlayerViewModel viewModel;

    public JourneyStateUpdater(DynamicPlayerViewModel dynamicPlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dynamicPlayerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        JourneyStateUpdater journeyStateUpdater = new JourneyStateUpdater(this.viewModel, continuation);
        journeyStateUpdater.argument = obj;
        return journeyStateUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Runs the body straight away on a fresh instance that holds the snapshot. There is no
        // suspension point inside, so the state is updated before Unit returns.
        JourneyStateUpdater journeyStateUpdater = (JourneyStateUpdater) create((CycleVisualizationData) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        journeyStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DynamicPlayerUiState updatedState;
        CycleVisualizationData cycleVisualizationData = (CycleVisualizationData) this.argument;
        DynamicPlayerViewModel dynamicPlayerViewModel = this.viewModel;
        int iMaxLayers = dynamicPlayerViewModel.phaseMaxSubliminalLayers(cycleVisualizationData.phase);
        List<VisualizationPlacement> placements = cycleVisualizationData.placements;
        ArrayList arrayList = new ArrayList();
        Iterator it = placements.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Only placements with a null crrfRole can become subtitle lines. Placements with a
            // role still appear later as dots.
            if (((VisualizationPlacement) next).crrfRole == null) {
                arrayList.add(next);
            }
        }
        // Sorting comes before the cap, so take keeps the first entries in SortingComparator's
        // order. take keeps at most iMaxLayers entries, returns an empty list for 0 and throws for
        // a negative limit.
        List listSortedWith = CollectionsKt.sortedWith(arrayList, new SortingComparator(dynamicPlayerViewModel, 19));
        Iterable iterableTake = CollectionsKt.take(listSortedWith, iMaxLayers);
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableTake, 10));
        Iterator it2 = iterableTake.iterator();
        while (it2.hasNext()) {
            VisualizationPlacement visualizationPlacement = (VisualizationPlacement) it2.next();
            // The triple gives a tier label, a base opacity and a third float that is stored with
            // the line.
            Triple tripleHolderMapSubliminalTier = dynamicPlayerViewModel.mapSubliminalTier(visualizationPlacement.layerType);
            String str = (String) tripleHolderMapSubliminalTier.getFirst();
            float fFloatValue = ((Number) tripleHolderMapSubliminalTier.getSecond()).floatValue();
            float fFloatValue2 = ((Number) tripleHolderMapSubliminalTier.getThird()).floatValue();
            // High contrast raises low opacities to at least 0.3, so 0.1 becomes 0.3 while 0.6
            // stays 0.6.
            float opacity = dynamicPlayerViewModel.isHighContrastEnabled() ? RangesKt.coerceAtLeast(fFloatValue, 0.3f) : fFloatValue;
            arrayList2.add(new SubliminalSubtitleLine(visualizationPlacement.affirmationId, visualizationPlacement.affirmationText, visualizationPlacement.voice, str, opacity, fFloatValue2, visualizationPlacement.volumeDb));
        }
        // Sorts the capped lines again by their final opacity, highest first, so the display order
        // can differ from the selection order.
        List listSortedWith2 = CollectionsKt.sortedWith(arrayList2, new DescendingValueComparator());
        List<VisualizationPlacement> placements2 = cycleVisualizationData.placements;
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(placements2, 10));
        Iterator it4 = placements2.iterator();
        while (it4.hasNext()) {
            VisualizationPlacement visualizationPlacement2 = (VisualizationPlacement) it4.next();
            // Placements with a role get a fixed radius of 12.0 and are flagged. The others take a
            // radius derived from their volume in dB.
            boolean z = visualizationPlacement2.crrfRole != null;
            arrayList3.add(new VoicePositionDot(visualizationPlacement2.voice.name(), this.viewModel.voiceDotColor(visualizationPlacement2.voice), z ? 12.0f : this.viewModel.mapSubliminalDotRadius(visualizationPlacement2.volumeDb), visualizationPlacement2.azimuthDeg, visualizationPlacement2.elevationDeg, z, visualizationPlacement2.volumeDb));
        }
        List list = arrayList3;
        List<VisualizationEcho> echoes = cycleVisualizationData.echoes;
        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(echoes, 10));
        Iterator it5 = echoes.iterator();
        while (it5.hasNext()) {
            VisualizationEcho visualizationEcho = (VisualizationEcho) it5.next();
            arrayList4.add(new EchoRippleDisplay(visualizationEcho.sourceVoice.name(), this.viewModel.voiceDotColor(visualizationEcho.sourceVoice), visualizationEcho.azimuthDeg, visualizationEcho.elevationDeg, visualizationEcho.volumeDb, visualizationEcho.delayMs));
        }
        // Receives the same dot list that is published to the state below.
        this.viewModel.updateBridgeSpatialSnapshot(list);
        // The badge is "9D9" when DancingNineEngine is active in the PEAK phase, "D9" when it is
        // active in any other phase, and null when it is not active.
        String strR = cycleVisualizationData.activeEngines.contains("DancingNineEngine") ? cycleVisualizationData.phase == JourneyPhase.PEAK ? "9D9" : "D9" : null;
        StateFlow mutableUiStateFlow = this.viewModel._uiState;
        // The copy carries the sorted subtitle lines, the dots, the ripples, the active subliminal
        // tier count and the badge.
        updatedState = DynamicPlayerUiState.copy$default((DynamicPlayerUiState) ((MutableStateFlow) this.viewModel._uiState).getValue(), null, false, 0L, 0L, 0.0f, null, null, null, null, null, 0.0f, 0, 0, null, null, null, listSortedWith2, false, false, false, false, null, false, 0, null, null, null, null, list, arrayList4, cycleVisualizationData.activeSubliminalTierCount, strR, null, null, 0.0f, null, null, 0.0f, 0.0f, 0.0f, 0.0f, false, 0, 0, null, false, 0L, null, false, null, null, null, 0, 0, 0, false, null, null, null, false, 0.0f, false, null, null, null, null, false, null, null, false, false, false, false, 0.0f, 0, false, null, null, null, null, null, null, false, null, null, false, -1048577, -31, -1, 15);
        ((MutableStateFlow) mutableUiStateFlow).setValue(updatedState);
        return Unit.INSTANCE;
    }
}
