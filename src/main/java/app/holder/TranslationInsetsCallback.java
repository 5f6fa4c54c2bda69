/*
 * Window insets animation callback that keeps a view visually in place while its layout jumps,
 * then slides it to the new position. onPrepare records the view's screen Y before the change, and
 * onStart measures it afterwards and translates the view back by the difference. onProgress eases
 * that translation to zero for the matching animation, and onEnd clears it.
 */
package app.holder;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.Iterator;
import java.util.List;

public final class TranslationInsetsCallback extends WindowInsetsAnimationCompat.Callback {
    public final View view;
    public int startY;
    public int offset;
    public final int[] location = new int[2];

    public TranslationInsetsCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat a02) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat a02) {
        View view = this.view;
        int[] iArr = this.location;
        view.getLocationOnScreen(iArr);
        this.startY = iArr[1];
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List list) {
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WindowInsetsAnimationCompat animation = (WindowInsetsAnimationCompat) it.next();
            // Only the first animation whose type mask has bit 8 set drives the translation; with
            // a fraction of 0.5 and an offset of 300, the view sits at 150.
            if ((animation.getTypeMask() & 8) != 0) {
                this.view.setTranslationY(AnimationUtils.lerp(this.offset, 0, animation.getInterpolatedFraction()));
                break;
            }
        }
        return insets;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat a02, WindowInsetsAnimationCompat.BoundsCompat q0_2Var) {
        View view = this.view;
        int[] iArr = this.location;
        view.getLocationOnScreen(iArr);
        int i = iArr[1];
        // For example, a view at Y 1200 before and 900 after gives an offset of 300, so it starts
        // drawn at its old position.
        int i2 = this.startY - i;
        this.offset = i2;
        view.setTranslationY(i2);
        return q0_2Var;
    }
}
