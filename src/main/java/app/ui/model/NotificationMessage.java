/*
 * Empty abstract base implementing MainActivityComponent; it declares no members.
 */
package app.ui.model;

public abstract class NotificationMessage implements MainActivityComponent {
}
