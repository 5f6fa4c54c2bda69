/*
 * Mutable per-particle state holding position, velocity, scale, color, alpha and a ring buffer of
 * recent positions for drawing a trail. Callers update x and y, then call pushSample to record
 * them. Only the newest twelve samples are kept.
 */
package ui.particles;

public final class TrailSampler {
    public float alpha;
    public float baseHeight;
    public float baseWidth;
    public boolean visible;
    public float x;
    public float y;

    public final float[] xHistory;
    public final float[] yHistory;
    public int head;
    public int count;
    public final int id;
    public final ParticleKind owner;

    public String label;
    public float spread;
    public float velocityX;
    public float velocityY;
    public float scaleX;
    public float scaleY;
    public long color;

    public TrailSampler(final int id, final ParticleKind owner) {
        super();
        this.id = id;
        this.owner = owner;
        this.label = null;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.x = 0.0f;
        this.y = 0.0f;
        this.scaleX = 1.5f;
        this.scaleY = 1.5f;
        this.color = 4289771712L;
        this.alpha = 1.0f;
        this.xHistory = new float[12];
        this.yHistory = new float[12];
    }

    public final float getAlpha() {
        return this.alpha;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    /**
     * head is the next slot to write and wraps modulo 12, so once the buffer is full it overwrites
     * the oldest sample. count stops at 12. After 15 pushes, head is 3, count is 12, and the
     * oldest kept sample sits at index 3.
     */
    public final void pushSample() {
        int head = this.head;
        this.xHistory[head] = this.x;
        this.yHistory[head] = this.y;
        this.head = (head + 1) % 12;
        final int count = this.count;
        if (count < 12) {
            this.count = count + 1;
        }
    }

    public final void setAlpha(final float alpha) {
        this.alpha = alpha;
    }
}
