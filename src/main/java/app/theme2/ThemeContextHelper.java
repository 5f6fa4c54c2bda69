/*
 * Builds a themed Context for a view from its AttributeSet: an overlay resource read through
 * overlayAttrs becomes a new ContextThemeWrapper, and a theme read through themeAttrs is then
 * applied on top of it with force set.
 */
package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeContextHelper {
   /**
    * Index 0 is read as the preferred theme and index 1 as the fallback.
    */
   public static final int[] themeAttrs = new int[]{16842752, 2130969809};
   public static final int[] overlayAttrs = new int[]{2130969410};

   // Wraps the context with the overlay theme from the attributes, unless that overlay is already applied.
   public static Context resolveThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray overlayArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
      // 0 means no overlay is set, and the context is then returned as is.
      int resourceId = overlayArray.getResourceId(0, 0);
      overlayArray.recycle();
      boolean alreadyWrapped;
      if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == resourceId) {
         alreadyWrapped = true;
      } else {
         alreadyWrapped = false;
      }

      if (resourceId != 0 && !alreadyWrapped) {
         ContextThemeWrapper wrapper = new ContextThemeWrapper(context, resourceId);
         int[] attrsToRead = themeAttrs;
         TypedArray themeArray = context.obtainStyledAttributes(attrs, attrsToRead);
         int themeId = themeArray.getResourceId(0, 0);
         int fallbackThemeId = themeArray.getResourceId(1, 0);
         themeArray.recycle();
         // Index 1 is used only when index 0 is 0; if both are 0, the wrapper carries only the
         // overlay.
         if (themeId != 0) {
            resourceId = themeId;
         } else {
            resourceId = fallbackThemeId;
         }

         if (resourceId != 0) {
            wrapper.getTheme().applyStyle(resourceId, true);
         }

         return wrapper;
      } else {
         return context;
      }
   }
}
