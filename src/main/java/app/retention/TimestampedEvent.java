package app.retention;

/**
 * Common view over retention events, each exposing the millisecond time it carries.
 */
public interface TimestampedEvent {
    long getTimestampMs();
}
