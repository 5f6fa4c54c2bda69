/*
 * Sets up shared logging state once, when the class loads: an emergency logger, a secret pattern
 * scanner, a ledger object, and two timestamps. Reading SecretPatterns.patterns first makes that
 * class load its regex list before any of these fields exist.
 */
package app.secrets;



import app.emergency.EmergencyLogger;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class PerfLogger {
    public static final SecretPatterns patternScanner;

    public static final DescriptorLambda ledger;

    public static final EmergencyLogger logger;

    /**
     * Volatile, so a write on one thread is seen by readers on other threads; this field and
     * lastTick both start at -1.
     */
    public static volatile long lastStamp;

    public static volatile long lastTick;

    static {
        List patterns = SecretPatterns.patterns;
        String tag = "Tonebox:".concat("Perf");
        // Log tags are limited to 23 characters
        if (tag.length() > 23) {
            kotlin.text.StringsKt.take(tag, 23);
        }
        logger = new EmergencyLogger();
        patternScanner = new SecretPatterns();
        ledger = new DescriptorLambda(0);
        lastStamp = -1L;
        lastTick = -1L;
        new LinkedHashMap<>();
        new LinkedHashMap<>();
    }
}
