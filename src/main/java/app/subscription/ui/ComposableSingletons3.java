/*
 * Holds thirteen composable lambdas created once, when the class is first initialized. Every call
 * site that reads one of these fields therefore shares the same instance instead of allocating a
 * new lambda on each composition. Each field wraps a body taken from SavedStateHandle, Biquad or
 * BackIconComposable through ComposableLambdaKt.composableLambdaInstance.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract with only static members, so it serves purely as a holder and is never instantiated.
 */
public abstract class ComposableSingletons3{

  public static final ComposableLambda lambda0;

  public static final ComposableLambda lambda1;

  public static final ComposableLambda lambda2;

  public static final ComposableLambda lambda3;

  public static final ComposableLambda lambda4;

  public static final ComposableLambda lambda5;

  public static final ComposableLambda lambda6;

  public static final ComposableLambda lambda7;

  public static final ComposableLambda lambda8;

  public static final ComposableLambda lambda9;

  public static final ComposableLambda lambda10;

  public static final ComposableLambda lambda11;

  public static final ComposableLambda lambda12;

  static{
    // Each call passes a distinct integer key, tracked set to false and the body. The fields are
    // final, so this static block is the only place they are assigned.
    lambda0= ComposableLambdaKt.composableLambdaInstance(-2053159197, false, SavedStateHandle.lambda0Body);
    lambda1= ComposableLambdaKt.composableLambdaInstance(1680056548, false, BackIconComposable.INSTANCE);
    lambda2= ComposableLambdaKt.composableLambdaInstance(-1111309698, false, Biquad.lambda2Body);
    lambda3= ComposableLambdaKt.composableLambdaInstance(-718354388, false, SavedStateHandle.lambda3Body);
    lambda4= ComposableLambdaKt.composableLambdaInstance(1634503853, false, SavedStateHandle.lambda4Body);
    lambda5= ComposableLambdaKt.composableLambdaInstance(-1367377149, false, SavedStateHandle.lambda5Body);
    lambda6= ComposableLambdaKt.composableLambdaInstance(-323589180, false, SavedStateHandle.lambda6Body);
    lambda7= ComposableLambdaKt.composableLambdaInstance(735609003, false, Biquad.lambda7Body);
    lambda8= ComposableLambdaKt.composableLambdaInstance(-845517017, false, SavedStateHandle.lambda8Body);
    lambda9= ComposableLambdaKt.composableLambdaInstance(1409986792, false, SavedStateHandle.lambda9Body);
    lambda10= ComposableLambdaKt.composableLambdaInstance(-894316592, false, SavedStateHandle.lambda10Body);
    lambda11= ComposableLambdaKt.composableLambdaInstance(1981326673, false, SavedStateHandle.lambda11Body);
    lambda12= ComposableLambdaKt.composableLambdaInstance(699216664, false, Biquad.lambda12Body);
  }
}
