/*
 * Samples a curve stored as an array of points, built once through a factory on first access and
 * then shared by all callers. nearestCurveDistance measures how close a point lies to the curve
 * after scaling the curve about the centre (0.5, 0.5). pointAt interpolates a point at a
 * fractional progress along the array.
 */
package ui.particles;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;

import app.affirmation.core.CommonUtils;
import app.core.AppUtils;
import app.journey3.ModelFactory;

import kotlin.Lazy;

/**
 * Curve points and sampling functions.
 */
public final class CurveSampler {
    public static float lastProgress;
    public static final Lazy curvePoints = AppUtils.newLazy(new ModelFactory(27));

    /**
     * Returns a squared distance, not a plain one. A coarse pass checks every sixth point, then a
     * fine pass checks each point within six indices of the best coarse hit. An empty array yields
     * Float.MAX_VALUE.
     */
    public static float nearestCurveDistance(float nx, float ny, float len2OffCurve) {
        Offset[] points = getCurvePoints();
        float minDist = Float.MAX_VALUE;
        int nearestIdx = 0;

        // Coarse search
        for (int i = 0; i < points.length; i += 6) {
            // With len2OffCurve 2, a point at x=0.75 is compared at 0.5+0.25*2=1.0.
            float gridX = 0.5f + (Offset.getX_impl(points[i].unbox_impl()) - 0.5f) * len2OffCurve;
            float gridY = 0.5f + (Offset.getY_impl(points[i].unbox_impl()) - 0.5f) * len2OffCurve;
            float dx = nx - gridX;
            float dy = ny - gridY;
            float distSq = dx * dx + dy * dy;
            if (distSq < minDist) {
                minDist = distSq;
                nearestIdx = i;
            }
        }

        // Fine search
        int start = Math.max(0, nearestIdx - 6);
        int end = Math.min(points.length - 1, nearestIdx + 6);
        for (int i = start; i <= end; i++) {
            float gridX = 0.5f + (Offset.getX_impl(points[i].unbox_impl()) - 0.5f) * len2OffCurve;
            float gridY = 0.5f + (Offset.getY_impl(points[i].unbox_impl()) - 0.5f) * len2OffCurve;
            float dx = nx - gridX;
            float dy = ny - gridY;
            float distSq = dx * dx + dy * dy;
            if (distSq < minDist) {
                minDist = distSq;
            }
        }

        return minDist;
    }

    public static Offset[] getCurvePoints() {
        return (Offset[]) curvePoints.getValue();
    }

    // Linearly interpolated point at progress t (clamped to 0..1)
    public static long pointAt(float t) {
        // With 101 points, t=0.425 gives idx 42.5, i0=42 and frac 0.5, which is the midpoint. t=1
        // gives idx 100, i0 clamped to 99 and frac 1, which is the last point.
        float idx = CommonUtils.coerceFloat(t, 0f, 1f) * (getCurvePoints().length - 1);
        int i0 = CommonUtils.coerceInt((int) idx, 0, getCurvePoints().length - 2);
        int i1 = i0 + 1;
        float frac = idx - i0;

        float x = Offset.getX_impl(getCurvePoints()[i0].unbox_impl()) + (Offset.getX_impl(getCurvePoints()[i1].unbox_impl()) - Offset.getX_impl(getCurvePoints()[i0].unbox_impl())) * frac;
        float y = Offset.getY_impl(getCurvePoints()[i0].unbox_impl()) + (Offset.getY_impl(getCurvePoints()[i1].unbox_impl()) - Offset.getY_impl(getCurvePoints()[i0].unbox_impl())) * frac;

        return OffsetKt.Offset(x, y);
    }
}
