/*
 * Second static registry of composable lambdas, built the same way as ComposableSingletons: each
 * final field wraps a stateless block under its own integer key with tracking off, once at class
 * initialization. Its six keys differ from one another.
 */
package app.onboarding;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsHolder {
    /**
     * The first and last entries take their blocks from FeedbackCategory static fields; the four
     * in between use INSTANCE singletons.
     */
    public static final ComposableLambda lambda1831226389 = ComposableLambdaKt.composableLambdaInstance(1831226389, false, FeedbackCategory.content1831226389);
    public static final ComposableLambda lambdaMinus1670563865 = ComposableLambdaKt.composableLambdaInstance(-1670563865, false, ContentLambdaMinus1670563865.INSTANCE);
    public static final ComposableLambda lambdaMinus521286462 = ComposableLambdaKt.composableLambdaInstance(-521286462, false, ContentLambdaMinus521286462.INSTANCE);
    public static final ComposableLambda lambdaMinus839968635 = ComposableLambdaKt.composableLambdaInstance(-839968635, false, ContentLambdaMinus839968635.INSTANCE);
    public static final ComposableLambda lambda167432136 = ComposableLambdaKt.composableLambdaInstance(167432136, false, ContentLambda167432136.INSTANCE);
    public static final ComposableLambda lambdaMinus869704409 = ComposableLambdaKt.composableLambdaInstance(-869704409, false, FeedbackCategory.contentMinus869704409);
}
