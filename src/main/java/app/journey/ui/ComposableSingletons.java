/*
 * Holds one shared ComposableLambda per content block, so each read of a field returns the same
 * wrapper object rather than a new one. Every field is built once, when the class initializes, by
 * composableLambdaInstance with an int key, tracked set to false and a singleton block as the
 * body. The blocks come either from a class's INSTANCE or instance field or from named fields of
 * ComposableLambda2. Five fields also have getters, and since all fields are public, a getter and
 * a direct read give the identical object.
 */
package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract and with only static members, so it has no instances; callers read its fields or
 * getters.
 */
public abstract class ComposableSingletons {
    /**
     * Each key differs from every other key in this class, and the block passed last is what runs
     * when the lambda is invoked.
     */
    public static final ComposableLambda lambdaPrimary = ComposableLambdaKt.composableLambdaInstance(-1651055442, false, BackIconLambda2.INSTANCE);
    public static final ComposableLambda lambdaSecondary = ComposableLambdaKt.composableLambdaInstance(1657440711, false, OutlinedButtonText.INSTANCE);
    public static final ComposableLambda lambdaTertiary = ComposableLambdaKt.composableLambdaInstance(544992024, false, ClearCacheButtonLabel.INSTANCE);
    public static final ComposableLambda lambdaQuaternary = ComposableLambdaKt.composableLambdaInstance(-52237194, false, AnimatedTextLambda.INSTANCE);
    public static final ComposableLambda lambdaQuinary = ComposableLambdaKt.composableLambdaInstance(1123729334, false, DynamicPlayerMessageContent.INSTANCE);
    /**
     * Here the block is a named field of ComposableLambda2 rather than a class's own INSTANCE;
     * several fields below use the same form.
     */
    public static final ComposableLambda lambdaSenary = ComposableLambdaKt.composableLambdaInstance(-1186892548, false, ComposableLambda2.DynamicPlayerButtonText);
    public static final ComposableLambda lambdaSeptenary = ComposableLambdaKt.composableLambdaInstance(-1866994795, false, BoldLabelContent.INSTANCE);
    public static final ComposableLambda lambdaOctonary = ComposableLambdaKt.composableLambdaInstance(-389092980, false, RecordOneLineLabel.instance);
    public static final ComposableLambda lambdaNonary = ComposableLambdaKt.composableLambdaInstance(547289929, false, BoldSymbolLabel.INSTANCE);
    public static final ComposableLambda lambdaDenary = ComposableLambdaKt.composableLambdaInstance(-1609256804, false, ComposableLambda2.ReturnHomeButtonText);
    public static final ComposableLambda lambdaUndenary = ComposableLambdaKt.composableLambdaInstance(-1623398871, false, CloseIconLambda2.INSTANCE);
    public static final ComposableLambda lambdaDuodenary = ComposableLambdaKt.composableLambdaInstance(-1268756481, false, ComposableLambda2.ContinueToSummaryButtonText);
    public static final ComposableLambda lambdaTredenary = ComposableLambdaKt.composableLambdaInstance(1183710948, false, OpenMyContentLabel.instance);
    public static final ComposableLambda lambdaQuattuordenary = ComposableLambdaKt.composableLambdaInstance(-485661189, false, BoldButtonLabel2.instance);
    public static final ComposableLambda lambdaQuindenary = ComposableLambdaKt.composableLambdaInstance(-1240978826, false, ComposableLambda2.DynamicPlayerButtonLabel);
    public static final ComposableLambda lambdaSexdenary = ComposableLambdaKt.composableLambdaInstance(-1226484316, false, DismissIconContent.instance);
    public static final ComposableLambda lambdaSeptendenary = ComposableLambdaKt.composableLambdaInstance(-1791414526, false, DisableButtonLabel.instance);
    public static final ComposableLambda lambdaOctodenary = ComposableLambdaKt.composableLambdaInstance(199911522, false, DismissIconLambda.INSTANCE);
    public static final ComposableLambda lambdaNovemdenary = ComposableLambdaKt.composableLambdaInstance(-1583558924, false, ComposableLambda2.DynamicPlayerOutlinedButtonLabel);
    public static final ComposableLambda lambdaVigintenary = ComposableLambdaKt.composableLambdaInstance(1586616325, false, AudioTrackRepository.content);
    public static final ComposableLambda lambdaUnvigintenary = ComposableLambdaKt.composableLambdaInstance(669558088, false, ComposableLambda2.ResetDefaultsButtonText);

    /**
     * Returns the field as it is, the same object a direct read of lambdaSexdenary gives; the
     * other four getters work the same way.
     */
    public static ComposableLambda getSexdenaryLambda() {
        return lambdaSexdenary;
    }

    public static ComposableLambda getNovemdenaryLambda() {
        return lambdaNovemdenary;
    }

    public static ComposableLambda getSeptendenaryLambda() {
        return lambdaSeptendenary;
    }

    public static ComposableLambda getVigintenaryLambda() {
        return lambdaVigintenary;
    }

    public static ComposableLambda getOctodenaryLambda() {
        return lambdaOctodenary;
    }
}
