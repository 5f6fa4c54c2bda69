/*
 * Single Parcelable creator shared by several saved-state classes, picking the class from the kind
 * given at construction. Both createFromParcel overloads and newArray switch on the same kinds, so
 * each kind value must map to the same class in all three. The one-argument overload passes a null
 * class loader.
 */
package app.holder;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import app.coordinator.CoordinatorSavedState;
import app.sort.SortSavedState;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.UiSavedState;
import app.ui.sidesheet.SideSheetSavedState;
import savedstate.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Kinds 0 to 5 and kind 10 build their own classes; every other kind, including 6 to 9,
        // takes the default branch.
        switch (this.kind) {
            case 0: return new BottomSheetSavedState(parcel, null);
            case 1: return new SideSheetSavedState(parcel, null);
            case 2: return new CoordinatorSavedState(parcel, null);
            case 3: return new SortSavedState(parcel, null);
            case 4: return new UiSavedState(parcel, null);
            case 5: return new ExtendableSavedState(parcel, null);
            case 10: {
                ViewPager2.SavedState s = new ViewPager2.SavedState(parcel, null);
                // After the base state, three more values are read in this order: recycler view
                // id, current item, then adapter state. A parcel holding them in another order
                // would fill the wrong fields.
                s.mRecyclerViewId = parcel.readInt();
                s.mCurrentItem = parcel.readInt();
                s.mAdapterState = parcel.readParcelable(null);
                return s;
            }
            default: {
                // The default branch expects a parcel holding only a null parcelable and returns
                // the shared empty state; a non-null value throws IllegalStateException.
                if (parcel.readParcelable(null) != null) throw new IllegalStateException("superState must be null");
                return AbsSavedState.EMPTY_STATE;
            }
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0: return new BottomSheetSavedState(parcel, classLoader);
            case 1: return new SideSheetSavedState(parcel, classLoader);
            case 2: return new CoordinatorSavedState(parcel, classLoader);
            case 3: return new SortSavedState(parcel, classLoader);
            case 4: return new UiSavedState(parcel, classLoader);
            case 5: return new ExtendableSavedState(parcel, classLoader);
            case 10: {
                ViewPager2.SavedState s = new ViewPager2.SavedState(parcel, classLoader);
                s.mRecyclerViewId = parcel.readInt();
                s.mCurrentItem = parcel.readInt();
                s.mAdapterState = parcel.readParcelable(classLoader);
                return s;
            }
            default: {
                if (parcel.readParcelable(classLoader) != null) throw new IllegalStateException("superState must be null");
                return AbsSavedState.EMPTY_STATE;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0: return new BottomSheetSavedState[size];
            case 1: return new SideSheetSavedState[size];
            case 2: return new CoordinatorSavedState[size];
            case 3: return new SortSavedState[size];
            case 4: return new UiSavedState[size];
            case 5: return new ExtendableSavedState[size];
            case 10: return new ViewPager2.SavedState[size];
            default: return new AbsSavedState[size];
        }
    }
}
