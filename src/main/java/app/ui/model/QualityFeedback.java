/*
 * Empty abstract UiEvent base that adds no fields or methods.
 */
package app.ui.model;

public abstract class QualityFeedback implements UiEvent {
}
