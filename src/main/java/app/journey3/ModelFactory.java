/*
 * A no-argument function whose result depends only on the selector fixed at construction.
 * Selectors 0 to 18 produce serializers for models, enums, maps, lists and sets, or a configured
 * Json instance (13). Selectors 20 to 26 build particle styles. Selector 27 samples 180 normalized
 * points along a vector path, or along a sine wave when that path can't be used. Selector 19
 * returns Unit. Selector 28 and every unmatched value return library results.
 */
package app.journey3;

import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;

import app.affirmation.core.CommonUtils;
import app.coherence.QueryLambda;
import app.pipeline.EchoDepth;
import app.util4.AppHelpers;
import animation.AuroraInkWashStyle;
import animation.ConstellationMurmurationStyle;
import animation.HeartbeatStyle;
import animation.NebulaStyle;
import animation.TemporalRiverStyle;
import ui.particles.CurveSampler;
import ui.particles.MotionPattern;
import ui.particles.Orientation;
import com.stripe.android.financialconnections.model.Balance;
import com.stripe.android.financialconnections.model.BalanceRefresh;
import kotlin.Unit;
import kotlinx.serialization.json.JsonBuilder;

public final class ModelFactory implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke. Values outside 0 to 28 are not rejected; they take the default
     * branch.
     */
    public final int selector;

    public ModelFactory(int selector) {
        this.selector = selector;
    }


    /**
     * Returns Object, so callers must cast to the type that their selector produces. Cases 7, 9 to
     * 11, 14, 15 and 27 create new objects on every call.
     */
    public final Object invoke() {
        switch (selector) {
            case 0:
                return EchoDepth.Companion.serializer();
            case 1:
                // Enum serializers are created anew on each call from the enum's values() array.
                // The serial name passed here is what appears in encoded data.
                return kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("com.velroren.sdk.core.models.NeuroacousticArchetype", NeuroacousticArchetype.values());
            case 2:
                return kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("com.velroren.sdk.core.models.D9ScheduleMode", D9Schedule.values());
            case 3:
                return AffirmationsDetailComponent.Companion.serializer();
            case 4:
                return BlendMode2.Companion.serializer();
            case 5:
                return MotionMode.Companion.serializer();
            case 6:
                return BudgetManager.Companion.serializer();
            case 7:
                // Map serializer with int keys and DeviceTier values. Case 8 returns the
                // DeviceTier serializer on its own.
                return new kotlinx.serialization.internal.LinkedHashMapSerializer(kotlinx.serialization.internal.IntSerializer.INSTANCE, DeviceTier.Companion.serializer());
            case 8:
                return DeviceTier.Companion.serializer();
            case 9:
                // Cases 9, 10 and 11 each return a new list-of-strings serializer and behave the
                // same way.
                return new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 10:
                return new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 11:
                return new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 12:
                return kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("com.velroren.sdk.core.models.SupportVoices", SupportVoices.values());
            case 13:
                // Json configuration block
                final class QueryLambda23 implements QueryLambda {
                public QueryLambda23() {
                }

                @Override
                public final Object invoke(Object receiver) {
                    // The receiver is the Json builder passed in by createJson.
                    JsonBuilder builder = (JsonBuilder) receiver;
                    // ignoreUnknownKeys skips input properties that have no matching field instead
                    // of failing. coerceInputValues replaces unusable values, such as null for a
                    // non-null property or an unknown enum name, with the property default.
                    builder.setIgnoreUnknownKeys(true);
                    builder.setCoerceInputValues(true);
                    return Unit.INSTANCE;
                }

                }

                return AppHelpers.createJson(new QueryLambda23());
            case 14:
                return new kotlinx.serialization.internal.LinkedHashMapSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE, kotlinx.serialization.internal.FloatSerializer.INSTANCE);
            case 15:
                // A LinkedHashSet keeps insertion order, so decoded strings keep the order they
                // had in the input.
                return new kotlinx.serialization.internal.LinkedHashSetSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE);
            case 16:
                return JourneyType.Companion.serializer();
            case 17:
                return kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("com.velroren.sdk.core.models.JourneyIntent", AffirmationsDetailComponent.values());
            case 18:
                return kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("com.velroren.sdk.core.models.JourneyType", JourneyType.values());
            case 19:
                return Unit.INSTANCE;
            case 20:
                return new ConstellationMurmurationStyle(MotionPattern.CIRCULAR);
            case 21:
                return new ConstellationMurmurationStyle();
            case 22:
                NebulaStyle nebulaStyle = new NebulaStyle();
                // rngState is overwritten with a fixed value after construction, so every instance
                // made here starts from the same state.
                nebulaStyle.rngState = 12345;
                return nebulaStyle;
            case 23:
                return new AuroraInkWashStyle(1);
            case 24:
                return new AuroraInkWashStyle(0);
            case 25:
                return new HeartbeatStyle();
            case 26:
                return new TemporalRiverStyle(Orientation.HORIZONTAL);
            case 27:
                try {
                    // If the path data fails to parse, an exception is thrown. The catch below
                    // swallows it, and the sine-wave fallback is used.
                    Path androidPath = androidx.core.graphics.PathParser.createPathFromPathData("M35.3,5.9 c-5.0,3.1 -8.6,10.7 -13.7,28.9 c-11.1,40.0 -17.0,62.0 -17.4,65.4 c-0.5,4.7 2.3,7.8 7.2,7.8 c6.3,0.0 6.8,-1.3 17.1,-40.0 c7.2,-26.9 11.5,-42.1 12.4,-43.8 c1.4,-2.6 5.2,9.8 14.5,47.3 c8.9,35.7 13.9,45.9 23.4,47.2 c11.2,1.5 16.1,-8.0 27.3,-52.7 c3.8,-15.1 8.1,-31.1 9.6,-35.5 l2.6,-8.0 l1.5,3.5 c0.8,1.9 4.1,13.4 7.4,25.5 c17.3,64.0 43.2,152.4 46.5,158.9 c4.7,9.4 10.6,13.0 17.7,10.6 c7.9,-2.6 12.6,-13.7 22.2,-52.4 c6.8,-27.6 11.0,-41.6 12.4,-41.6 c1.4,0.0 5.5,13.8 12.4,41.5 c9.7,38.7 13.9,49.0 21.3,52.2 c7.4,3.1 13.5,-0.3 18.2,-10.0 c3.1,-6.4 12.5,-37.7 20.6,-68.9 c4.4,-16.9 4.5,-17.9 3.0,-20.8 c-1.7,-3.2 -5.0,-4.6 -9.1,-3.6 c-3.6,0.9 -5.2,5.1 -12.4,31.6 c-9.8,36.2 -14.1,51.4 -14.9,52.9 c-1.2,2.1 -6.1,-13.6 -13.1,-42.3 c-10.5,-42.8 -15.4,-52.6 -26.0,-52.6 c-10.5,0.0 -15.6,10.3 -26.0,52.7 c-3.4,13.6 -7.5,29.1 -9.2,34.3 l-3.1,9.5 l-1.5,-3.5 c-1.4,-3.6 -17.0,-57.8 -35.7,-124.5 c-15.5,-55.5 -18.2,-63.1 -23.8,-68.3 c-3.3,-3.1 -9.4,-3.9 -13.5,-1.8 c-7.1,3.7 -11.2,13.8 -20.6,51.6 c-7.1,28.0 -11.2,42.0 -12.6,42.0 c-1.2,0.0 -5.5,-14.6 -12.0,-40.5 c-10.8,-43.9 -15.1,-53.1 -25.2,-54.2 c-3.1,-0.3 -5.2,0.1 -7.5,1.6z");
                    // With forceClosed false, getLength measures the first contour as drawn.
                    // PathMeasure covers only that contour unless nextContour is called.
                    PathMeasure androidPathMeasure = new PathMeasure(androidPath, false);

                    float length = androidPathMeasure.getLength();
                    // The measured length is stored in the static CurveSampler.lastProgress. The
                    // sampling loop reads the length back from that shared field, not from the
                    // local.
                    CurveSampler.lastProgress = length;
                    // Paths 100 units long or shorter skip sampling and fall through to the
                    // fallback.
                    if (length > 100.0f) {
                        int pointCount = 180;
                        Offset[] points = new Offset[pointCount];

                        float[] floatArray = new float[2];
                        // Coordinates are divided by these values and clamped to 0..1. For
                        // example, (153.5, 113) maps to (0.5, 0.5), and any point beyond the box
                        // sticks to the nearest edge.
                        float scaleW = 307.0f;
                        float scaleH = 226.0f;

                        for (int i = 0; i < pointCount; i++) {
                            // Dividing by 179, not 180, makes i=0 land at distance 0 and i=179 at
                            // the full length. For a length of 1790, the step is 10 units.
                            float dist = (i * CurveSampler.lastProgress) / 179;
                            // getPosTan writes x and y into floatArray. The tangent is not
                            // requested because null is passed.
                            androidPathMeasure.getPosTan(dist, floatArray, null);
                            float px = CommonUtils.coerceFloat(floatArray[0] / scaleW, 0.0f, 1.0f);
                            float py = CommonUtils.coerceFloat(floatArray[1] / scaleH, 0.0f, 1.0f);
                            points[i] = Offset.box_impl(OffsetKt.Offset(px, py));
                        }
                        // A point counts as usable when either coordinate exceeds 0.01, meaning it
                        // is not sitting at the top-left corner.
                        int validPointCount = 0;
                        for (int i = 0; i < pointCount; i++) {
                            Offset p = points[i];
                            if (Offset.getX_impl(p.unbox_impl()) > 0.01f || Offset.getY_impl(p.unbox_impl()) > 0.01f) {
                                validPointCount++;
                            }
                        }


                        // More than half of the 180 points, over 90, must be usable. Otherwise
                        // control falls through to the sine wave.
                        if (validPointCount > 90) {
                            return points;
                        }
                    }
                } catch (Exception unused) {
                }
                // Fallback: a sine wave across the width
                int pointCount = 180;
                Offset[] points = new Offset[pointCount];
                for (int i = 0; i < pointCount; i++) {
                    // f runs from 0 to 1 across the points, so x spans 0.1 to 0.9. y = 0.5 −
                    // 0.25·sin(4πf) draws two full periods between 0.25 and 0.75, so the
                    // 0.05..0.95 clamp never alters a value. For example, f=0.125 gives sin(π/2)=1
                    // and y=0.25.
                    float f = (float) i / 179;
                    float x = 0.1f + (f * 0.8f);
                    float y = 0.5f - ((float) Math.sin(f * 4.0f * 3.1415927f) * 0.25f);
                    float coercedY = CommonUtils.coerceFloat(y, 0.05f, 0.95f);
                    long v = OffsetKt.Offset(x, coercedY);
                    points[i] = Offset.box_impl(v);
                }
                return points;
            case 28:
                // Selector 28 and all unmatched selectors return these library calls' results, so
                // no selector value is rejected by the switch.
                return Balance.Type.a();
            default:
                return BalanceRefresh.BalanceRefreshStatus.a();
        }
    }
}
