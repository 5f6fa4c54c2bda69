/*
 * Immutable value holding four grid indices and two float fractions for one bilinear lookup, with
 * field-by-field equality, hashing and a text form. Nothing checks the indices against a grid or
 * the fractions against the range 0 to 1, so each value is stored exactly as given.
 */
package app.audio.spatial;

public final class BilinearNeighbors {

   public final int idx00;
   public final int idx10;
   public final int idx01;
   public final int idx11;
   public final float azimuthFrac;
   public final float elevationFrac;

   /**
    * Parameters for bilinear interpolation along two axes.
    *
    * @param idx00         Index of grid point 00
    * @param idx10         Index of grid point 10
    * @param idx01         Index of grid point 01
    * @param idx11         Index of grid point 11
    * @param azimuthFrac   Azimuth fraction between grid lines
    * @param elevationFrac Elevation fraction between grid lines
    */
   public BilinearNeighbors(int idx00, int idx10, int idx01, int idx11, float azimuthFrac, float elevationFrac) {
      this.idx00 = idx00;
      this.idx10 = idx10;
      this.idx01 = idx01;
      this.idx11 = idx11;
      this.azimuthFrac = azimuthFrac;
      this.elevationFrac = elevationFrac;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BilinearNeighbors)) {
         return false;
      } else {
         BilinearNeighbors that = (BilinearNeighbors) other;
         if (this.idx00 != that.idx00) {
            return false;
         } else if (this.idx10 != that.idx10) {
            return false;
         } else if (this.idx01 != that.idx01) {
            return false;
         } else if (this.idx11 != that.idx11) {
            return false;
         } else if (Float.compare(this.azimuthFrac, that.azimuthFrac) != 0) {
            return false;
         } else {
            return Float.compare(this.elevationFrac, that.elevationFrac) == 0;
         }
      }
   }

   public int hashCode() {
      // This is the usual 31-multiplier hash over all six fields in declaration order. For
      // example, idx00=1 with every other field 0 gives 31 multiplied five times, which is
      // 28629151, because Float.hashCode(0.0f) is 0.
      int result = Integer.hashCode(this.idx00);
      result *= 31;
      int fieldHash = Integer.hashCode(this.idx10);
      result = (result + fieldHash) * 31;
      fieldHash = Integer.hashCode(this.idx01);
      result = (result + fieldHash) * 31;
      fieldHash = Integer.hashCode(this.idx11);
      result = (result + fieldHash) * 31;
      fieldHash = Float.hashCode(this.azimuthFrac);
      result = (result + fieldHash) * 31;
      fieldHash = Float.hashCode(this.elevationFrac);
      return result + fieldHash;
   }

   public String toString() {
      var index00 = this.idx00;
      var index10 = this.idx10;
      var index01 = this.idx01;
      var index11 = this.idx11;
      var azimuth = this.azimuthFrac;
      var elevation = this.elevationFrac;
      // Fields print in declaration order, for example BilinearNeighbors(idx00=0, idx10=1,
      // idx01=8, idx11=9, azimuthFrac=0.25, elevationFrac=0.5).
      StringBuilder builder = new StringBuilder("BilinearNeighbors(idx00=");
      builder.append(index00);
      builder.append(", idx10=");
      builder.append(index10);
      builder.append(", idx01=");
      builder.append(index01);
      builder.append(", idx11=");
      builder.append(index11);
      builder.append(", azimuthFrac=");
      builder.append(azimuth);
      builder.append(", elevationFrac=");
      builder.append(elevation);
      builder.append(")");
      return builder.toString();
   }
}
