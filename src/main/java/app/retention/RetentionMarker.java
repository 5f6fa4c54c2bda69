/*
 * Empty final class that declares no fields or methods.
 */
package app.retention;

public final class RetentionMarker {
}
