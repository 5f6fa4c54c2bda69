/*
 * Each instance builds its own DispatchAdapter with arguments 11 and false.
 */
package settings;

import app.dispatch.DispatchAdapter;

public final class ResourceHolder {
    public final DispatchAdapter defaultConfig = new DispatchAdapter(11, false);
}
