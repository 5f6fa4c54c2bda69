/*
 * Adapts ActivityResultCallback to two static handlers on MyContentFragment. The kind fixed at
 * construction decides which handler receives each result.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentFragment;

/**
 * Forwards results to MyContentFragment: kind 0 passes an activity result,
 * any other kind a Boolean result.
 */
public final class ContentResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final MyContentFragment fragment;

    public ContentResultCallback(MyContentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result is cast to the type of the chosen handler. A kind other than 0 with a
        // contract that delivers a non-Boolean fails with ClassCastException on delivery.
        switch (this.kind) {
            case 0:
                MyContentFragment.onRecordingActivityResult(this.fragment, (androidx.activity.result.ActivityResult) obj);
                return;
            default:
                MyContentFragment.onPermissionResult(this.fragment, (Boolean) obj);
                return;
        }
    }
}
