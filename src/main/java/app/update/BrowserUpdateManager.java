/*
 * Opens an update's APK URL in an external browser and reports the outcome as a LaunchResult. It
 * completes synchronously and never uses the continuation.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserUpdateManager implements UpdateManager {
    public final DownloadMode mode;

    public BrowserUpdateManager() {
        this.mode = DownloadMode.BROWSER;
    }

    @Override
    public final DownloadMode getMode() {
        return this.mode;
    }

    @Override
    public final Object launch(FragmentActivity activity, AppUpdateRelease release, kotlin.coroutines.Continuation continuation) {
        Object result;
        Uri uri = Uri.parse(release.getApkUrl());
        // The comparison is exact, so only a lowercase "https" scheme passes; a URL without a
        // scheme yields Blocked.
        if (!Intrinsics.areEqual(uri.getScheme(), "https")) {
            return new Blocked("Update downloads must use HTTPS.");
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory("android.intent.category.BROWSABLE");
                activity.startActivity(intent);
                result = Success.Instance;
            } catch (Exception e) {
                // Any exception from startActivity, such as no app able to handle the intent,
                // becomes Blocked rather than propagating.
                result = new Blocked("Unable to open your browser for the update.");
            }

            return result;
        }
    }
}
