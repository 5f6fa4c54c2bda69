/*
 * Parcelable saved state for a bottom sheet, holding five settings. writeToParcel writes them, and
 * the parcel constructor reads them back when created through SavedStateCreator kind 0.
 */
package app.holder;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new SavedStateCreator(0);
    public final int peekHeight;
    public final int state;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final boolean fitToContents;
    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads must follow the write order in writeToParcel exactly: peek height, state, then the
        // three flags. Reordering either side shifts every later value.
        this.peekHeight = parcel.readInt();
        this.state = parcel.readInt();
        // Flags travel as ints, so only 1 reads back as true.
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
        this.fitToContents = parcel.readInt() == 1;
    }

    public BottomSheetSavedState(AbsSavedState absSavedState, BottomSheetBehavior bottomSheetBehavior) {
        super(absSavedState);
        // Copies five fields from the behavior as they stand at save time.
        this.peekHeight = bottomSheetBehavior.L;
        this.state = bottomSheetBehavior.e;
        this.hideable = bottomSheetBehavior.b;
        this.skipCollapsed = bottomSheetBehavior.I;
        this.fitToContents = bottomSheetBehavior.J;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.state);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
        parcel.writeInt(this.fitToContents ? 1 : 0);
    }
}
