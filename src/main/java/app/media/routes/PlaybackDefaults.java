/*
 * Holds one constant, the default asset source, fixed to HYBRID.
 */
package app.media.routes;

public abstract class PlaybackDefaults {

    /** Default asset source. */
    public static final AssetSource mode = AssetSource.HYBRID;
}
