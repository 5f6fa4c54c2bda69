/*
 * Holds a snapshot of conditions for choosing content: a day period, a season and a user state,
 * stamped with the wall-clock time at construction. The only constructor fills those three fields
 * plus the timestamp and leaves the other four fields null. equals, hashCode and toString all
 * cover the same eight fields. Two contexts built from identical arguments in different
 * milliseconds are therefore unequal and hash differently.
 */
package app.content2;

import app.audio.DayPeriod;

public final class EnvironmentalContext {
    public final EnergyLevel astrologyContext;
    public final DurationCategory availableDuration;
    public final DayPeriod currentTime;
    public final IntensityLevel preferredIntensity;
    public final long timestamp;
    public final UserActivity lunarPhase;
    public final UserState preferredMoodTarget;
    public final Season season;

    public EnvironmentalContext(DayPeriod dayPeriod, Season season, UserState userState) {
        // The time is read once, before any field is set, and timestamp takes part in equals and
        // hashCode, so it is part of the value's identity.
        long currentTimeMillis = System.currentTimeMillis();
        this.currentTime = dayPeriod;
        // These four fields stay null for every instance made through this constructor; hashCode
        // and toString both tolerate that.
        this.astrologyContext = null;
        this.lunarPhase = null;
        this.season = season;
        this.preferredMoodTarget = userState;
        this.availableDuration = null;
        this.preferredIntensity = null;
        this.timestamp = currentTimeMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EnvironmentalContext)) {
            return false;
        }
        EnvironmentalContext environmentalContext = (EnvironmentalContext) other;
        // Every field is compared with ==, which is reference identity, not equals. This matches
        // value equality only when each field type has one instance per value.
        return this.currentTime == environmentalContext.currentTime && this.astrologyContext == environmentalContext.astrologyContext && this.lunarPhase == environmentalContext.lunarPhase && this.season == environmentalContext.season && this.preferredMoodTarget == environmentalContext.preferredMoodTarget && this.availableDuration == environmentalContext.availableDuration && this.preferredIntensity == environmentalContext.preferredIntensity && this.timestamp == environmentalContext.timestamp;
    }

    @Override
    public final int hashCode() {
        // currentTime is dereferenced with no null check, so hashCode throws on a null day period,
        // while the seven other fields fall back to 0.
        int hashCurrentTime = this.currentTime.hashCode() * 31;
        EnergyLevel energyLevel = this.astrologyContext;
        int hashAstrology = (hashCurrentTime + (energyLevel == null ? 0 : energyLevel.hashCode())) * 31;
        UserActivity userActivity = this.lunarPhase;
        int hashLunar = (hashAstrology + (userActivity == null ? 0 : userActivity.hashCode())) * 31;
        Season season = this.season;
        int hashSeason = (hashLunar + (season == null ? 0 : season.hashCode())) * 31;
        UserState userState = this.preferredMoodTarget;
        int hashMood = (hashSeason + (userState == null ? 0 : userState.hashCode())) * 31;
        DurationCategory durationCategory = this.availableDuration;
        int hashDuration = (hashMood + (durationCategory == null ? 0 : durationCategory.hashCode())) * 31;
        IntensityLevel intensityLevel = this.preferredIntensity;
        // Each step adds a field hash and multiplies by 31, and the timestamp is added last
        // without a multiplier. Take h for currentTime, s for season and u for user state, with
        // the rest null: the result is h·31^7 + s·31^4 + u·31^3 + Long.hashCode(timestamp),
        // wrapping on int overflow.
        return Long.hashCode(this.timestamp) + ((hashDuration + (intensityLevel != null ? intensityLevel.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        DayPeriod dayPeriod = this.currentTime;
        EnergyLevel energyLevel = this.astrologyContext;
        UserActivity userActivity = this.lunarPhase;
        Season season = this.season;
        UserState userState = this.preferredMoodTarget;
        DurationCategory durationCategory = this.availableDuration;
        IntensityLevel intensityLevel = this.preferredIntensity;
        long timestamp = this.timestamp;
        // Null fields print as the word null, as in EnvironmentalContext(currentTime=…,
        // astrologyContext=null, …, timestamp=…).
        StringBuilder sb = new StringBuilder("EnvironmentalContext(currentTime=");
        sb.append(dayPeriod);
        sb.append(", astrologyContext=");
        sb.append(energyLevel);
        sb.append(", lunarPhase=");
        sb.append(userActivity);
        sb.append(", season=");
        sb.append(season);
        sb.append(", preferredMoodTarget=");
        sb.append(userState);
        sb.append(", availableDuration=");
        sb.append(durationCategory);
        sb.append(", preferredIntensity=");
        sb.append(intensityLevel);
        sb.append(", timestamp=");
        sb.append(timestamp);
        sb.append(")");
        return sb.toString();
    }
}
