/*
 * Static one-call wrappers over platform APIs: accessibility timeout, media session creation, view
 * transition visibility, styleable attribute saving and TLS session tickets. Each passes its
 * arguments through, adds fixed extra values and keeps no state.
 */
package app.backup;

import android.app.Service;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.session.MediaSession;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import javax.net.ssl.SSLSocket;

public abstract class PlatformCompat {
    public static int recommendedTimeoutMillis(AccessibilityManager accessibilityManager, int originalTimeoutMillis) {
        // The 3 is passed as the content flags argument; the method returns the system's
        // recommended timeout for the given original value.
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeoutMillis, 3);
    }
    public static MediaSession createMediaSession(Service service, String str) {
        // The third constructor argument, the session info bundle, is null.
        return new MediaSession(service, str, null);
    }
    public static void setViewTransitionVisibility(int i, View view) {
        view.setTransitionVisibility(i);
    }
    public static void saveAttributeData(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 2130968931, 0);
    }
    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
