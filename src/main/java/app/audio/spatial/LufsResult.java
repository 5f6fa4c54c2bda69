/*
 * Holds one loudness measurement (integrated loudness, true peak and block counts) with field-wise
 * equality, hashing and a text form. The loudness range field takes part in equals, hashCode and
 * toString, but only as a constant.
 */
package app.audio.spatial;

public final class LufsResult {

   public final float integratedLufs;
   public final float truePeakDbtp;
   public final float loudnessRangeLu;
   /**
    * Nothing checks that gatedBlockCount is at most totalBlockCount, or that either count is
    * non-negative.
    */
   public final int gatedBlockCount;
   public final int totalBlockCount;

   /**
    * LUFS measurement result; the loudness range is always 0.
    *
    * @param integratedLufs  Integrated loudness (LUFS)
    * @param truePeakDbtp    True peak (dBTP)
    * @param gatedBlockCount Number of gated blocks
    * @param totalBlockCount Total number of blocks
    */
   public LufsResult(float integratedLufs, float truePeakDbtp, int gatedBlockCount, int totalBlockCount) {
      this.integratedLufs = integratedLufs;
      this.truePeakDbtp = truePeakDbtp;
      // Because this value is fixed, two results can differ in equals only through the other four
      // fields, and toString always prints loudnessRangeLu=0.0.
      this.loudnessRangeLu = 0f;
      this.gatedBlockCount = gatedBlockCount;
      this.totalBlockCount = totalBlockCount;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LufsResult)) {
         return false;
      } else {
         LufsResult that = (LufsResult) other;
         // Float.compare lets NaN equal NaN and keeps -0.0f apart from 0.0f, in line with
         // Float.hashCode.
         if (Float.compare(this.integratedLufs, that.integratedLufs) != 0) {
            return false;
         } else if (Float.compare(this.truePeakDbtp, that.truePeakDbtp) != 0) {
            return false;
         } else if (Float.compare(this.loudnessRangeLu, that.loudnessRangeLu) != 0) {
            return false;
         } else if (this.gatedBlockCount != that.gatedBlockCount) {
            return false;
         } else {
            return this.totalBlockCount == that.totalBlockCount;
         }
      }
   }

   public int hashCode() {
      // The loudness range hashes as Float.hashCode(0f), which is 0, so that step only multiplies
      // the running result by 31.
      int result = Float.hashCode(this.integratedLufs);
      result *= 31;
      int fieldHash = Float.hashCode(this.truePeakDbtp);
      result = (result + fieldHash) * 31;
      fieldHash = Float.hashCode(this.loudnessRangeLu);
      result = (result + fieldHash) * 31;
      fieldHash = Integer.hashCode(this.gatedBlockCount);
      result = (result + fieldHash) * 31;
      fieldHash = Integer.hashCode(this.totalBlockCount);
      return result + fieldHash;
   }

   public String toString() {
      var integrated = this.integratedLufs;
      var truePeak = this.truePeakDbtp;
      var loudnessRange = this.loudnessRangeLu;
      var gatedBlocks = this.gatedBlockCount;
      var totalBlocks = this.totalBlockCount;
      // Example output: LufsResult(integratedLufs=-23.0, truePeakDbtp=-1.0, loudnessRangeLu=0.0,
      // gatedBlockCount=90, totalBlockCount=100).
      StringBuilder builder = new StringBuilder("LufsResult(integratedLufs=");
      builder.append(integrated);
      builder.append(", truePeakDbtp=");
      builder.append(truePeak);
      builder.append(", loudnessRangeLu=");
      builder.append(loudnessRange);
      builder.append(", gatedBlockCount=");
      builder.append(gatedBlocks);
      builder.append(", totalBlockCount=");
      builder.append(totalBlocks);
      builder.append(")");
      return builder.toString();
   }
}
