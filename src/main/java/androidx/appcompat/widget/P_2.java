package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

import messenger.BinderMessenger;

/**
 * Shrunk helper (androidx.appcompat.widget.P_2): an R8-merged Parcelable.Creator whose kind picks the
 * class it makes. Its one caller, messenger/BinderMessenger.java, uses kind 12: the creator of
 * androidx.core's result receiver (android.support.v4.os.ResultReceiver.CREATOR, an anonymous class),
 * which reads back the binder that writeToParcel wrote as a remote IResultReceiver.
 */
public final class P_2 implements Parcelable.Creator {
    public final int kind;

    public P_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 12: {
                BinderMessenger receiver = new BinderMessenger();
                receiver.messenger = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
                return receiver;
            }
            default:
                throw new IllegalArgumentException("Unknown creator kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 12:
                return new BinderMessenger[size];
            default:
                throw new IllegalArgumentException("Unknown creator kind " + kind);
        }
    }
}
