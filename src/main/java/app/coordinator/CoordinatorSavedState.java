/*
 * Saved view state for a coordinator layout that carries one Parcelable per integer key alongside
 * the superclass state. writeToParcel lays out the super state, a count, the key array and then
 * the state array. The parcel constructor reads them back in that order, so both sides must stay
 * in step.
 */
package app.coordinator;

import app.holder.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class CoordinatorSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<CoordinatorSavedState> CREATOR = new SavedStateCreator(2);
    public SparseArray behaviorStates;

    public CoordinatorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // readIntArray fills the existing array and expects its length to match the written one,
        // which is why it is sized by count first.
        int count = parcel.readInt();
        int[] keys = new int[count];
        parcel.readIntArray(keys);
        Parcelable[] states = parcel.readParcelableArray(classLoader);
        this.behaviorStates = new SparseArray(count);
        for (int index = 0; index < count; index++) {
            this.behaviorStates.append(keys[index], states[index]);
        }
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SparseArray sparseArray = this.behaviorStates;
        // A null map is written as count 0 with empty arrays, so it reads back as an empty
        // SparseArray, not null.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] states = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.behaviorStates.keyAt(index);
            states[index] = (Parcelable) this.behaviorStates.valueAt(index);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(states, flags);
    }

    public CoordinatorSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
