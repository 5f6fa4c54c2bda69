/*
 * Holds 27 composable lambdas created once, when the class is first initialized. Each wraps either
 * a singleton content object or a field read from ContentLambdas. Composables that show fixed
 * content can share one instance instead of allocating a new lambda on every composition. Each is
 * built with tracking off (the false argument), so it is treated as content that never changes
 * rather than one that captures changing state.
 */
package app.recording.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract and holding only static fields, so it serves as a holder and is never instantiated
 * itself.
 */
public abstract class RecordingComposables {
    /**
     * Each integer is the key Compose uses to identify that lambda's group. Keys must stay
     * distinct and unchanged, or state tied to a group is lost or shared.
     */
    public static final ComposableLambda contentLambda1 = ComposableLambdaKt.composableLambdaInstance(1366907293, false, ContentLambda1.INSTANCE);
    /**
     * Entries draw on two sources: an INSTANCE singleton of a content class, or a static field of
     * ContentLambdas. Either way, the wrapped block is fixed at class initialization.
     */
    public static final ComposableLambda contentLambda2 = ComposableLambdaKt.composableLambdaInstance(2142790058, false, ContentLambdas.contentLambda2);
    public static final ComposableLambda contentLambda3 = ComposableLambdaKt.composableLambdaInstance(1307972648, false, ContentLambda3.INSTANCE);
    public static final ComposableLambda contentLambda4 = ComposableLambdaKt.composableLambdaInstance(1657825268, false, ContentLambdas.contentLambda4);
    public static final ComposableLambda contentLambda5 = ComposableLambdaKt.composableLambdaInstance(978408555, false, ContentLambdas.contentLambda5);
    public static final ComposableLambda contentLambda6 = ComposableLambdaKt.composableLambdaInstance(1621909331, false, ContentLambda6.INSTANCE);
    public static final ComposableLambda contentLambda7 = ComposableLambdaKt.composableLambdaInstance(-515080964, false, ContentLambdas.contentLambda7);
    public static final ComposableLambda contentLambda8 = ComposableLambdaKt.composableLambdaInstance(-2003068807, false, ContentLambda8.INSTANCE);
    public static final ComposableLambda contentLambda9 = ComposableLambdaKt.composableLambdaInstance(300544519, false, ContentLambda9.INSTANCE);
    public static final ComposableLambda contentLambda10 = ComposableLambdaKt.composableLambdaInstance(-163682268, false, ContentLambda10.INSTANCE);
    public static final ComposableLambda contentLambda11 = ComposableLambdaKt.composableLambdaInstance(1486306019, false, ContentLambdas.contentLambda11);
    public static final ComposableLambda contentLambda12 = ComposableLambdaKt.composableLambdaInstance(1885624567, false, ContentLambdas.contentLambda12);
    public static final ComposableLambda contentLambda13 = ComposableLambdaKt.composableLambdaInstance(1074905066, false, ContentLambda13.INSTANCE);
    public static final ComposableLambda contentLambda14 = ComposableLambdaKt.composableLambdaInstance(1715641746, false, ContentLambda14.INSTANCE);
    public static final ComposableLambda contentLambda15 = ComposableLambdaKt.composableLambdaInstance(1658433007, false, ContentLambda15.INSTANCE);
    public static final ComposableLambda contentLambda16 = ComposableLambdaKt.composableLambdaInstance(1810420959, false, ContentLambdas.contentLambda16);
    public static final ComposableLambda contentLambda17 = ComposableLambdaKt.composableLambdaInstance(679074813, false, ContentLambda17.INSTANCE);
    public static final ComposableLambda contentLambda18 = ComposableLambdaKt.composableLambdaInstance(1013991432, false, ContentLambdas.contentLambda18);
    public static final ComposableLambda contentLambda19 = ComposableLambdaKt.composableLambdaInstance(876628763, false, ContentLambda19.INSTANCE);
    public static final ComposableLambda contentLambda20 = ComposableLambdaKt.composableLambdaInstance(-2135559768, false, ContentLambdas.contentLambda20);
    public static final ComposableLambda contentLambda21 = ComposableLambdaKt.composableLambdaInstance(1329086750, false, ContentLambdas.contentLambda21);
    public static final ComposableLambda contentLambda22 = ComposableLambdaKt.composableLambdaInstance(1182482528, false, ContentLambda22.INSTANCE);
    public static final ComposableLambda contentLambda23 = ComposableLambdaKt.composableLambdaInstance(-1175663937, false, ContentLambdas.contentLambda23);
    public static final ComposableLambda contentLambda24 = ComposableLambdaKt.composableLambdaInstance(-210609034, false, ContentLambda24.INSTANCE);
    public static final ComposableLambda contentLambda25 = ComposableLambdaKt.composableLambdaInstance(-1276190486, false, ContentLambdas.contentLambda25);
    public static final ComposableLambda contentLambda26 = ComposableLambdaKt.composableLambdaInstance(-890328084, false, ContentLambda26.INSTANCE);
    /**
     * All 27 fields are initialized together, in declaration order, the first time any one of them
     * is accessed.
     */
    public static final ComposableLambda contentLambda27 = ComposableLambdaKt.composableLambdaInstance(-452307983, false, ContentLambda27.INSTANCE);
}
