/*
 * Groups resolver entries by the first character they may start with. register wraps the pattern
 * in a Kotlin Regex, pairs it with the tag and appends one such entry per listed character to
 * handlersByChar.
 */
package text.matcher;

import it.krzeminski.snakeyaml.engine.kmp.nodes.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public abstract class PatternRegistry {
    public static final Pattern emptyPattern = Pattern.compile("^$");

    /**
     * Example: "${ NAME:-dflt }" gives group 1 NAME, group 2 ":-" and group 3 dflt, while "${}"
     * fails because a name is required.
     */
    public static final Pattern placeholderPattern = Pattern.compile("^\\$\\{\\s*(?:(\\w+)(?:(:?[-?])(\\w+)?)?)\\s*\\}$");

    /**
     * Must be assigned before register runs; the null key holds entries that have no starting
     * character.
     */
    public HashMap<Character, List<it.krzeminski.snakeyaml.engine.kmp.resolver.ResolverTuple>> handlersByChar;

    public final void register(Tag handler, Pattern pattern, String startingChars) {
        if (startingChars == null) {
            handlersByChar.computeIfAbsent(null, k -> new ArrayList<>()).add(new it.krzeminski.snakeyaml.engine.kmp.resolver.ResolverTuple(handler, new kotlin.text.Regex(pattern)));
        } else {
            for (char c : startingChars.toCharArray()) {
                // '\0' registers under the null key
                Character key = c == '\0' ? null : c;
                // Repeated characters add repeated entries, so "aa" appends two entries to the 'a'
                // list.
                handlersByChar.computeIfAbsent(key, k -> new ArrayList<>()).add(new it.krzeminski.snakeyaml.engine.kmp.resolver.ResolverTuple(handler, new kotlin.text.Regex(pattern)));
            }
        }
    }
}
