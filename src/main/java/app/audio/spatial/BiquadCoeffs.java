/*
 * Immutable set of five double coefficients (b0, b1, b2, a1, a2) with field-wise equality, hashing
 * and a text form. There is no a0 field, and no value is checked or normalized when it is stored.
 */
package app.audio.spatial;

public final class BiquadCoeffs {

   public final double b0;
   public final double b1;
   public final double b2;
   public final double a1;
   public final double a2;

   /**
    * Biquad filter coefficients.
    */
   public BiquadCoeffs(double b0, double b1, double b2, double a1, double a2) {
      this.b0 = b0;
      this.b1 = b1;
      this.b2 = b2;
      this.a1 = a1;
      this.a2 = a2;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BiquadCoeffs)) {
         return false;
      } else {
         BiquadCoeffs that = (BiquadCoeffs) other;
         // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
         // with Double.hashCode below.
         if (Double.compare(this.b0, that.b0) != 0) {
            return false;
         } else if (Double.compare(this.b1, that.b1) != 0) {
            return false;
         } else if (Double.compare(this.b2, that.b2) != 0) {
            return false;
         } else if (Double.compare(this.a1, that.a1) != 0) {
            return false;
         } else {
            return Double.compare(this.a2, that.a2) == 0;
         }
      }
   }

   public int hashCode() {
      // Double.hashCode folds the 64-bit pattern into 32 bits by xoring its two halves. The five
      // field hashes are then combined with the 31-multiplier pattern in declaration order.
      int result = Double.hashCode(this.b0);
      result *= 31;
      int fieldHash = Double.hashCode(this.b1);
      result = (result + fieldHash) * 31;
      fieldHash = Double.hashCode(this.b2);
      result = (result + fieldHash) * 31;
      fieldHash = Double.hashCode(this.a1);
      result = (result + fieldHash) * 31;
      fieldHash = Double.hashCode(this.a2);
      return result + fieldHash;
   }

   public String toString() {
      var b0Value = this.b0;
      var b1Value = this.b1;
      var b2Value = this.b2;
      var a1Value = this.a1;
      var a2Value = this.a2;
      // Each coefficient is named in the text, for example BiquadCoeffs(b0=1.0, b1=0.0, b2=0.0,
      // a1=0.0, a2=0.0).
      StringBuilder builder = new StringBuilder("BiquadCoeffs(b0=");
      builder.append(b0Value);
      builder.append(", b1=");
      builder.append(b1Value);
      builder.append(", b2=");
      builder.append(b2Value);
      builder.append(", a1=");
      builder.append(a1Value);
      builder.append(", a2=");
      builder.append(a2Value);
      builder.append(")");
      return builder.toString();
   }
}
