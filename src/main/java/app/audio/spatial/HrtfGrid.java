package app.audio.spatial;

import app.sort.SortingComparator;
import app.util.SortUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Spatial grid — lookup structure for HRTF positions.
 *
 * The grid is constructed from a position table (azimuth[] and elevation[] in degrees).
 * Buckets are keyed by quantized elevation value.
 */
public final class HrtfGrid {

    // ── All grid positions ──────────────────────────────────────────

    public final float[] azimuths;
    public final float[] elevations;

    // ── Unique elevation values (sorted ascending), for quantization ──

    public final float[] uniqueElevations;

    // ── Bucket map: quantized elevation → list of position indices ──

    /** Bucket size in degrees — derived from minimum elevation step in the grid. */
    public final float bucketSize;

    /** Bucket key → position indices in that bucket.
     * Key = round(elevation / bucketSize). */
    public final LinkedHashMap<Integer, List<Integer>> buckets;

    // ── Constructor ─────────────────────────────────────────────────

    public HrtfGrid(float[] azimuths, float[] elevations) {
        // The caller's arrays are kept as given, not copied, and are stored before the size checks
        // run.
        this.azimuths = azimuths;
        this.elevations = elevations;
        if(azimuths.length != elevations.length)
            throw new IllegalArgumentException(
                    "Azimuth and elevation arrays must have same size: " +
                            azimuths.length + " != " + elevations.length);
        if(azimuths.length == 0)
            throw new IllegalArgumentException("Grid must have at least one position");

        // Extract and sort unique elevations
        TreeSet<Float> uniqueSet = new TreeSet<Float>();
        // Duplicate elevations collapse here, so uniqueElevations is sorted ascending with no
        // repeats.
        for(float el : elevations) {uniqueSet.add(el);}
        this.uniqueElevations = kotlin.collections.CollectionsKt.toFloatArray(uniqueSet);

        // Derive bucket size from minimum elevation step
        float bucketSize = 5.0f; // default for a single elevation
        if(uniqueElevations.length > 1) {
            float minStep = Float.MAX_VALUE;
            for(int i = 1; i < uniqueElevations.length; i++) {
                float step = uniqueElevations[i] - uniqueElevations[i - 1];
                // Steps of 0.01 degree or less are ignored; if no step is larger, bucketSize stays
                // Float.MAX_VALUE and every position lands in bucket 0.
                if(step > 0.01f && step < minStep) minStep = step;
            }
            // Example: elevations every 10 degrees give bucketSize 10, while a 0.5-degree spacing
            // is raised to 1.
            bucketSize = Math.max(minStep, 1.0f);
        }
        this.bucketSize = bucketSize;

        // Build bucket map: group indices by quantized elevation
        LinkedHashMap<Integer, List<Integer>> bucketMap = new LinkedHashMap<Integer, List<Integer>>();
        // Indices are appended in ascending order, and map keys keep the order in which they were
        // first seen.
        for(int i = 0; i < azimuths.length; i++) {
            // Math.rint rounds halves to even: with bucketSize 10, elevation 45 goes to key 4 and
            // 55 to key 6.
            int key = (int)(float)Math.rint(this.elevations[i] / bucketSize);
            List<Integer> indices = bucketMap.get(key);
            if(indices == null) {
                indices = new ArrayList<Integer>();
                bucketMap.put(key, indices);
            }
            indices.add(i);
        }

        // Sort the indices of each bucket that holds more than one position
        for(Map.Entry<Integer, List<Integer>> entry : bucketMap.entrySet()) {
            List<Integer> indices = entry.getValue();
            if(indices.size() > 1) {SortUtils.sortWith(indices, new SortingComparator(this, 3));}
        }

        this.buckets = bucketMap;
    }

    // ── Public API ──────────────────────────────────────────────────

    /**
     * Find the two grid positions in the query's elevation bucket that bracket
     * the query azimuth, and the interpolation fraction between them.
     *
     * If elevation bucket is missing (gap in grid), falls back to nearest 2D position.
     *
     * @param queryAzimuth  target azimuth in degrees
     * @param queryElevation target elevation in degrees
     * @return triple holding lo, hi, and fraction;
     *         if lo == hi, weight is 0
     */
    public kotlin.Triple<Integer, Integer, Float> findBracketing(float queryAzimuth, float queryElevation) {
        // Bucket of the query elevation
        int queryBucket = (int)(float)Math.rint(queryElevation / bucketSize);

        // Uses the same rounding as the constructor, so a query at a grid elevation finds that
        // elevation's bucket.
        List<Integer> indices = buckets.get(queryBucket);
        if(indices == null) {
            // Gap in grid — fall back to nearest 2D position
            int nearest = findNearest(queryAzimuth, queryElevation);
            return new kotlin.Triple(nearest, nearest, 0.0f);
        }

        // A lone position in the bucket is returned as both ends, with fraction 0.
        if(indices.size() == 1) {return new kotlin.Triple(indices.get(0), indices.get(0), 0.0f);}

        // Positions in same elevation ring — azimuth-bracket
        int lo = ((Number)kotlin.collections.CollectionsKt.last(indices)).intValue();
        int hi = ((Number)kotlin.collections.CollectionsKt.first(indices)).intValue();
        float aLo = azimuths[lo];
        float aHi = azimuths[hi];

        // Find bracketing pair
        for(int idx : indices) {
            // lo ends as the largest azimuth at or below the query and hi as the smallest at or
            // above it; with none on a side, that end keeps its starting index.
            float a = azimuths[idx];
            if(a <= queryAzimuth) {
                if(a > aLo || aLo > queryAzimuth) {lo = idx; aLo = a;}
            }
            if(a >= queryAzimuth) {
                if(a < aHi || aHi < queryAzimuth) {hi = idx; aHi = a;}
            }
        }

        // Interpolate azimuth
        float span = (aHi - aLo) % 360.0f;
        // Java % keeps the dividend's sign, so both wraps are needed: aLo 350 and aHi 10 give
        // -340, wrapped to 20.
        if(span > 180.0f) span -= 360.0f;
        if(span < -180.0f) span += 360.0f;
        float frac;
        // A span of 0.01 degree or less, including lo == hi, gives fraction 0.
        if(span > 0.01f) {
            float dAz = (queryAzimuth - aLo) % 360.0f;
            if(dAz > 180.0f) dAz -= 360.0f;
            if(dAz < -180.0f) dAz += 360.0f;
            // Example: span 20 and a query of 355 from aLo 350 give 5 / 20 = 0.25; results outside
            // 0..1 are clamped.
            frac = kotlin.ranges.RangesKt.coerceIn(dAz / span, 0.0f, 1.0f);
        } else frac = 0.0f;

        return new kotlin.Triple<>(lo, hi, frac);
    }

    /**
     * Find nearest grid position to the query direction using angular distance.
     *
     * Searches bucket for query elevation ± 1 bucket for efficiency.
     *
     * @param queryAzimuth  azimuth in degrees
     * @param queryElevation elevation in degrees
     * @return position index of nearest grid entry
     */
    public int findNearest(float queryAzimuth, float queryElevation) {
        int qBucket = (int)(float)Math.rint(queryElevation / bucketSize);
        // Ties keep the first index found, since only a strictly smaller distance replaces it.
        int bestIdx = 0;
        float bestDist = Float.MAX_VALUE;

        // Search query bucket and ±1 neighbors
        for(int delta = -1; delta <= 1; delta++) {
            List<Integer> indices = buckets.get(qBucket + delta);
            if(indices == null) continue;
            for(int idx : indices) {
                float dist = SpatialMath.angularDistance(queryAzimuth, queryElevation, azimuths[idx], elevations[idx]);
                if(dist < bestDist) {bestDist = dist; bestIdx = idx;}
            }
        }

        // If still not found (far from any bucket), linear scan fallback
        if(bestDist == Float.MAX_VALUE)
            for(int i = 0; i < azimuths.length; i++) {
                float dist = SpatialMath.angularDistance(queryAzimuth, queryElevation, azimuths[i], elevations[i]);
                if(dist < bestDist) {bestDist = dist; bestIdx = i;}
            }
        return bestIdx;
    }

    /**
     * descending picks the largest elevation at or below the query, otherwise the smallest at or
     * above; when none qualifies, the lowest elevation is returned. Example: {-10, 0, 10} and
     * query 5 give 0 or 10.
     */
    public float nearestElevation(float queryElevation, boolean descending) {
        if(uniqueElevations.length == 0) return queryElevation;

        float nearest = uniqueElevations[0];

        for(float candidateElevation : uniqueElevations) {
            if(descending
                    ? candidateElevation <= queryElevation && (candidateElevation > nearest || nearest > queryElevation)
                    : candidateElevation >= queryElevation && (candidateElevation < nearest || nearest < queryElevation)) {
                nearest = candidateElevation;
            }
        }
        return nearest;
    }
}
