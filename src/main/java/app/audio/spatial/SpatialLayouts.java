/*
 * Builds fixed spatial tables once, in the static initializer. They are a list of zones made by
 * crossing every band with every azimuth zone, band weights keyed by layer count, an even weight
 * map, motion patterns per band and a short list of static motions. Front zones are built first
 * and rear zones after, sharing one id counter, so ids are unique and follow that order. No code
 * here changes the tables after the initializer.
 */
package app.audio.spatial;

import app.journey3.SpatialPosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Static layout tables: zone positions per band, band weights per layer count,
 * uniform band weights, motion patterns per band and the default motion list.
 */
public final class SpatialLayouts {
    /**
     * A single shared instance; every table is static, so the instance holds no state of its own.
     */
    public static final SpatialLayouts instance = new SpatialLayouts();
    public static final List<SpatialZone> layerConfigs;
    /**
     * Band weights keyed by layer count 1..8.
     */
    public static final Map<Integer, Map<ZoneBand, Float>> weightsByLayerCount;
    /**
     * Gives each band 0.25.
     */
    public static final Map<ZoneBand, Float> uniformWeights;
    /**
     * The motion patterns of each band.
     */
    public static final Map<ZoneBand, List<MotionPattern>> motionPatterns;
    public static final List<MotionPattern> staticMotions;

    static {
        // AzimuthBand.zones is split by isRear into rear and non-rear lists, which together cover
        // each zone once and keep the order of AzimuthBand.zones.
        List<AzimuthBand> hiddenZones = AzimuthBand.zones.stream()
                .filter(zone -> zone.isRear)
                .collect(Collectors.toList());
        List<AzimuthBand> visibleZones = AzimuthBand.zones.stream()
                .filter(zone -> !zone.isRear)
                .collect(Collectors.toList());

        ArrayList<SpatialZone> bandVisiblePattern = new ArrayList<>();
        // The counter starts at 1 and is not reset between the two loops, so rear ids carry on
        // from the last front id. With V front zones, band k (counting from 0) gives its front
        // zone j (counting from 0) the id k*V + j + 1.
        int id = 1;
        for (ZoneBand band : ZoneBand.ALL) {
            for (AzimuthBand zone : visibleZones) {
                float centerX = (zone.start + zone.end) / 2.0f;
                float centerY = (band.start + band.end) / 2.0f;
                // Offsets are a quarter of the zone's width and of the band's height. For a zone
                // spanning 0 to 60, centerX is 30 and quarterWidth is 15, so corner1 and corner2
                // sit at x 15 and 45 and the fourth point at 22.5.
                float quarterWidth = (zone.end - zone.start) / 4.0f;
                float quarterHeight = (band.end - band.start) / 4.0f;
                SpatialPosition center = new SpatialPosition(centerX, centerY, 1.0f);
                SpatialPosition corner1 = new SpatialPosition(
                        centerX - quarterWidth,
                        centerY - quarterHeight,
                        0.8f
                );
                SpatialPosition corner2 = new SpatialPosition(
                        centerX + quarterWidth,
                        centerY + quarterHeight,
                        1.2f
                );
                // This point moves toward zone.start by half a quarter width but toward band.end
                // by half a quarter height. Corner1, by contrast, moves both coordinates toward
                // the start.
                SpatialPosition corner3 = new SpatialPosition(
                        centerX - quarterWidth * 0.5f,
                        quarterHeight * 0.5f + centerY,
                        0.7f
                );
                bandVisiblePattern.add(
                        new SpatialZone(id, band, zone, CollectionsKt.listOf(
                                center, corner1, corner2, corner3
                        ))
                );
                ++id;
            }
        }

        for (ZoneBand band : ZoneBand.ALL) {
            for (AzimuthBand zone : hiddenZones) {
                float centerX = (zone.start + zone.end) / 2.0f;
                float centerY = (band.start + band.end) / 2.0f;
                float quarterWidth = (zone.end - zone.start) / 4.0f;
                float quarterHeight = (band.end - band.start) / 4.0f;
                // Rear zones get three points instead of four. Their third arguments (1.2, 1.0,
                // 1.4) are each larger than the front values at the matching position (1.0, 0.8,
                // 1.2).
                SpatialPosition center = new SpatialPosition(centerX, centerY, 1.2f);
                SpatialPosition cornerTL = new SpatialPosition(
                        centerX - quarterWidth,
                        centerY - quarterHeight,
                        1.0f
                );
                SpatialPosition cornerBR = new SpatialPosition(
                        centerX + quarterWidth,
                        centerY + quarterHeight,
                        1.4f
                );

                bandVisiblePattern.add(
                        new SpatialZone(id, band, zone, CollectionsKt.listOf(
                                center, cornerTL, cornerBR
                        ))
                );
                ++id;
            }
        }

        // Front and rear zones share one list, with front zones first and band by band within each
        // group.
        layerConfigs = bandVisiblePattern;

        // Entry i pairs layer count i + 1 with its weight map, so only counts 1 to 8 are keys and
        // any other count makes a lookup return null. Each map's four weights add up to 1.0, and
        // weight moves from GROUND toward CANOPY as the count grows. For example, GROUND drops
        // from 0.4 at count 1 to 0.1 from count 5 on.
        Pair<Integer, ?>[] patternWeights = new Pair[8];
        Map<ZoneBand, Float>[] patternWeightMaps = new Map[8];

        patternWeightMaps[0] = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.4f),
                new Pair<>(ZoneBand.HORIZON, 0.3f),
                new Pair<>(ZoneBand.UPPER, 0.2f),
                new Pair<>(ZoneBand.CANOPY, 0.1f));

        patternWeightMaps[1] = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.35f),
                new Pair<>(ZoneBand.HORIZON, 0.35f),
                new Pair<>(ZoneBand.UPPER, 0.2f),
                new Pair<>(ZoneBand.CANOPY, 0.1f));

        patternWeightMaps[2] = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.15f),
                new Pair<>(ZoneBand.HORIZON, 0.4f),
                new Pair<>(ZoneBand.UPPER, 0.3f),
                new Pair<>(ZoneBand.CANOPY, 0.15f));

        patternWeightMaps[3] = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.15f),
                new Pair<>(ZoneBand.HORIZON, 0.35f),
                new Pair<>(ZoneBand.UPPER, 0.3f),
                new Pair<>(ZoneBand.CANOPY, 0.2f));

        patternWeightMaps[4] = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.1f),
                new Pair<>(ZoneBand.HORIZON, 0.2f),
                new Pair<>(ZoneBand.UPPER, 0.4f),
                new Pair<>(ZoneBand.CANOPY, 0.3f));

        patternWeightMaps[5] = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.1f),
                new Pair<>(ZoneBand.HORIZON, 0.15f),
                new Pair<>(ZoneBand.UPPER, 0.35f),
                new Pair<>(ZoneBand.CANOPY, 0.4f));

        patternWeightMaps[6] = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.1f),
                new Pair<>(ZoneBand.HORIZON, 0.15f),
                new Pair<>(ZoneBand.UPPER, 0.3f),
                new Pair<>(ZoneBand.CANOPY, 0.45f));

        // Counts 7 and 8 use identical weights.
        patternWeightMaps[7] = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.1f),
                new Pair<>(ZoneBand.HORIZON, 0.15f),
                new Pair<>(ZoneBand.UPPER, 0.3f),
                new Pair<>(ZoneBand.CANOPY, 0.45f));

        for (int i = 0; i < 8; ++i) {
            patternWeights[i] = new Pair<>(i + 1, patternWeightMaps[i]);
        }
        weightsByLayerCount = MapsKt.mapOf((Pair[]) patternWeights);

        Map<ZoneBand, Float> uniformWeightsMap = MapsKt.mapOf(
                new Pair<>(ZoneBand.GROUND, 0.25f),
                new Pair<>(ZoneBand.HORIZON, 0.25f),
                new Pair<>(ZoneBand.UPPER, 0.25f),
                new Pair<>(ZoneBand.CANOPY, 0.25f)
        );
        uniformWeights = uniformWeightsMap;

        // PENDULUM is listed under both HORIZON and UPPER, and SPIRALING under both UPPER and
        // CANOPY, so a pattern does not point to a single band.
        Pair<ZoneBand, ?>[] motionPairs = new Pair[] {
                new Pair<>(ZoneBand.GROUND, CollectionsKt.listOf(
                        MotionPattern.HOVERING,
                        MotionPattern.TOWARD_CENTER,
                        MotionPattern.BACK_TO_FRONT
                )),
                new Pair<>(ZoneBand.HORIZON, CollectionsKt.listOf(
                        MotionPattern.LEFT_TO_RIGHT,
                        MotionPattern.RIGHT_TO_LEFT,
                        MotionPattern.PENDULUM
                )),
                new Pair<>(ZoneBand.UPPER, CollectionsKt.listOf(
                        MotionPattern.FIGURE_EIGHT,
                        MotionPattern.SPIRALING,
                        MotionPattern.PENDULUM
                )),
                new Pair<>(ZoneBand.CANOPY, CollectionsKt.listOf(
                        MotionPattern.CIRCULAR_ORBIT,
                        MotionPattern.RODIN_VORTEX,
                        MotionPattern.SPIRALING
                ))
        };
        motionPatterns = MapsKt.mapOf((Pair[]) motionPairs);

        // HOVERING and TOWARD_CENTER also appear in the GROUND list of motionPatterns.
        List staticMotionsList = CollectionsKt.listOf(
                MotionPattern.HOVERING,
                MotionPattern.STATIC,
                MotionPattern.TOWARD_CENTER
        );
        staticMotions = staticMotionsList;
    }
}
