package app.secrets;

import app.text.SecretPattern;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SecretPatterns {
    /**
     * The first pattern matches any run of 40 or more letters, digits, underscores or hyphens,
     * such as long tokens.
     */
    public static final List<SecretPattern> patterns = CollectionsKt.listOf(
            new SecretPattern("[a-zA-Z0-9_-]{40,}"),

            new SecretPattern("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}"),    // Email

            new SecretPattern("(?:PROMO|GIFT|CODE|REDEEM|COUPON)[_-][A-Z0-9]{4,}",
                    0),

            new SecretPattern("Bearer [a-zA-Z0-9._-]+"),

            new SecretPattern("(?:api[_-]?key|apikey)[=:][a-zA-Z0-9_-]+",
                    0));
}
