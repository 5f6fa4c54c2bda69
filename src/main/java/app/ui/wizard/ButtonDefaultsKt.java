/*
 * An empty final class; it holds no state and no behavior.
 */
package app.ui.wizard;

public final class ButtonDefaultsKt {
}
