/*
 * Holds five float parameters: a center frequency, gain and Q for one band, plus a ghost frequency
 * and a ghost volume. Equality, hashing and the text form each cover all five fields in
 * declaration order. No range checks run, so a zero or negative Q or frequency is stored as given.
 */
package app.audio.spatial;

public final class WhisperCircuitProfile {

   public final float centerFrequency;
   public final float gainDb;
   public final float q;
   public final float ghostFrequencyHz;
   public final float ghostVolumeDb;

   /**
    * @param centerFrequency  Center frequency
    * @param gainDb          Gain (dB)
    * @param q               Q factor
    * @param ghostFrequencyHz Ghost frequency (Hz)
    * @param ghostVolumeDb    Ghost volume (dB)
    */
   public WhisperCircuitProfile(float centerFrequency, float gainDb, float q, float ghostFrequencyHz, float ghostVolumeDb) {
      this.centerFrequency = centerFrequency;
      this.gainDb = gainDb;
      this.q = q;
      this.ghostFrequencyHz = ghostFrequencyHz;
      this.ghostVolumeDb = ghostVolumeDb;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WhisperCircuitProfile)) {
         return false;
      } else {
         WhisperCircuitProfile that = (WhisperCircuitProfile) other;
         // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
         // equals consistent with Float.hashCode.
         if (Float.compare(this.centerFrequency, that.centerFrequency) != 0) {
            return false;
         } else if (Float.compare(this.gainDb, that.gainDb) != 0) {
            return false;
         } else if (Float.compare(this.q, that.q) != 0) {
            return false;
         } else if (Float.compare(this.ghostFrequencyHz, that.ghostFrequencyHz) != 0) {
            return false;
         } else {
            return Float.compare(this.ghostVolumeDb, that.ghostVolumeDb) == 0;
         }
      }
   }

   public int hashCode() {
      // With every field at 0.0f the hash is 0. Because Float.hashCode uses the raw bit pattern,
      // fields that differ only in the sign of zero hash differently.
      int result = Float.hashCode(this.centerFrequency);
      result *= 31;
      int fieldHash = Float.hashCode(this.gainDb);
      result = (result + fieldHash) * 31;
      fieldHash = Float.hashCode(this.q);
      result = (result + fieldHash) * 31;
      fieldHash = Float.hashCode(this.ghostFrequencyHz);
      result = (result + fieldHash) * 31;
      fieldHash = Float.hashCode(this.ghostVolumeDb);
      return result + fieldHash;
   }

   public String toString() {
      var center = this.centerFrequency;
      var gain = this.gainDb;
      var quality = this.q;
      var ghostFrequency = this.ghostFrequencyHz;
      var ghostVolume = this.ghostVolumeDb;
      // Example output: WhisperCircuitProfile(centerFrequency=3000.0, gainDb=3.0, q=1.5,
      // ghostFrequencyHz=200.0, ghostVolumeDb=-40.0).
      StringBuilder builder = new StringBuilder("WhisperCircuitProfile(centerFrequency=");
      builder.append(center);
      builder.append(", gainDb=");
      builder.append(gain);
      builder.append(", q=");
      builder.append(quality);
      builder.append(", ghostFrequencyHz=");
      builder.append(ghostFrequency);
      builder.append(", ghostVolumeDb=");
      builder.append(ghostVolume);
      builder.append(")");
      return builder.toString();
   }
}
