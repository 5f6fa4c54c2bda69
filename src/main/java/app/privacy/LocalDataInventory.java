/*
 * Value record of what the device stores locally: voice recordings, alarm sounds, total recording
 * bytes and instant-play journeys. equals, hashCode and toString cover all four.
 */
package app.privacy;

// ---------------------------------------------------------------------------
// Data models
// ---------------------------------------------------------------------------

public final class LocalDataInventory {
    public final int voiceRecordings;
    public final int alarmSounds;
    public final long recordingBytes;
    public final int instantPlayJourneys;

    /**
     * Parameters come in a different order from the fields, with instantPlayJourneys before
     * recordingBytes. new LocalDataInventory(3, 1, 2, 4096L) stores 2 journeys and 4096 bytes, and
     * passing the byte count as an int in third place still compiles and swaps the two.
     */
    public LocalDataInventory(int voiceRecordings, int alarmSounds, int instantPlayJourneys, long recordingBytes) {
        this.voiceRecordings = voiceRecordings;
        this.alarmSounds = alarmSounds;
        this.recordingBytes = recordingBytes;
        this.instantPlayJourneys = instantPlayJourneys;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalDataInventory)) {
            return false;
        }
        LocalDataInventory inventory = (LocalDataInventory) other;
        if (this.voiceRecordings != inventory.voiceRecordings) {
            return false;
        }
        if (this.alarmSounds != inventory.alarmSounds) {
            return false;
        }
        if (this.recordingBytes != inventory.recordingBytes) {
            return false;
        }
        return this.instantPlayJourneys == inventory.instantPlayJourneys;
    }

    public final int hashCode() {
        // Starts from voiceRecordings' hash times 31, mixes in alarmSounds and recordingBytes
        // through the a_2 helpers with 31 as factor, then adds instantPlayJourneys' hash.
        return Integer.hashCode(this.instantPlayJourneys) + androidx.compose.foundation.text.selection.a_2.z(androidx.compose.animation.a_2.c(this.alarmSounds, Integer.hashCode(this.voiceRecordings) * 31, 31), 31, this.recordingBytes);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LocalDataInventory(voiceRecordings=");
        sb.append(this.voiceRecordings);
        sb.append(", alarmSounds=");
        sb.append(this.alarmSounds);
        sb.append(", recordingBytes=");
        sb.append(this.recordingBytes);
        sb.append(", instantPlayJourneys=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.instantPlayJourneys, ")");
    }
}
