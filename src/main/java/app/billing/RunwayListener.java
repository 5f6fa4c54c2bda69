/*
 * Interface with no methods, so any class can implement it without adding code.
 */
package app.billing;

public interface RunwayListener {
}
