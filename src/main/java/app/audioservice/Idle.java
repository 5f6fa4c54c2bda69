/*
 * Idle state in the ResultState family with no fields, shared through the static INSTANCE.
 */
package app.audioservice;

public final class Idle extends ResultState {

    public static final Idle INSTANCE = new Idle();
}
