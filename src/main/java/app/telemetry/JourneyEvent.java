/*
 * An empty abstract subtype of AnalyticsEvent that adds no members.
 */
package app.telemetry;

import analytics.events.AnalyticsEvent;

public abstract class JourneyEvent extends AnalyticsEvent {}
