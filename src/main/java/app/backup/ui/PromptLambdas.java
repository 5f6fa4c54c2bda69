/*
 * Holds four composable lambda singletons for the first-launch restore prompt, each created once
 * during class initialisation from a content block returned by its Kt helper. Each gets a fixed
 * integer key, and false creates it untracked.
 */
package app.backup.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PromptLambdas {
    public static final ComposableLambda promptLambdaOne = ComposableLambdaKt.composableLambdaInstance(-56498419, false, FirstLaunchButtonBoldLambdaKt.getFirstLaunchButtonBoldLambda());

    public static final ComposableLambda promptLambdaTwo = ComposableLambdaKt.composableLambdaInstance(566672218, false, FirstLaunchTextButtonLambdaKt.getFirstLaunchTextButtonLambda());

    public static final ComposableLambda promptLambdaThree = ComposableLambdaKt.composableLambdaInstance(-5886570, false, FirstLaunchButtonBoldSp18LambdaKt.getFirstLaunchButtonBoldSp18Lambda());

    public static final ComposableLambda promptLambdaFour = ComposableLambdaKt.composableLambdaInstance(-2070040285, false, FirstLaunchTextButtonCenteredLambdaKt.getFirstLaunchTextButtonCenteredLambda());
}
