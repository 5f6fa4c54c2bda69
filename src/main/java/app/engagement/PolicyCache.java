package app.engagement;

import app.retention.NudgeCategory;

/**
 * Holds the category that owns the current session together with the time, in ms, of the last activity.
 */
public final class PolicyCache {
   public volatile NudgeCategory sessionCategory;
   public volatile long lastActivityMs;
}
