/*
 * Contract for a named renderer that updates a particle layout each frame.
 */
package animation;

import ui.particles.ParticleLayout;

public interface FrameRenderer {
    void update(ParticleLayout layout, float width, float height, float playbackPosition, float amplitude, float alpha, int handIdx, VoiceSpatialContext spatialContext);
    String getLabel();
}
