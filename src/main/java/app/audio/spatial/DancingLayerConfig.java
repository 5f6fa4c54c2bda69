/*
 * Holds one layer's settings: index, name, level in dB, azimuth, elevation, distance, delay in
 * milliseconds and layer type. All of them are final and set once by the constructor. Equality and
 * hashing compare every field, so two configs built from the same values can stand in for each
 * other as map keys or set members.
 */
package app.audio.spatial;

import app.journey3.LayerType;

/**
 * Level, placement and delay settings for one layer.
 */
public final class DancingLayerConfig {
    public final int layerIndex;
    public final String name;
    public final float volumeDb;
    public final float azimuth;
    public final float elevation;
    public final float distance;
    public final int delayMs;
    public final LayerType layerType;

    public DancingLayerConfig(int layerIndex, String name, float volumeDb, float azimuth, float elevation, float distance, int delayMs, LayerType layerType) {
        this.layerIndex = layerIndex;
        this.name = name;
        this.volumeDb = volumeDb;
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.distance = distance;
        this.delayMs = delayMs;
        this.layerType = layerType;
    }

    @Override
    public String toString() {
        return "DancingNineLayerConfig("
                + "layerIndex=" + layerIndex + ", "
                + "name=" + name + ", "
                + "volumeDb=" + volumeDb + ", "
                + "azimuth=" + azimuth + ", "
                + "elevation=" + elevation + ", "
                + "distance=" + distance + ", "
                + "delayMs=" + delayMs + ", "
                + "layerType=" + layerType + ")";
    }

    @Override
    public int hashCode() {
        // name and layerType must be non-null, because hashCode calls hashCode on both and equals
        // calls name.equals; a null in either throws NullPointerException.
        int result = layerIndex;
        result = 31 * result + name.hashCode();
        result = 31 * result + Float.hashCode(volumeDb);
        result = 31 * result + Float.hashCode(azimuth);
        result = 31 * result + Float.hashCode(elevation);
        result = 31 * result + Float.hashCode(distance);
        result = 31 * result + delayMs;
        result = 31 * result + layerType.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DancingLayerConfig)) return false;
        DancingLayerConfig that = (DancingLayerConfig) other;
        // The floats go through Float.compare rather than ==, which keeps equals in step with
        // Float.hashCode. NaN matches NaN, and 0.0f and -0.0f count as different, so objects that
        // are equal always hash alike.
        return this.layerIndex == that.layerIndex
                && this.name.equals(that.name)
                && Float.compare(this.volumeDb, that.volumeDb) == 0
                && Float.compare(this.azimuth, that.azimuth) == 0
                && Float.compare(this.elevation, that.elevation) == 0
                && Float.compare(this.distance, that.distance) == 0
                && this.delayMs == that.delayMs
                && this.layerType == that.layerType;
    }
}
