/*
 * Saves and restores a side sheet's state as one int after the superclass's saved state. The int
 * is copied from the behavior's h field when created and read back from a Parcel.
 */
package app.ui.sidesheet;

import app.holder.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.sidesheet.SideSheetBehavior;

import androidx.customview.view.AbsSavedState;

public final class SideSheetSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(1);
    public final int state;

    public SideSheetSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // Read after the superclass's data, matching the order in writeToParcel; reading it
        // earlier would take the wrong bytes.
        this.state = parcel.readInt();
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior behavior) {
        super(superState);
        this.state = behavior.h;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.state);
    }
}
