/*
 * Creates the shared, untracked content lambdas for the back arrow and the help icon once, at
 * class load. Their keys 80768456 and -445885863 match the keys those composables pass to their
 * trace events.
 */
package app.ui.wizard;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class WizardComposables {
    public static final ComposableLambda arrowBackLambda;
    public static final ComposableLambda helpIconLambda;

    static {
        ArrowBackIconComposable arrowBackIconComposable = ArrowBackIconComposable.INSTANCE;
        arrowBackLambda = ComposableLambdaKt.composableLambdaInstance(80768456, false, arrowBackIconComposable);
        helpIconLambda = ComposableLambdaKt.composableLambdaInstance(-445885863, false, HelpIconComposable.INSTANCE);
    }
}
