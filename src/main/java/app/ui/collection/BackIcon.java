/*
 * Renders the filled, auto-mirrored back-arrow icon as a composable body that takes a Composer and
 * an int of change flags. invoke either skips the whole group, or looks up the vector, translates
 * the label "Back" through CatalogLoader and passes both with the navigation icon tint to
 * ComposeJava.Icon_ww6aTOc. Trace events wrap the drawing only while tracing runs.
 */
package app.ui.collection;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class BackIcon implements kotlin.jvm.functions.Function2 {
      /**
       * invoke reads no fields, so one shared object is enough and callers can pass this instance.
       */
      public static final BackIcon instance = new BackIcon();

      @Override
      public final Object invoke(Object p1, Object p2) {
         Composer composer = (Composer)p1;
         int changed = ((Number)p2).intValue();
            // The body is skipped only when the two low bits of changed equal 2 and the composer
            // reports that it may skip. For example, changed 6 gives 6 & 3 = 2 and may skip, while
            // changed 0 gives 0 and draws.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(
                        685207798,
                        changed,
                        -1,
                        "com.dalsatro.app.preferences.ui.my_content.ComposableSingletons$CollectionDetailScreenKt.lambda$685207798.<anonymous> (CollectionDetailScreen.kt:374)"
                     );
                  }
                   ImageVector arrowBack = ArrowBackKt.getArrowBack(
                     Icons.AutoMirrored.Filled.INSTANCE
                  );
                   String contentDescription = CatalogLoader.translate("Back");
                  ComposeJava.Icon_ww6aTOc(
                     arrowBack, contentDescription, null, AppColors.getNavigationIconTint(), composer, 0, 4
                  );
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }

               return kotlin.Unit.INSTANCE;
      }
}
