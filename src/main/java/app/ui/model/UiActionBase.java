/*
 * Empty abstract UiAction implementation that contributes no fields or methods.
 */
package app.ui.model;

public abstract class UiActionBase implements UiAction {
}
