/*
 * Sets up the main screen: titles it from the injected ClientConfig, registers the daily reminder
 * notification channel, and then either hands off to background work or goes on to the permission
 * prompt, navigation and a one-time root warning. An intent with the TEST_NOTIFICATION extra
 * enqueues a single AffirmationWorker run and finishes the activity before any further UI setup.
 * On Android 13 and later, a missing POST_NOTIFICATIONS grant first shows an explanation dialog,
 * and its Continue button starts the system request. The root warning reads flags from the
 * security_prefs store and writes one back so it appears only once.
 */
package com.dalsatro.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalsatro.app.ui.RootDetectionDialogFragment
import app.client.config.ClientConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.alarm.support.NavigationConfig
import audio.player.SingleClipAudioPlayer
import app.ui2.MainActivityBase

@AndroidEntryPoint
class MainActivity : MainActivityBase() {
    @Inject
    lateinit var clientConfig: ClientConfig
    @Inject
    lateinit var singleClipAudioPlayer: SingleClipAudioPlayer

    private lateinit var carouselViewPager: ViewPager2
    private lateinit var carouselIndicator: TextView
    private lateinit var dotIndicatorContainer: LinearLayout
    private var currentCarouselIndex = 0

    override fun getNavigationConfig(): NavigationConfig {
        // Toolbar id, then the route name.
        return NavigationConfig(
            2131362252,
            "main"
        )
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        title = clientConfig.appName
        setContentView(R.layout.activity_main)

        // Create notification channels
        createNotificationChannels()

        // Check if this is a test notification request
        if (intent.getBooleanExtra("TEST_NOTIFICATION", false)) {
            // The flag is passed on to the worker as input data, and the tag groups the request
            // with other DAILY_AFFIRMATION work. Channels are created just above, so they exist
            // even on this early-exit path.
            val inputData = workDataOf("TEST_NOTIFICATION" to true)
            val workRequest = OneTimeWorkRequestBuilder<AffirmationWorker>()
                .setInputData(inputData)
                .addTag("DAILY_AFFIRMATION")
                .build()
            
            WorkManager.getInstance(this).enqueue(workRequest)
            // Finishing and returning skips the permission prompt, navigation and root check for
            // this launch.
            finish()
            return
        }

        // Check and request notification permission (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The check runs on each creation, so the explanation returns on later launches while
            // the grant is missing. The dialog cannot be cancelled, so only its two buttons close
            // it; Not Now only closes it, and 1001 is the request code passed to
            // requestPermissions.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Show explanation before requesting
                android.app.AlertDialog.Builder(this)
                    .setTitle("Enable Notifications")
                    .setMessage("This app needs notification permission to:\n\n" +
                            "• Show alarm notifications\n" +
                            "• Alert you when alarms trigger\n" +
                            "• Keep you informed of important events\n\n" +
                            "Please tap 'Allow' on the next screen.")
                    .setPositiveButton("Continue") { _, _ ->
                        requestPermissions(
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            1001
                        )
                    }
                    .setNegativeButton("Not Now", null)
                    .setCancelable(false)
                    .show()
            }
        }

        // Setup navigation
        setupNavigation()
        
        // Carousel disabled
        carouselViewPager = findViewById<ViewPager2>(R.id.carousel_viewpager)!!
        // The non-null assertions throw at startup if the layout lacks any of these views; they
        // are looked up only to be hidden.
        carouselIndicator = findViewById<TextView>(R.id.carousel_indicator)!!
        dotIndicatorContainer = findViewById<LinearLayout>(R.id.dot_indicator_container)!!
        carouselViewPager.visibility = View.GONE
        carouselIndicator.visibility = View.GONE
        dotIndicatorContainer.visibility = View.GONE

        // Check if device is rooted and show warning if not yet acknowledged
        checkAndShowRootDetectionWarning();
    }
    
    /**
     * Check if device is rooted and show warning dialog if not yet acknowledged.
     * Only shows once per app installation.
     */
    private fun checkAndShowRootDetectionWarning() {
        val prefs = getSharedPreferences("security_prefs", android.content.Context.MODE_PRIVATE)
        val isRooted = prefs.getBoolean("device_rooted", false)
        val warningShown = prefs.getBoolean("root_warning_shown", false)
        
        // Both a rooted flag and no earlier acknowledgement are needed; since both default to
        // false, a store that was never written shows nothing.
        if (isRooted && !warningShown) {
            val confidence = prefs.getFloat("root_confidence", 0.0f)
            // A missing set becomes an empty list, which is copied into an ArrayList because
            // putStringArrayList takes that type.
            val indicators = prefs.getStringSet("root_indicators", emptySet())?.toList() ?: emptyList()
            
            val dialog = RootDetectionDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_rooted", true)
                    putStringArrayList("indicators", ArrayList(indicators))
                    putFloat("confidence", confidence)
                }
                // Continue and dismissal both record the acknowledgement, so either way the dialog
                // is not shown again until the preference is cleared.
                onContinueClicked = {
                    // Mark warning as shown so it doesn't appear again
                    prefs.edit().putBoolean("root_warning_shown", true).apply()
                }
                onDismissed = {
                    // Also mark as shown if user dismisses
                    prefs.edit().putBoolean("root_warning_shown", true).apply()
                }
            }
            
            dialog.show(supportFragmentManager, "root_detection_warning")
        }
    }

    /**
     * Create notification channels
     */
    private fun createNotificationChannels() {
        // NotificationChannel needs API 26 or newer; registering an id that already exists keeps
        // the existing channel and the user's settings for it, so repeating this on each launch
        // does not reset them.
        val dailyRemindersChannel = android.app.NotificationChannel(
            "daily_reminders_channel",
            "Daily Reminders",
            android.app.NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Notifications for daily affirmation reminders"
            enableVibration(true)
        }
        
        val notificationManager = getSystemService(android.app.NotificationManager::class.java)
        // The non-null assertion turns a missing NotificationManager into an exception.
        notificationManager!!.createNotificationChannel(dailyRemindersChannel)
    }

    /**
     * Convert dp to pixels
     */
    private fun dpToPx(dp: Int): Int {
        // The result truncates toward zero: 16 dp at density 2.0 gives 32 px, while 3 dp at
        // density 1.5 gives 4.5, returned as 4.
        val scale = resources.displayMetrics.density
        return (dp * scale).toInt()
    }
}
