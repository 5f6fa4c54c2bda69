/*
 * Draws a Material3 TextButton whose click handler is remembered by the composer and whose label
 * is one of five prebuilt composable lambdas, chosen by kind. Every case runs the same steps. It
 * skips the group when allowed, starts a trace event while tracing, opens a replace group, reuses
 * or rebuilds a ClickHandler from onClick and state, calls TextButton with that handler and the
 * case's content, and then ends the trace. The cases differ only in the trace key, the
 * ClickHandler kind number and the content lambda.
 */
package app.ui.collection;

import app.progress.ui.JourneyComposableLambdas;
import app.quickplay.ComposableSingletons;
import app.subscription.ui.ClickHandler;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

public final class TextButtonContent implements kotlin.jvm.functions.Function2 {
   /**
    * Kind 0 uses ComposeLambdas.lambda228846956, 1 uses ComposeLambdaSet.lambda1489335683, 2 uses
    * journeySwipeLambda and 3 uses journeyPhotoLambda. Any other value falls to the default case,
    * which uses ComposableSingletons.labelLambda.
    */
   public final int kind;
   /**
    * onClick and state are not called here; both are handed to the ClickHandler built in each
    * case, and onClick also decides when that handler is rebuilt.
    */
   public final kotlin.jvm.functions.Function0 onClick;
   public final MutableState state;

   public TextButtonContent(kotlin.jvm.functions.Function0 onClick, MutableState state, int kind) {
      this.kind = kind;
      this.onClick = onClick;
      this.state = state;
   }

   /**
    * p1 is the Composer and p2 holds the change flags. Every case returns Unit.
    */
   public Object invoke(Object p1, Object p2) {
      Composer composer = (Composer) p1;
      int changed = ((Number) p2).intValue();
      switch (kind) {
         case 0:
            // When changed & 3 equals 2 and the composer is skipping, the group is skipped and
            // neither the handler nor the button is touched. changed 2 may skip, while changed 3
            // gives 3 and always runs the body.
            if ((changed & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(
                     -406630033,
                     changed,
                     -1,
                     "com.dalsatro.app.preferences.ui.my_content.AffirmationRow.<anonymous>.<anonymous> (AffirmationComponents.kt:504)"
                  );
               }
               // This group brackets the remembered slot, and endReplaceGroup must close it before
               // TextButton is called so the composer's groups stay balanced.
               composer.startReplaceGroup(-1633490746);
               kotlin.jvm.functions.Function0 onClick = this.onClick;
               // composer.changed(onClick) compares onClick with the value stored by the previous
               // composition and records the new one. Only onClick is compared, so a handler built
               // earlier keeps its state reference until onClick changes.
               boolean changedInvalidated = composer.changed(onClick);
               Object it = composer.rememberedValue();
               // A new ClickHandler is built when onClick differs or when nothing has been
               // remembered yet, which rememberedValue signals by returning
               // Composer.Companion.getEmpty(). Otherwise the stored handler is reused, so the
               // button receives the same object across recompositions.
               if (changedInvalidated || it == Composer.Companion.getEmpty()) {
                  // The third argument is a kind number for ClickHandler that differs per case: 6
                  // here, then 7, 8 and 9 in cases 1 to 3, and 11 in the default case.
                  it = new ClickHandler(onClick, state, 6);
                  composer.updateRememberedValue(it);
               }
               kotlin.jvm.functions.Function0 onMouse = (kotlin.jvm.functions.Function0) it;
               composer.endReplaceGroup();
               // Only the click handler and the content lambda are supplied; the other parameters
               // are null or false, followed by the composer and two flag ints.
               ButtonKt.TextButton(
                  onMouse,
                  null,
                  false,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  (Function3) ComposeLambdas.lambda228846956,
                  composer,
                  805306368,
                  510
               );
               // traceEventEnd is guarded by its own check, so it runs only while a trace is still
               // in progress.
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return kotlin.Unit.INSTANCE;
         // Case 1 follows the same steps as case 0, with ClickHandler kind 7 and the
         // ComposeLambdaSet content.
         case 1:
            if ((changed & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(
                     -2075085818,
                     changed,
                     -1,
                     "com.dalsatro.app.preferences.ui.my_content.CollectionCard.<anonymous> (CollectionCard.kt:305)"
                  );
               }
               composer.startReplaceGroup(-1633490746);
               kotlin.jvm.functions.Function0 onClick = this.onClick;
               boolean changedInvalidated = composer.changed(onClick);
               Object it = composer.rememberedValue();
               if (changedInvalidated || it == Composer.Companion.getEmpty()) {
                  it = new ClickHandler(onClick, state, 7);
                  composer.updateRememberedValue(it);
               }
               kotlin.jvm.functions.Function0 onMouse = (kotlin.jvm.functions.Function0) it;
               composer.endReplaceGroup();
               ButtonKt.TextButton(
                  onMouse,
                  null,
                  false,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  (Function3) ComposeLambdaSet.lambda1489335683,
                  composer,
                  805306368,
                  510
               );
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return kotlin.Unit.INSTANCE;
         // Case 2 uses ClickHandler kind 8 and journeySwipeLambda as the button content.
         case 2:
            if ((changed & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(
                     -1380170550,
                     changed,
                     -1,
                     "com.dalsatro.app.progress.ui.StorageAndHistoryScreen.<anonymous> (StorageAndHistoryScreen.kt:410)"
                  );
               }
               composer.startReplaceGroup(-1633490746);
               kotlin.jvm.functions.Function0 onClick = this.onClick;
               boolean changedInvalidated = composer.changed(onClick);
               Object it = composer.rememberedValue();
               if (changedInvalidated || it == Composer.Companion.getEmpty()) {
                  it = new ClickHandler(onClick, state, 8);
                  composer.updateRememberedValue(it);
               }
               kotlin.jvm.functions.Function0 onMouse = (kotlin.jvm.functions.Function0) it;
               composer.endReplaceGroup();
               ButtonKt.TextButton(
                  onMouse,
                  null,
                  false,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  (Function3) JourneyComposableLambdas.journeySwipeLambda,
                  composer,
                  805306368,
                  510
               );
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return kotlin.Unit.INSTANCE;
         // Case 3 uses ClickHandler kind 9 and journeyPhotoLambda as the button content.
         case 3:
            if ((changed & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(
                     -449740365,
                     changed,
                     -1,
                     "com.dalsatro.app.progress.ui.StorageAndHistoryScreen.<anonymous> (StorageAndHistoryScreen.kt:432)"
                  );
               }
               composer.startReplaceGroup(-1633490746);
               kotlin.jvm.functions.Function0 onClick = this.onClick;
               boolean changedInvalidated = composer.changed(onClick);
               Object it = composer.rememberedValue();
               if (changedInvalidated || it == Composer.Companion.getEmpty()) {
                  it = new ClickHandler(onClick, state, 9);
                  composer.updateRememberedValue(it);
               }
               kotlin.jvm.functions.Function0 onMouse = (kotlin.jvm.functions.Function0) it;
               composer.endReplaceGroup();
               ButtonKt.TextButton(
                  onMouse,
                  null,
                  false,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  (Function3) JourneyComposableLambdas.journeyPhotoLambda,
                  composer,
                  805306368,
                  510
               );
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return kotlin.Unit.INSTANCE;
         // Any kind other than 0 to 3 lands here and uses ClickHandler kind 11 with
         // ComposableSingletons.labelLambda.
         default:
            if ((changed & 3) == 2 && composer.getSkipping()) {
               composer.skipToGroupEnd();
            } else {
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventStart(
                     -1367927989,
                     changed,
                     -1,
                     "com.dalsatro.app.quickplay.QuickPlayScreen.<anonymous>.<anonymous>.<anonymous> (QuickPlayActivity.kt:2089)"
                  );
               }
               composer.startReplaceGroup(-1633490746);
               kotlin.jvm.functions.Function0 onClick = this.onClick;
               boolean changedInvalidated = composer.changed(onClick);
               Object it = composer.rememberedValue();
               if (changedInvalidated || it == Composer.Companion.getEmpty()) {
                  it = new ClickHandler(onClick, state, 11);
                  composer.updateRememberedValue(it);
               }
               kotlin.jvm.functions.Function0 onMouse = (kotlin.jvm.functions.Function0) it;
               composer.endReplaceGroup();
               ButtonKt.TextButton(
                  onMouse,
                  null,
                  false,
                  null,
                  null,
                  null,
                  null,
                  null,
                  null,
                  (Function3) ComposableSingletons.labelLambda,
                  composer,
                  805306368,
                  510
               );
               if (ComposerKt.isTraceInProgress()) {
                  ComposerKt.traceEventEnd();
               }
            }
            return kotlin.Unit.INSTANCE;
      }
   }
}
