/*
 * Marker type shared by the loyalty events, with no members of its own.
 */
package app.retention;

public interface LoyaltyEvent {
}
