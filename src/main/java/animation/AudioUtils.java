/*
 * Computes a volume gain that rises, holds and falls over a clip's playback position, maps a
 * numeric category to a signature parameter-set name, and primes a MediaPlayer with a silent start
 * and pause. The three static helpers share no state.
 */
package animation;

import app.audio4.TextBuilders;

import app.affirmation.core.CommonUtils;

import android.media.MediaPlayer;

public abstract class AudioUtils {
    public static float computeVolumeGain(VoiceSpatialContext spatialContext, float audioVolumeSetting) {
        // With a zero or negative total duration the position stays 0, which selects the quietest
        // opening band.
        float normalizedPosition = 0.0f;
        long totalDurationMs = spatialContext.getTotalDurationMs();
        if (totalDurationMs > 0) {
            // Clamping to 0..1 keeps a position past the end in the last band.
            normalizedPosition = CommonUtils.coerceFloat(((float) spatialContext.getPositionMs()) / totalDurationMs, 0.0f, 1.0f);
        }

        float volumeScale;
        // The scale climbs from 0.05 to 0.1 over the first 20%, reaches 0.25 by 50%, holds to 70%,
        // falls to 0.1 by 90%, then drops to 0.05.
        if (normalizedPosition < 0.2f) {
            float progressInWindow = normalizedPosition / 0.2f;
            volumeScale = 0.05f + (progressInWindow * 0.05f);
        } else if (normalizedPosition < 0.5f) {
            // Example: position 0.35 gives progress 0.15 / 0.3 = 0.5 and scale 0.1 + 0.075 =
            // 0.175.
            float progressInWindow = (normalizedPosition - 0.2f) / 0.3f;
            volumeScale = 0.1f + (progressInWindow * 0.15f);
        } else if (normalizedPosition < 0.7f) {
            volumeScale = 0.25f;
        } else if (normalizedPosition < 0.9f) {
            float progressInWindow = (normalizedPosition - 0.7f) / 0.2f;
            volumeScale = 0.25f - (progressInWindow * 0.15f);
        } else {
            volumeScale = 0.05f;
        }

        // The factor -0.04 makes the gain negative, so scale 0.175 with setting 1.0 returns
        // -0.007.
        float finalVolume = volumeScale * -0.04f * audioVolumeSetting;
        return finalVolume;
    }

    public static String getSecurityParameterSet(int qualityId) {
        switch (qualityId) {
            case 5:
                return "qTESLA-p-I";
            case 6:
                return "qTESLA-p-III";
            default:
                throw new IllegalArgumentException(TextBuilders.concatIntSuffix("unknown security category: ", qualityId));
        }
    }

    public static void primeMediaPlayer(MediaPlayer mediaPlayer) {
        try {
            float muteVolume = 0.0f;
            int seekPosition = 0;
            float volume = 1.0f;
            // Muting first keeps the start and pause silent, and the seek rewinds to the start
            // before volume returns to full.
            mediaPlayer.setVolume(muteVolume, muteVolume);
            mediaPlayer.start();
            mediaPlayer.pause();
            mediaPlayer.seekTo(seekPosition);
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception ignored) {
            try {
                mediaPlayer.seekTo(0);
                mediaPlayer.setVolume(1.0f, 1.0f);
            } catch (Exception ignored2) {
            }
        }
    }
}
