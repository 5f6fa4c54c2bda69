/*
 * ImageButton that remembers the last visibility set through the public setVisibility. Calling
 * setVisibilityInternal with fromUser false changes what is shown without touching that record.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class UserVisibilityImageButton extends ImageButton {
    /**
     * Starts at 0, which equals View.VISIBLE, and stays there until the first user-originated
     * change.
     */
    public int userVisibility;

    /** Applies the visibility; only remembers it when the change came from the user. */
    public final void setVisibilityInternal(int i, boolean fromUser) {
        super.setVisibility(i);
        if (fromUser) {
            this.userVisibility = i;
        }
    }

    public final int getUserSetVisibility() {
        return this.userVisibility;
    }

    @Override
    public void setVisibility(int i) {
        setVisibilityInternal(i, true);
    }

    public UserVisibilityImageButton(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

}
