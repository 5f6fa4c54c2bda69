/*
 * Holds a left and a right impulse response with a shared length and per-ear delays in samples.
 * The constructor rejects arrays whose sizes differ from length, and equality compares array
 * contents rather than references.
 */
package app.audio.spatial;

import java.util.Arrays;

public final class HrtfCoefficients {

   public final int length;
   public final float leftItdSamples;
   public final float rightItdSamples;
   /**
    * Both arrays are kept by reference, so later writes to the caller's arrays show up here and
    * change what equals and hashCode return.
    */
   public final float[] leftIr;
   public final float[] rightIr;

   /**
    * @param length            Impulse response length
    * @param leftItdSamples    Left ear interaural time difference (samples)
    * @param rightItdSamples   Right ear interaural time difference (samples)
    */
   public HrtfCoefficients(float[] leftIr, float[] rightIr, int length, float leftItdSamples, float rightItdSamples) {
      this.leftIr = leftIr;
      this.rightIr = rightIr;
      this.length = length;
      this.leftItdSamples = leftItdSamples;
      this.rightItdSamples = rightItdSamples;

      // Fields are assigned before these checks, so a mismatch throws IllegalArgumentException and
      // no object reaches the caller. The right array is checked only after the left one passes;
      // for example, a 256-sample left array with length 512 fails here.
      if (leftIr.length != length) {
         throw new IllegalArgumentException(
                 androidx.compose.animation.a_2.r("Left IR size (", leftIr.length, length, ") must match length (", ")"));
      } else if (rightIr.length != length) {
         throw new IllegalArgumentException(
                 androidx.compose.animation.a_2.r("Right IR size (", rightIr.length, length, ") must match length (", ")"));
      }
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HrtfCoefficients)) {
         return false;
      } else {
         HrtfCoefficients that = (HrtfCoefficients) other;
         // Arrays.equals compares element by element under the same NaN and signed-zero rules as
         // Float.compare, so it agrees with Arrays.hashCode.
         if (!Arrays.equals(this.leftIr, that.leftIr)) {
            return false;
         } else if (!Arrays.equals(this.rightIr, that.rightIr)) {
            return false;
         } else if (this.length != that.length) {
            return false;
         } else if (Float.compare(this.leftItdSamples, that.leftItdSamples) != 0) {
            return false;
         } else {
            return Float.compare(this.rightItdSamples, that.rightItdSamples) == 0;
         }
      }
   }

   public int hashCode() {
      int leftHash = Arrays.hashCode(this.leftIr);
      int result = 31 * leftHash;
      int fieldHash = Arrays.hashCode(this.rightIr);
      // Folds the rightIr hash and then length into the running sum in one expression. The hash
      // order is leftIr, rightIr, length, leftItdSamples, rightItdSamples.
      result = ((fieldHash + (result)) * 31 + this.length) * 31;
      fieldHash = Float.hashCode(this.leftItdSamples);
      result = (result + fieldHash) * 31;
      int rightItdHash = Float.hashCode(this.rightItdSamples);
      return result + rightItdHash;
   }

   public String toString() {
      // Arrays.toString prints every sample, so the text grows with the impulse response length.
      var leftIrText = Arrays.toString(this.leftIr);
      var rightIrText = Arrays.toString(this.rightIr);
      var irLength = this.length;
      var leftItd = this.leftItdSamples;
      var rightItd = this.rightItdSamples;
      StringBuilder builder = androidx.compose.ui.text.font.a_2.p("HrtfCoefficients(leftIr=", leftIrText, ", rightIr=", rightIrText, ", length=");
      builder.append(irLength);
      builder.append(", leftItdSamples=");
      builder.append(leftItd);
      builder.append(", rightItdSamples=");
      builder.append(rightItd);
      builder.append(")");
      return builder.toString();
   }
}
