/*
 * Holds one shared, read-only list of regular expressions for text that looks like a secret.
 */
package app.secrets;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SecretPatterns {
    /**
     * Built once at class load. For example, the first pattern matches any run of 40 or more
     * letters, digits, underscores or dashes, and the promo and api-key patterns ignore case.
     */
    public static final List<Regex> patterns = CollectionsKt.listOf(
            new Regex("[a-zA-Z0-9_-]{40,}"),

            new Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"),    // Email

            new Regex("(?:PROMO|GIFT|CODE|REDEEM|COUPON)[_-][A-Z0-9]{4,}", RegexOption.IGNORE_CASE),

            new Regex("Bearer [a-zA-Z0-9._-]+"),

            new Regex("(?:api[_-]?key|apikey)[=:][a-zA-Z0-9_-]+", RegexOption.IGNORE_CASE));
}
