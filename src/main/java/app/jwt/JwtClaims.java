/*
 * Holds a JWT claim set as an ordered map of names to values, and compares and hashes claim sets
 * by that map's contents. getAudience reads the aud claim as a list of strings and reports a wrong
 * shape as a ParseException. toString renders the claims to JSON with Gson: Date values become
 * whole seconds, aud becomes a single string or an array, and null values and an unreadable aud
 * are left out.
 */
package app.jwt;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * JWT claims, which is a set of assertions about a subject, stored internally in a
 * {@code LinkedHashMap<String, Object>}.
 *
 * <ul>
 *   <li>Registered claim names: "iss", "sub", "aud", "exp", "nbf", "iat", "jti".
 * </ul>
 */
public final class JwtClaims implements Serializable {

    /**
     * The seven registered names are wrapped unmodifiable, so any add or remove on this set throws
     * UnsupportedOperationException.
     */
    public static final Set<String> registeredClaimNames;

    static {
        final HashSet<String> names = new HashSet<>();
        names.add("iss");
        names.add("sub");
        names.add("aud");
        names.add("exp");
        names.add("nbf");
        names.add("iat");
        names.add("jti");
        registeredClaimNames = Collections.unmodifiableSet(names);
    }

    /**
     * Public and mutable, so callers may add or replace claims directly; equals, hashCode and
     * toString read whatever it holds at the time of the call.
     */
    public final LinkedHashMap<String, Object> claims = new LinkedHashMap<>();

    public JwtClaims(LinkedHashMap<String, Object> claims) {
        // Copies the entries, so later changes to the passed map don't show here, but mutable
        // values such as lists and dates are shared by reference; a null map throws
        // NullPointerException.
        this.claims.putAll(claims);
    }

    /**
     * Returns the audience claim of the JWT
     *
     * @return the audience, or null if there is no audience claim or its value is null
     */
    public final List<String> getAudience() throws ParseException {
        List<String> audiences;
        try {
            @SuppressWarnings("unchecked")
            List<String> l = this.claims.get("aud") == null ? null : (List<String>) this.claims.get("aud");
            audiences = l;
        } catch (ClassCastException cce) {
            throw new ParseException("The aud claim is not a list / JSON array", 0);
        }
        if (audiences == null) {
            return null;
        }
        final int n = audiences.size();
        final String[] audience = new String[n];
        for (int i = 0; i < n; ++i) {
            try {
                // Erasure lets a list of non-strings pass the earlier cast, so each element is
                // cast here; a list like ["a", 5] fails at index 1. Null elements pass and stay
                // null.
                audience[i] = (String) audiences.get(i);
            } catch (ClassCastException cce) {
                throw new ParseException("The aud claim is not a list / JSON array of strings", 0);
            }
        }
        // The array-backed result is detached from the stored list, and callers cannot change it.
        return Collections.unmodifiableList(Arrays.asList(audience));

    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JwtClaims)) return false;
        JwtClaims jwtClaims = (JwtClaims) o;
        // LinkedHashMap equality follows the Map contract, so two claim sets with the same entries
        // in a different insertion order are equal.
        return Objects.equals(claims, jwtClaims.claims);
    }

    @Override
    public final int hashCode() {
        // A map's hash sums its entry hashes and ignores order, which keeps this consistent with
        // equals.
        return Objects.hash(claims);
    }

    @Override
    public final String toString() {
        // This is a HashMap, so the order of keys in the JSON need not match the insertion order
        // of the claims.
        HashMap<String, Object> sortedClaims = new HashMap<>();
        for (Map.Entry<String, Object> entry : claims.entrySet()) {
            // This check runs before the aud case, so a Date in any claim, aud included, becomes
            // seconds with the remainder dropped; a Date at 1999 ms becomes 1.
            if (entry.getValue() instanceof Date) {
                var date = (Date) entry.getValue();
                sortedClaims.put(entry.getKey(), date.getTime() / 1000L);
            } else if ("aud".equals(entry.getKey())) {
                Object audObj = claims.get("aud");

                List<String> audiences;
                // getAudience would reject a bare string because it is not a list, so the string
                // is wrapped as a one-element list instead.
                if (audObj instanceof String) {
                    audiences = Collections.singletonList((String) audObj);
                } else {
                    try {
                        audiences = getAudience();
                        /*
                           This is to handle when the aud claim is present with a null value and getAudience() then returns null.
                        */
                        if (audiences == null) {
                            audiences = Collections.emptyList();
                        }
                    } catch (ParseException e) {
                        // A malformed aud, such as a number or a list holding non-strings, is
                        // dropped from the output rather than making toString fail.
                        audiences = Collections.emptyList();
                    }
                }

                // An empty audience leaves aud out entirely. A single entry is written as a plain
                // string, so ["api"] becomes "api", and two or more entries are written as a JSON
                // array.
                if (audiences != null && !audiences.isEmpty()) {
                    if (audiences.size() == 1) {
                        sortedClaims.put("aud", audiences.get(0));
                    } else {
                        List<String> newAudiences = new ArrayList<>();
                        newAudiences.addAll(audiences);
                        sortedClaims.put("aud", newAudiences);
                    }
                }
            } else if (entry.getValue() != null) {
                // in case someone adds a null claim value
                sortedClaims.put(entry.getKey(), entry.getValue());
            }
        }

        // HTML escaping is off, so characters such as <, > and = appear literally rather than as
        // unicode escapes.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(sortedClaims);
    }
}
