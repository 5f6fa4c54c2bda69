/*
 * Saved view state that carries, alongside the superclass state, a map from string keys to
 * Bundles, and writes it to a Parcel and reads it back. The layout is the entry count, then a
 * string array of keys, then a typed array of Bundles in the same order. The Parcel constructor
 * must read these in exactly that sequence after the superclass data.
 */
package savedstate;

import app.holder.SavedStateCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import androidx.collection.SimpleArrayMap;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new SavedStateCreator(5);

    public final SimpleArrayMap states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        // Starts empty; callers fill the map before the state is written.
        this.states = new SimpleArrayMap(0);
    }

    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SimpleArrayMap savedStates = this.states;
        int size = savedStates.size();
        parcel.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        // Keys and values are copied by the same index, so position i in both arrays describes one
        // entry.
        for (int i2 = 0; i2 < size; i2++) {
            strArr[i2] = (String) savedStates.keyAt(i2);
            bundleArr[i2] = (Bundle) savedStates.valueAt(i2);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        // The arrays are presized to the written count, because readStringArray and readTypedArray
        // fill arrays whose length must match what was written.
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        // Sized to the count so the puts below do not grow the map; a count of 0 gives an empty
        // map.
        this.states = new SimpleArrayMap(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }
}
