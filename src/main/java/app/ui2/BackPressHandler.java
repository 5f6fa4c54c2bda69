/*
 * One-method contract: onBackPressed handles a back press and returns a boolean.
 */
package app.ui2;

public interface BackPressHandler {
    boolean onBackPressed();
}
