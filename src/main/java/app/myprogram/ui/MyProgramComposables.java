package app.myprogram.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * One ComposableLambda per content block. Each is created once, when this class initializes, and
 * shared by every composition.
 */
public abstract class MyProgramComposables {
    /**
     * Every key must stay unique and stable. The false flag marks each lambda as untracked, since
     * each wraps a shared, prebuilt content object.
     */
    public static final ComposableLambda composableLambda01 = ComposableLambdaKt.composableLambdaInstance(-2117201403, false, AudioQaReport.composableLambda01Content);
    /**
     * This key must equal the trace key in ArrowBackIconLambda, or traces and composition stop
     * lining up.
     */
    public static final ComposableLambda composableLambda02 = ComposableLambdaKt.composableLambdaInstance(-1768256924, false, ArrowBackIconLambda.instance);
    public static final ComposableLambda composableLambda03 = ComposableLambdaKt.composableLambdaInstance(-1139726133, false, FeedbackCategory.composableLambda03Content);
    public static final ComposableLambda composableLambda04 = ComposableLambdaKt.composableLambdaInstance(388612549, false, FeedbackCategory.composableLambda04Content);
    public static final ComposableLambda composableLambda05 = ComposableLambdaKt.composableLambdaInstance(1908286288, false, AudioQaReport.composableLambda05Content);
    public static final ComposableLambda composableLambda06 = ComposableLambdaKt.composableLambdaInstance(-350000031, false, FeedbackCategory.composableLambda06Content);
    public static final ComposableLambda composableLambda07 = ComposableLambdaKt.composableLambdaInstance(-680843574, false, FeedbackCategory.composableLambda07Content);
    public static final ComposableLambda composableLambda08 = ComposableLambdaKt.composableLambdaInstance(1802556521, false, FeedbackCategory.composableLambda08Content);
    public static final ComposableLambda composableLambda09 = ComposableLambdaKt.composableLambdaInstance(456363914, false, FeedbackCategory.composableLambda09Content);
    public static final ComposableLambda composableLambda10 = ComposableLambdaKt.composableLambdaInstance(343298995, false, FeedbackCategory.composableLambda10Content);
    public static final ComposableLambda composableLambda11 = ComposableLambdaKt.composableLambdaInstance(-110548119, false, FeedbackCategory.composableLambda11Content);
    public static final ComposableLambda composableLambda12 = ComposableLambdaKt.composableLambdaInstance(-223613038, false, FeedbackCategory.composableLambda12Content);
    public static final ComposableLambda composableLambda13 = ComposableLambdaKt.composableLambdaInstance(-677460152, false, FeedbackCategory.composableLambda13Content);
    public static final ComposableLambda composableLambda14 = ComposableLambdaKt.composableLambdaInstance(-790525071, false, FeedbackCategory.composableLambda14Content);
    public static final ComposableLambda composableLambda15 = ComposableLambdaKt.composableLambdaInstance(2050116944, false, FeedbackCategory.composableLambda15Content);
    public static final ComposableLambda composableLambda16 = ComposableLambdaKt.composableLambdaInstance(-1244372185, false, FeedbackCategory.composableLambda16Content);
    public static final ComposableLambda composableLambda17 = ComposableLambdaKt.composableLambdaInstance(-1357437104, false, FeedbackCategory.composableLambda17Content);
    public static final ComposableLambda composableLambda18 = ComposableLambdaKt.composableLambdaInstance(1483204911, false, FeedbackCategory.composableLambda18Content);
    public static final ComposableLambda composableLambda19 = ComposableLambdaKt.composableLambdaInstance(-2085234476, false, FeedbackCategory.composableLambda19Content);
    public static final ComposableLambda composableLambda20 = ComposableLambdaKt.composableLambdaInstance(1430614923, false, FeedbackCategory.composableLambda20Content);
    public static final ComposableLambda composableLambda21 = ComposableLambdaKt.composableLambdaInstance(1106606540, false, FeedbackCategory.composableLambda21Content);
    public static final ComposableLambda composableLambda22 = ComposableLambdaKt.composableLambdaInstance(-176517271, false, FeedbackCategory.composableLambda22Content);
    /**
     * Initializing this class reads static fields of AudioQaReport, FeedbackCategory and
     * AboutCardContent, so their static initializers run first.
     */
    public static final ComposableLambda composableLambda23 = ComposableLambdaKt.composableLambdaInstance(1911006746, false, AboutCardContent.instance);
}
