/*
 * Empty abstract UiEvent base; subclasses inherit no state from it.
 */
package app.ui.model;

public abstract class DiscountBadgeContent implements UiEvent {
}
