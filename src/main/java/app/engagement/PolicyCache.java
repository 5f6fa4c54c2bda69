package app.engagement;

import app.retention.NudgeCategory;

/**
 * Holds a category together with the time, in ms, when it was stored.
 */
public final class PolicyCache {
   public volatile NudgeCategory cachedValue;
   public volatile long cachedAtMs;
}
