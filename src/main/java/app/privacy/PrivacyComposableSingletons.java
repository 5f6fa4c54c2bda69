package app.privacy;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Creates each stateless composable lambda once, so every composition reuses the same instance.
 */
public abstract class PrivacyComposableSingletons {
    /**
     * Keys must stay unique. Key 235097885 is also the trace key inside BackIconComposable. false
     * creates each lambda untracked.
     */
    public static final ComposableLambda lambda1443369662 = ComposableLambdaKt.composableLambdaInstance(1443369662, false, PrivacyTitleComposable.INSTANCE);
    public static final ComposableLambda lambda_235097885 = ComposableLambdaKt.composableLambdaInstance(235097885, false, BackIconComposable.instance);
    public static final ComposableLambda lambda_26755558 = ComposableLambdaKt.composableLambdaInstance(26755558, false, PrivacyCenterLambda.thirdItem);
    /**
     * Field names drop the minus sign: lambda_206165489 holds key -206165489.
     */
    public static final ComposableLambda lambda_206165489 = ComposableLambdaKt.composableLambdaInstance(-206165489, false, PrivacyCenterLambda.firstItem);
    public static final ComposableLambda lambda_2079379026 = ComposableLambdaKt.composableLambdaInstance(-2079379026, false, PrivacyCenterLambda.secondItem);
    public static final ComposableLambda lambda_890914955 = ComposableLambdaKt.composableLambdaInstance(890914955, false, PrivacyCenterLambda.fourthItem);
    public static final ComposableLambda lambda1439455177 = ComposableLambdaKt.composableLambdaInstance(1439455177, false, SpacerItem.INSTANCE);
    public static final ComposableLambda lambda1178564502 = ComposableLambdaKt.composableLambdaInstance(1178564502, false, PrivateByDesignCard.INSTANCE);
    public static final ComposableLambda lambda666511568 = ComposableLambdaKt.composableLambdaInstance(666511568, false, DataPromisesCard.INSTANCE);
    public static final ComposableLambda lambda_569711018 = ComposableLambdaKt.composableLambdaInstance(-569711018, false, PrivacyCenterLambda.recordingsNote);
    public static final ComposableLambda lambda1964114440 = ComposableLambdaKt.composableLambdaInstance(1964114440, false, PrivacyCenterLambda.diagnosticsNote);
    public static final ComposableLambda lambda_161437346 = ComposableLambdaKt.composableLambdaInstance(-161437346, false, PrivacyCenterLambda.subscriptionNote);
}
