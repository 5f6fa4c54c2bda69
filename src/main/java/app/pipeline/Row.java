/*
 * Immutable row of layer settings: a layer type, a volume in decibels, a stagger in milliseconds,
 * an azimuth, an elevation and an orbit direction. Equality and hashing use all six fields,
 * comparing layer and orbit by identity and the floats through Float.compare.
 */
package app.pipeline;

import app.journey3.LayerType;
import app.journey3.RotationDirection;

public final class Row {
   public final LayerType layer;
   public final float volumeDb;
   public final int staggerMs;
   public final float azimuth;
   public final float elevation;
   public final RotationDirection orbit;

   /**
    * No ranges are checked, so any volume, angle or stagger is kept. Layer and orbit must be
    * non-null because hashCode calls their hashCode.
    */
   public Row(LayerType layer, float volumeDb, int staggerMs, float azimuth, float elevation, RotationDirection orbit) {
      this.layer = layer;
      this.volumeDb = volumeDb;
      this.staggerMs = staggerMs;
      this.azimuth = azimuth;
      this.elevation = elevation;
      this.orbit = orbit;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Row)) {
         return false;
      } else {
         Row row = (Row)other;
         if (this.layer != row.layer) {
            return false;
         } else if (Float.compare(this.volumeDb, row.volumeDb) != 0) {
            return false;
         } else if (this.staggerMs != row.staggerMs) {
            return false;
         } else if (Float.compare(this.azimuth, row.azimuth) != 0) {
            return false;
         } else if (Float.compare(this.elevation, row.elevation) != 0) {
            return false;
         } else {
            return this.orbit == row.orbit;
         }
      }
   }

   @Override
   public final int hashCode() {
      int layerHash = this.layer.hashCode();
      int volumeHash = Float.hashCode(this.volumeDb);
      int staggerHash = Integer.hashCode(this.staggerMs);
      int azimuthHash = Float.hashCode(this.azimuth);
      int elevationHash = Float.hashCode(this.elevation);
      // With every other field fixed, changing only staggerMs from 0 to 1 moves the result by 31
      // cubed, which is 29791, and the sum wraps on int overflow.
      return ((((layerHash * 31 + volumeHash) * 31 + staggerHash) * 31 + azimuthHash) * 31 + elevationHash) * 31 + this.orbit.hashCode();
   }

   @Override
   public final String toString() {
      LayerType layer = this.layer;
      float volumeDb = this.volumeDb;
      int staggerMs = this.staggerMs;
      float azimuth = this.azimuth;
      float elevation = this.elevation;
      RotationDirection orbit = this.orbit;
      StringBuilder builder = new StringBuilder();
      builder.append("Row(layer=").append(layer).append(", volumeDb=").append(volumeDb).append(", staggerMs=").append(staggerMs).append(", azimuth=");
      builder.append(azimuth).append(", elevation=").append(elevation).append(", orbit=").append(orbit).append(")");
      return builder.toString();
   }
}
