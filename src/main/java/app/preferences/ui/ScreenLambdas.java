/*
 * Holds three composable lambdas, used as header, body and footer. Each is built once at class
 * load from a singleton content object, with its own fixed key and tracking off. The singletons
 * are read before each lambda is built, so they must already be initialised.
 */
package app.preferences.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenLambdas {

    public static final ComposableLambda headerLambda;

    public static final ComposableLambda bodyLambda;

    public static final ComposableLambda footerLambda;

    static {
        CloseTrimIconLambda item = CloseTrimIconLambda.INSTANCE;

        headerLambda = ComposableLambdaKt.composableLambdaInstance(488642584, false, item);

        AutoFixButtonLabel instance = AutoFixButtonLabel.instance;


        bodyLambda = ComposableLambdaKt.composableLambdaInstance(187436223, false, instance);

        ApplyTrimButtonContent instance2 = ApplyTrimButtonContent.instance;


        footerLambda = ComposableLambdaKt.composableLambdaInstance(-919083135, false, instance2);
    }
}
