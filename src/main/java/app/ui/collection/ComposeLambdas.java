/*
 * Holds seven composable lambdas built once at class load. Each pairs a fixed integer key with
 * content from ComposableSingletonsJ, from ComposableSingletonsM or from one of the two delete
 * icon singletons. Five of them are also exposed through static getters that return the stored
 * field, so callers receive the same object on each call.
 */
package app.ui.collection;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdas {

   public static final ComposableLambda lambda888644167 =
      ComposableLambdaKt.composableLambdaInstance(888644167, false, ComposableSingletonsJ.content888644167);

   /**
    * This one and the next wrap the INSTANCE objects of DeleteIconComposableAlt and
    * DeleteIconComposable directly, not content from the singleton holders.
    */
   public static final ComposableLambda lambda1928190032 =
      ComposableLambdaKt.composableLambdaInstance(1928190032, false, DeleteIconComposableAlt.INSTANCE);

   /**
    * Negative keys are written with Minus in the field name, as here for -272515486.
    */
   public static final ComposableLambda lambdaMinus272515486 =
      ComposableLambdaKt.composableLambdaInstance(-272515486, false, DeleteIconComposable.INSTANCE);

   /**
    * No getter exists for this lambda; TextButtonContent reads the field directly as the button
    * content for its kind 0.
    */
   public static final ComposableLambda lambda228846956 =
      ComposableLambdaKt.composableLambdaInstance(228846956, false, ComposableSingletonsJ.content228846956);

   public static final ComposableLambda lambdaMinus949022098 =
      ComposableLambdaKt.composableLambdaInstance(-949022098, false, ComposableSingletonsJ.contentMinus949022098);

   public static final ComposableLambda lambda1532599155 =
      ComposableLambdaKt.composableLambdaInstance(1532599155, false, ComposableSingletonsM.content1532599155);

   public static final ComposableLambda lambda943664628 =
      ComposableLambdaKt.composableLambdaInstance(943664628, false, ComposableSingletonsM.content943664628);

   public static ComposableLambda getLambdaMinus272515486() {
      return lambdaMinus272515486;
   }

   public static ComposableLambda getLambda1532599155() {
      return lambda1532599155;
   }

   public static ComposableLambda getLambda1928190032() {
      return lambda1928190032;
   }

   public static ComposableLambda getLambda888644167() {
      return lambda888644167;
   }

   public static ComposableLambda getLambda943664628() {
      return lambda943664628;
   }
}
