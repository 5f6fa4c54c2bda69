package app.myprogram.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One ComposableLambda per content block. Each is created once, when this class initializes, and
 * shared by every composition.
 */
public abstract class MyProgramComposables {
    /**
     * Every key must stay unique and stable. The false flag marks each lambda as untracked, since
     * each wraps a shared, prebuilt content object. The screen's 21 other blocks exist nowhere
     * (README "Files left out").
     *
     * This key must equal the trace key in ArrowBackIconLambda, or traces and composition stop
     * lining up.
     */
    public static final ComposableLambda composableLambda02 = ComposableLambdaKt.composableLambdaInstance(-1768256924, false, ArrowBackIconLambda.instance);
    /** The about card, drawn by AboutCardContent. */
    public static final ComposableLambda composableLambda23 = ComposableLambdaKt.composableLambdaInstance(1911006746, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        AboutCardContentKt.AboutCardContent(composer, 0);
        return Unit.INSTANCE;
    });
}
