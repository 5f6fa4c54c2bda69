/*
 * A PipelineCommand carrying one wallMs value. Instances with the same wallMs are equal and hash
 * alike.
 */
package app.pipeline;

public final class EmitPipelineStress extends PipelineCommand {
    public final long wallMs;

    public EmitPipelineStress(long wallMs) {
        this.wallMs = wallMs;
    }

    public final long getWallMs() {
        return wallMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmitPipelineStress)) return false;
        EmitPipelineStress other = (EmitPipelineStress) o;
        if (wallMs != other.wallMs) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32-bit halves, so a wallMs of 5000 hashes to 5000.
        return Long.hashCode(wallMs);
    }

    @Override
    public final String toString() {
        return "EmitPipelineStress(wallMs=" + wallMs + ")";
    }
}
