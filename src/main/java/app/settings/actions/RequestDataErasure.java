/*
 * Action asking for an erasure, with the two targets chosen independently; all four flag
 * combinations can be represented, and they compare by value.
 */
package app.settings.actions;

import com.dalsatro.app.settings.NewSettingsAction;


/**
 * Request to erase data. [eraseServer] selects whether the server is asked to
 * erase, [wipeDevice] whether this device is wiped.
 */
public final class RequestDataErasure implements NewSettingsAction {
    public final boolean eraseServer;
    public final boolean wipeDevice;

    public RequestDataErasure(boolean eraseServer, boolean wipeDevice) {
        this.eraseServer = eraseServer;
        this.wipeDevice = wipeDevice;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestDataErasure)) {
            return false;
        }
        RequestDataErasure erasure = (RequestDataErasure) obj;
        return this.eraseServer == erasure.eraseServer && this.wipeDevice == erasure.wipeDevice;
    }

    @Override
    public final int hashCode() {
        // eraseServer is weighted by 31, so order matters: eraseServer true with wipeDevice false
        // gives 1231 * 31 + 1237 = 39398, while the swapped pair gives 1237 * 31 + 1231 = 39578.
        return Boolean.hashCode(this.wipeDevice) + (Boolean.hashCode(this.eraseServer) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("RequestDataErasure(eraseServer=").append(this.eraseServer).append(", wipeDevice=").append(this.wipeDevice).append(")").toString();
    }
}
