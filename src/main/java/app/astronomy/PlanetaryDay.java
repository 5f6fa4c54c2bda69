/*
 * Immutable value holding a date with its sunrise and sunset. Equality, hashing and text vary only
 * with those three fields. The list fields and the day ruler always appear as empty lists and the
 * text UNKNOWN.
 */
package app.astronomy;

import kotlin.collections.EmptyList;

import java.time.LocalDate;
import java.time.ZonedDateTime;

public final class PlanetaryDay {
    public final LocalDate date;
    public final ZonedDateTime sunrise;
    public final ZonedDateTime sunset;

    public PlanetaryDay(LocalDate date, ZonedDateTime sunrise, ZonedDateTime sunset) {
        this.date = date;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlanetaryDay)) {
            return false;
        }
        PlanetaryDay other = (PlanetaryDay) o;
        // ZonedDateTime equality also compares the zone, so the same instant in different zones
        // makes two days unequal. A null field throws NullPointerException here and in hashCode.
        if (!this.date.equals(other.date)) {
            return false;
        }
        if (!this.sunrise.equals(other.sunrise)) {
            return false;
        }
        if (!this.sunset.equals(other.sunset)) {
            return false;
        }
        // hours, dayHours, nightHours and allHours are always the shared empty list
        EmptyList empty = EmptyList.INSTANCE;
        // Each of these checks compares the shared list with itself, so it always passes.
        if (!empty.equals(empty)) {
            return false;
        }
        if (!empty.equals(empty)) {
            return false;
        }
        if (!empty.equals(empty)) {
            return false;
        }
        if (!empty.equals(empty)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Only date, sunrise and sunset change the hash. The later terms are constants, which
        // keeps the hash consistent with equals.
        int dateHash = this.date.hashCode() * 31;
        int sunriseHash = (this.sunrise.hashCode() + dateHash) * 31;
        // The empty lists hash to 1; 433141802 is the hash of the dayRuler "UNKNOWN"
        return (((((this.sunset.hashCode() + sunriseHash) * 31 + 1) * 31 + 433141802) * 31 + 1) * 31 + 1) * 31 + 1;
    }

    public final String toString() {
        String dateText = String.valueOf(this.date);
        String sunriseText = String.valueOf(this.sunrise);
        String sunsetText = String.valueOf(this.sunset);
        EmptyList empty = EmptyList.INSTANCE;
        // The list and ruler parts of this text are the same for every instance.
        return "PlanetaryDay(date=" + dateText + ", sunrise=" + sunriseText + ", sunset=" + sunsetText + ", hours=" + empty
                + ", dayRuler=UNKNOWN, dayHours=" + empty + ", nightHours=" + empty + ", allHours=" + empty + ")";
    }
}
