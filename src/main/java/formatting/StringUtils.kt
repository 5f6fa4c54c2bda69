package formatting

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Display formatting for the subscription screens. */
object StringUtils {
    /**
     * [epochSeconds] as "MMM d, yyyy" in the device's time zone. SubscriptionDetails holds the
     * server's times in epoch seconds (SubscriptionHubViewModel divides millis by 1000 for it).
     */
    fun formatDate(epochSeconds: Long): String =
        DateTimeFormatter.ofPattern("MMM d, yyyy")
            .withZone(ZoneId.systemDefault())
            .format(Instant.ofEpochSecond(epochSeconds))
}
