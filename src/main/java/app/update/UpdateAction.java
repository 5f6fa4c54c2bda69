/*
 * Two shared gate results, Dismissed and Retry. Without an equals override they are told apart by
 * identity.
 */
package app.update;

public final class UpdateAction implements GateResult {
    public static final UpdateAction Dismissed = new UpdateAction();
    public static final UpdateAction Retry = new UpdateAction();
}
