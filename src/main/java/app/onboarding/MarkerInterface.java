package app.onboarding;

/**
 * Declares no methods. Implementing it only tags a type.
 */
public interface MarkerInterface {
}
