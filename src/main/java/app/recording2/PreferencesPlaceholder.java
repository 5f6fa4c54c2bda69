/*
 * Empty final class with no fields or methods, so it carries no behavior.
 */
package app.recording2;

public final class PreferencesPlaceholder {
}
