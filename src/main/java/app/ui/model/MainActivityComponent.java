package app.ui.model;

/**
 * Marker type of the main activity's component markers (MainActivityComponentA, W, X, Z and NotificationMessage
 * extend it); it declares no members.
 */
public interface MainActivityComponent {
}
