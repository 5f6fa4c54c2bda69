/*
 * Renders the filled microphone icon inside an affirmation row, with a size modifier and a label
 * taken from an Android string resource. Unlike the shared icon singletons, each instance holds an
 * AffirmationWithOverride. Each time the body runs, that object's getHasRecording() result picks
 * the tint.
 */
package app.ui.collection;

import compose.ComposeJava;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MicKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import app.journey3.AffirmationWithOverride;
import app.theme.AppColors;

public final class MicIcon implements kotlin.jvm.functions.Function2 {
      /**
       * state is read on every run of invoke, so the tint follows the current getHasRecording()
       * result of this object.
       */
      public final AffirmationWithOverride state;

      public MicIcon(AffirmationWithOverride state) {
         this.state = state;
      }

      @Override
      public final Object invoke(Object p1, Object p2) {
         Composer composer = (Composer)p1;
         int changed = ((Number)p2).intValue();
            // With changed 2 the body may be skipped if the composer allows it. With changed 1 the
            // low bits give 1, so the icon is drawn again.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                  composer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(
                        846652207,
                        changed,
                        -1,
                        "com.dalsatro.app.preferences.ui.my_content.AffirmationRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AffirmationComponents.kt:424)"
                     );
                  }
                   ImageVector icon = MicKt.getMic(Icons.Filled.INSTANCE);
                   // The description comes from stringResource through the composer, not from the
                   // CatalogLoader translation that the other icons use.
                   String contentDescription = StringResources_androidKt.stringResource(
                     2131951881, composer, 0
                  );
                   // When getHasRecording() returns true the active icon tint is used; otherwise
                   // the plain icon tint is used.
                   long tint = this.state.getHasRecording()
                     ? AppColors.getActiveIconTint()
                     : AppColors.getIconTint();
                   // Unlike the other icons, a modifier is passed here: the one built from
                   // Modifier.Companion with 22.5 and 30 through ComposeJava.size_VpY3zN4.
                   ComposeJava.Icon_ww6aTOc(
                     icon, contentDescription, ComposeJava.size_VpY3zN4(Modifier.Companion, 22.5f, 30f), tint, composer, 384, 0
                  );
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }

               return kotlin.Unit.INSTANCE;
      }
   }
