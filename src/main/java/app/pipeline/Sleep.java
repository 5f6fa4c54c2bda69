/*
 * A PipelineCommand carrying one duration in ms. Commands with the same ms are equal and share a
 * hash: two Sleep(500) objects are equal and both hash to 500.
 */
package app.pipeline;

public final class Sleep extends PipelineCommand {
    public final long ms;

    public Sleep(long ms) {
        this.ms = ms;
    }

    public final long getMs() {
        return ms;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sleep)) return false;
        Sleep other = (Sleep) o;
        if (ms != other.ms) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(ms);
    }

    @Override
    public final String toString() {
        return "Sleep(ms=" + ms + ")";
    }
}
