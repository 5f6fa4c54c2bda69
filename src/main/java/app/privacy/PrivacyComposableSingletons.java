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
    public static final ComposableLambda lambda_235097885 = ComposableLambdaKt.composableLambdaInstance(235097885, false, BackIconComposable.instance);
    /**
     * Field names drop the minus sign: lambda_161437346 holds key -161437346. The title, the four
     * list items and the recordings note exist nowhere under these names (README "Files left out").
     */
    public static final ComposableLambda lambda1439455177 = ComposableLambdaKt.composableLambdaInstance(1439455177, false, SpacerItemKt.getSpacerItem());
    public static final ComposableLambda lambda1178564502 = ComposableLambdaKt.composableLambdaInstance(1178564502, false, PrivateByDesignCardKt.getPrivateByDesignCard());
    public static final ComposableLambda lambda666511568 = ComposableLambdaKt.composableLambdaInstance(666511568, false, DataPromisesCardKt.getDataPromisesCard());
    public static final ComposableLambda lambda1964114440 = ComposableLambdaKt.composableLambdaInstance(1964114440, false, PrivacyCenterLambda.INSTANCE.getDiagnosticsNote());
    public static final ComposableLambda lambda_161437346 = ComposableLambdaKt.composableLambdaInstance(-161437346, false, PrivacyCenterLambda.INSTANCE.getSubscriberDataNote());
}
