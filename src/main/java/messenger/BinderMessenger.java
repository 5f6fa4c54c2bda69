/*
 * Parcelable that is written to a parcel as a binder, namely a lazily created AudioQaReport built
 * around this object. onMessage is an empty hook for subclasses to override.
 */
package messenger;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.P_2;
import android.support.v4.os.IResultReceiver;

public class BinderMessenger implements Parcelable {
    public static final Parcelable.Creator<BinderMessenger> CREATOR = new P_2(12);
    public IResultReceiver messenger;

    @Override
    public final int describeContents() {
        return 0;
    }

    public void onMessage(int code, Bundle bundle) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Synchronizing on this stops concurrent writes from creating two binders for the same
        // object.
        synchronized (this) {
            // The binder is created lazily on first write and reused afterwards.
            if (this.messenger == null) {
                this.messenger = new AudioQaReport(this);
            }
            parcel.writeStrongBinder(this.messenger.asBinder());
        }
    }
}
