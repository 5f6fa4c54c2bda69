package share

import android.content.Context
import app.telemetry.PrivacyManager
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import gamification.JourneyGamificationRepository

/** Singleton binding of the share insights collector. */
class ShareInsightsCollector(
    val context: Context,
    val privacyManager: PrivacyManager,
    val journeyGamificationRepository: JourneyGamificationRepository,
    val analyticsEventDao: AnalyticsEventDao,
)
