/*
 * Creates four composable lambdas once, when the class loads, each wrapping a content object from
 * ComposableSingletonsM or ComposableSingletonsJ under a fixed integer key so that callers share
 * one instance.
 */
package app.ui.collection;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdaSet {

   /**
    * Each key equals the number in the field name, and false is the tracked argument of
    * composableLambdaInstance.
    */
   public static final ComposableLambda lambda853670882 =
      ComposableLambdaKt.composableLambdaInstance(853670882, false, ComposableSingletonsM.content853670882);

   public static final ComposableLambda lambda1489335683 =
      ComposableLambdaKt.composableLambdaInstance(1489335683, false, ComposableSingletonsJ.content1489335683);

   public static final ComposableLambda lambda175505797 =
      ComposableLambdaKt.composableLambdaInstance(175505797, false, ComposableSingletonsJ.content175505797);

   public static final ComposableLambda lambda1082790411 =
      ComposableLambdaKt.composableLambdaInstance(1082790411, false, ComposableSingletonsM.content1082790411);
}
