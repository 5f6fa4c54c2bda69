/*
 * Captures the arguments of one of three composable calls and replays that call when invoked with
 * a Composer. Each constructor sets kind and fills the shared fields value, data, extra and
 * content with its call's arguments. invoke then switches on kind, casts the fields back and calls
 * ContentTagBadge, HyperlinkedTextKt.b or CompatTextFieldKt.c.
 */
package app.ui.collection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.stripe.android.ui.core.elements.HyperlinkedTextKt;
import com.stripe.android.uicore.elements.compat.CompatTextFieldKt;

public final class DelegatingComposable implements kotlin.jvm.functions.Function2 {
   /**
    * kind is 0 for the badge, 1 for the hyperlinked text and 2 for the text field. Because each
    * constructor sets kind together with the field types, the casts in invoke match what was
    * stored.
    */
   public final int kind;
   public final long value;
   /**
    * data, extra and content are typed Object because what they hold changes with kind. For
    * example, data is a String for kinds 0 and 1 but a TextStyle for kind 2.
    */
   public final Object data;
   public final Object extra;
   public final Object content;
   public final int flags;
   public final int flags1;

   // Constructor for CompatTextFieldKt.c
   public DelegatingComposable(long value, TextStyle data, Float extra, kotlin.jvm.functions.Function2 content, int flags, int flags1) {
      kind = 2;
      this.value = value;
      this.data = data;
      this.extra = extra;
      this.content = content;
      this.flags = flags;
      this.flags1 = flags1;
   }

   // Constructor for ContentTagBadge
   public DelegatingComposable(String data, long value, Integer extra, Modifier content, int flags, int flags1) {
      kind = 0;
      this.data = data;
      this.value = value;
      this.extra = extra;
      this.content = content;
      this.flags = flags;
      this.flags1 = flags1;
   }

   // Constructor for HyperlinkedTextKt.b
   public DelegatingComposable(String data, Modifier content, long value, TextStyle extra, int flags, int flags1) {
      kind = 1;
      this.data = data;
      this.content = content;
      this.value = value;
      this.extra = extra;
      this.flags = flags;
      this.flags1 = flags1;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      Composer composer = (Composer) p1;
      int flagsAll = ((Number) p2).intValue();
      switch (kind) {
         case 0:
            // The badge ignores the incoming flag int. It receives the stored flags with bit 1
            // ORed in and passed through updateChangedFlags, followed by flags1 unchanged.
            AffirmationComponents.ContentTagBadge(
               (String) data,
               value,
               (Integer) extra,
               (Modifier) content,
               composer,
               RecomposeScopeImplKt.updateChangedFlags(flags | 1),
               flags1
            );
            return kotlin.Unit.INSTANCE;
         case 1:
            // Kinds 1 and 2 return whatever the target returns. They pass the stored flags and
            // flags1 before the composer, and the incoming flag int last.
            return HyperlinkedTextKt.b(
               (String) data,
               (Modifier) content,
               value,
               (TextStyle) extra,
               flags,
               flags1,
               composer,
               flagsAll
            );
         default:
            return CompatTextFieldKt.c(
               value,
               (TextStyle) data,
               (Float) extra,
               (kotlin.jvm.functions.Function2) content,
               flags,
               flags1,
               composer,
               flagsAll
            );
      }
   }
}
