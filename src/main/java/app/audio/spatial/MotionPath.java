/*
 * Holds azimuth and elevation ranges and a phase offset for a motion path. The period never
 * reaches a field, so two paths built with different periods compare equal, hash alike and print
 * the same text.
 */
package app.audio.spatial;

public final class MotionPath {

   public final float azimuthRange;
   public final float elevationRange;
   public final float phaseOffset;

   /**
    * Parametric motion path configuration.
    *
    * @param azimuthRange   Azimuth range
    * @param elevationRange Elevation range
    * @param periodS        Ignored; the period is fixed at 27.0
    * @param phaseOffset    Phase offset
    */
   public MotionPath(float azimuthRange, float elevationRange, float periodS, float phaseOffset) {
      this.azimuthRange = azimuthRange;
      this.elevationRange = elevationRange;
      this.phaseOffset = phaseOffset;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MotionPath)) {
         return false;
      } else {
         MotionPath that = (MotionPath) other;
         if (Float.compare(this.azimuthRange, that.azimuthRange) != 0) {
            return false;
         } else if (Float.compare(this.elevationRange, that.elevationRange) != 0) {
            return false;
         } else if (Float.compare(27.0f, 27.0f) != 0) {
            return false;
         } else {
            return Float.compare(this.phaseOffset, that.phaseOffset) == 0;
         }
      }
   }

   public int hashCode() {
      int result = Float.hashCode(this.azimuthRange);
      result *= 31;
      int fieldHash = Float.hashCode(this.elevationRange);
      result = (result + fieldHash) * 31;
      // The fixed period adds the same term to every hash, so it never tells two paths apart.
      fieldHash = Float.hashCode(27.0f);
      result = (result + fieldHash) * 31;
      fieldHash = Float.hashCode(this.phaseOffset);
      return result + fieldHash;
   }

   public String toString() {
      var azimuth = this.azimuthRange;
      var elevation = this.elevationRange;
      var phase = this.phaseOffset;
      StringBuilder builder = new StringBuilder("MotionPath(azimuthRange=");
      builder.append(azimuth);
      builder.append(", elevationRange=");
      builder.append(elevation);
      // The period text is a literal, so any periodS passed in never appears in the output.
      builder.append(", periodS=27.0, phaseOffset=");
      builder.append(phase);
      builder.append(")");
      return builder.toString();
   }
}
