/*
 * Renders the default filled close icon as a composable body of a Composer and a change-flag int.
 * Its label is the CatalogLoader translation of "Close search" and its tint is the ordinary icon
 * tint. Apart from the icon, label and tint, it follows the same skip, trace and draw steps as the
 * back icon.
 */
package app.ui.collection;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

public final class CloseIcon implements kotlin.jvm.functions.Function2 {
      /**
       * Nothing is captured, so this single object can be reused wherever the close icon is
       * needed.
       */
      public static final CloseIcon instance = new CloseIcon();

      @Override
      public final Object invoke(Object p1, Object p2) {
         Composer composer = (Composer)p1;
         int changed = ((Number)p2).intValue();
            if ((changed & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  // traceEventStart runs only while a trace is in progress, and the closing
                  // traceEventEnd checks again, so nothing is recorded when tracing is off.
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(
                        2068243180,
                        changed,
                        -1,
                        "com.dalsatro.app.preferences.ui.my_content.ComposableSingletons$CollectionDetailScreenKt.lambda$2068243180.<anonymous> (CollectionDetailScreen.kt:342)"
                     );
                  }
                   // Icons.INSTANCE.getDefault() is the filled icon set, not the auto-mirrored set
                   // that the back icon uses.
                   ImageVector btn = CloseKt.getClose(Icons.INSTANCE.getDefault());
                   String contentDescription = CatalogLoader.translate("Close search");
                  ComposeJava.Icon_ww6aTOc(
                     btn, contentDescription, null, AppColors.getIconTint(), composer, 0, 4
                  );
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }

               return kotlin.Unit.INSTANCE;
      }
}
