/*
 * Result of an HRIR lookup for one direction: two impulse responses, per-ear delays, the direction
 * and an interpolation flag. HrirLruCache holds these as its values. Equality compares floats with
 * primitive == and ignores isInterpolated. The hash covers only the two arrays and the direction,
 * which is a subset of what equals compares, so equal objects still hash alike.
 */
package app.audio.spatial;

import app.audio4.TextBuilders;
import java.util.Arrays;

public final class InterpolatedHrir {

   /**
    * The arrays are stored by reference, so changes made through the caller's arrays alter
    * equality and hashing of this object.
    */
   public final float[] leftIr;
   public final float[] rightIr;
   public final float leftItdSamples;
   public final float rightItdSamples;
   public final float azimuth;
   public final float elevation;
   public final boolean isInterpolated;

   /**
    * Interpolated HRIR and ITD for a specific direction.
    *
    * @param leftIr          Left ear impulse response
    * @param rightIr         Right ear impulse response
    * @param leftItdSamples  Left ear ITD (samples)
    * @param rightItdSamples Right ear ITD (samples)
    * @param azimuth         Azimuth used for interpolation
    * @param elevation       Elevation used for interpolation
    * @param isInterpolated  True if values were interpolated
    */
   public InterpolatedHrir(float[] leftIr, float[] rightIr, float leftItdSamples, float rightItdSamples, float azimuth, float elevation, boolean isInterpolated) {
      this.leftIr = leftIr;
      this.rightIr = rightIr;
      this.leftItdSamples = leftItdSamples;
      this.rightItdSamples = rightItdSamples;
      this.azimuth = azimuth;
      this.elevation = elevation;
      this.isInterpolated = isInterpolated;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InterpolatedHrir)) {
         return false;
      } else {
         InterpolatedHrir that = (InterpolatedHrir) other;
         // Primitive == treats 0.0f and -0.0f as equal and never matches NaN. An object with NaN
         // in any of these four fields is therefore equal only to itself, through the identity
         // check above.
         if (this.azimuth != that.azimuth) {
            return false;
         } else if (this.elevation != that.elevation) {
            return false;
         } else if (this.leftItdSamples != that.leftItdSamples) {
            return false;
         } else if (this.rightItdSamples != that.rightItdSamples) {
            return false;
         } else if (!Arrays.equals(this.leftIr, that.leftIr)) {
            return false;
         } else {
            return Arrays.equals(this.rightIr, that.rightIr);
         }
      }
   }

   public int hashCode() {
      int leftHash = Arrays.hashCode(this.leftIr);
      int result = 31 * leftHash;
      int rightHash = Arrays.hashCode(this.rightIr);
      result = (rightHash + (result)) * 31;
      // Adding 0.0f turns -0.0f into 0.0f, so directions that == calls equal also hash alike.
      // Azimuth -0.0f and 0.0f both hash as Float.hashCode(0.0f), which is 0.
      int azimuthHash = Float.hashCode(this.azimuth + 0.0f);
      return (result + azimuthHash) * 31 + Float.hashCode(this.elevation + 0.0f);
   }

   public String toString() {
      var leftIrText = Arrays.toString(this.leftIr);
      var rightIrText = Arrays.toString(this.rightIr);
      float leftItd = this.leftItdSamples;
      float rightItd = this.rightItdSamples;
      float azimuthValue = this.azimuth;
      float elevationValue = this.elevation;
      boolean interpolated = this.isInterpolated;
      StringBuilder builder = androidx.compose.ui.text.font.a_2.p("InterpolatedHrir(leftIr=", leftIrText, ", rightIr=", rightIrText, ", leftItdSamples=");
      builder.append(leftItd);
      builder.append(", rightItdSamples=");
      builder.append(rightItd);
      builder.append(", azimuth=");
      builder.append(azimuthValue);
      builder.append(", elevation=");
      builder.append(elevationValue);
      builder.append(", isInterpolated=");
      return TextBuilders.appendBooleanString(builder, interpolated, ")");
   }
}
