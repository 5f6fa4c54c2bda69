package app.ui.collection;

import compose.ComposeJava;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SearchKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.i18n.CatalogLoader;
import app.theme.AppColors;

/**
 * Stateless search icon, so one shared instance serves every caller.
 */
public final class SearchIcon implements kotlin.jvm.functions.Function2 {
      public static final SearchIcon instance = new SearchIcon();

      @Override
      public final Object invoke(Object p1, Object p2) {
         Composer composer = (Composer)p1;
         int changed = ((Number)p2).intValue();
            // Skips the body when nothing changed and the composer allows skipping.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(
                        -2030097014,
                        changed,
                        -1,
                        "com.dalsatro.app.preferences.ui.my_content.ComposableSingletons$CollectionDetailScreenKt.lambda$-2030097014.<anonymous> (CollectionDetailScreen.kt:384)"
                     );
                  }
                   ImageVector search = SearchKt.getSearch(Icons.INSTANCE.getDefault());
                   String contentDescription = CatalogLoader.translate("Search");
                  // The description comes from CatalogLoader.translate. With no modifier, the icon
                  // keeps Icon's default size, tinted with the general iconTint.
                  ComposeJava.Icon_ww6aTOc(
                     search, contentDescription, null, AppColors.getIconTint(), composer, 0, 4
                  );
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }

               return kotlin.Unit.INSTANCE;
      }
}
