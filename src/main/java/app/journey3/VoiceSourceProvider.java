/*
 * Single-method contract for any object that can report its VoiceFlowDimensionKeys voice source.
 */
package app.journey3;

public interface VoiceSourceProvider {
    VoiceFlowDimensionKeys getVoiceSource();
}
