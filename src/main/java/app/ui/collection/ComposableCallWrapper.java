/*
 * Holds one set of arguments for CategoryArtworkImageKt.categoryArtworkImage and runs that call
 * again with them whenever it is invoked with a Composer.
 */
package app.ui.collection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import affirmations.AudioTrackRepository;

public final class ComposableCallWrapper implements kotlin.jvm.functions.Function2 {
   public final String first;
   public final String second;
   public final float weight;
   public final float size;
   public final Modifier modifier;
   public final AudioTrackRepository bundle;
   /**
    * changedFlags and defaultFlags are the flag ints of the original call; only changedFlags is
    * altered when the call is replayed.
    */
   public final int changedFlags;
   public final int defaultFlags;

   public ComposableCallWrapper(
      String first,
      String second,
      float weight,
      float size,
      Modifier modifier,
      AudioTrackRepository bundle,
      int changedFlags,
      int defaultFlags
   ) {
      this.first = first;
      this.second = second;
      this.weight = weight;
      this.size = size;
      this.modifier = modifier;
      this.bundle = bundle;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      Composer composer = (Composer) p1;
      ((Number) p2).intValue();
      // The int in p2 is read and dropped. The stored changedFlags, with bit 1 ORed in, goes
      // through updateChangedFlags instead, so a stored 4 reaches the helper as 5. defaultFlags is
      // forwarded unchanged.
      CategoryArtworkImageKt.categoryArtworkImage(
         first,
         second,
         weight,
         size,
         modifier,
         bundle,
         composer,
         RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1),
         defaultFlags
      );
      return kotlin.Unit.INSTANCE;
   }
}
