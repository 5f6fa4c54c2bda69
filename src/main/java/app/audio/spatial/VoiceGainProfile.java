/*
 * Holds two gains in decibels, one for the conscious voice and one for the subliminal voice, with
 * equality, hashing and a text form over both. The values are not checked, so negative, zero and
 * NaN gains are kept as given.
 */
package app.audio.spatial;

public final class VoiceGainProfile {

   public final float consciousGainDb;
   public final float subliminalGainDb;

   /**
    * @param consciousGainDb    Gain for the conscious voice (dB)
    * @param subliminalGainDb   Gain for the subliminal voice (dB)
    */
   public VoiceGainProfile(float consciousGainDb, float subliminalGainDb) {
      this.consciousGainDb = consciousGainDb;
      this.subliminalGainDb = subliminalGainDb;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof VoiceGainProfile)) {
         return false;
      } else {
         VoiceGainProfile that = (VoiceGainProfile) other;
         // Float.compare makes NaN equal NaN and 0.0f differ from -0.0f, matching Float.hashCode.
         if (Float.compare(this.consciousGainDb, that.consciousGainDb) != 0) {
            return false;
         } else {
            return Float.compare(this.subliminalGainDb, that.subliminalGainDb) == 0;
         }
      }
   }

   public int hashCode() {
      // For example, gains of 0.0f and 0.0f hash to 0 * 31 + 0 = 0.
      int result = Float.hashCode(this.consciousGainDb);
      result *= 31;
      int fieldHash = Float.hashCode(this.subliminalGainDb);
      return result + fieldHash;
   }

   public String toString() {
      var conscious = this.consciousGainDb;
      var subliminal = this.subliminalGainDb;
      // For gains -6.0 and -30.0 this prints VoiceGainProfile(consciousGainDb=-6.0,
      // subliminalGainDb=-30.0).
      StringBuilder builder = new StringBuilder("VoiceGainProfile(consciousGainDb=");
      builder.append(conscious);
      builder.append(", subliminalGainDb=");
      builder.append(subliminal);
      builder.append(")");
      return builder.toString();
   }
}
