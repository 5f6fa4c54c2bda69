/*
 * Builds the home screen: it inflates the main layout, wires the toolbar and a Compose bottom bar,
 * registers the notification channels, asks for notification permission on Android 13 and later,
 * and hooks up the start and settings buttons. It also starts a root check tied to the view
 * lifecycle. The start button reads the two toggles at click time, packs them into a Bundle and
 * asks the hosting FocusActivity to show "journey_player". The toggle fields are filled in
 * initializeViews, so anything that reads them, including the static onStartClick, must run after
 * onViewCreated.
 */
package com.dalsatro.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.common.AppUtils
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.dalsatro.app.ui.RootDetectionDialogFragment
import app.client.config.ClientConfig
import dagger.hilt.android.AndroidEntryPoint
import app.i18n.CatalogLoader
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.emergency.EmergencyLogger
import app.alarm.support.ActionClickListener
import app.alarm.support.ComposeLayoutListener
import app.ui2.MainFragmentBase
import app.security.RootDetector

@AndroidEntryPoint
class MainFragment : MainFragmentBase() {
    
    @Inject lateinit var clientConfig: ClientConfig

    /**
     * Also read from the companion's onSettingsClick through the fragment instance, which is why
     * it is not private.
     */
    @Inject lateinit var logger: EmergencyLogger
    /**
     * Queried once for each view creation, from a coroutine in checkAndShowRootDetectionWarning.
     */
    @Inject lateinit var rootDetector: RootDetector
    
    // Activity-scoped ViewModel
    private val activityViewModel: FocusActivityViewModel by activityViewModels()
    
    /**
     * These lateinit views are assigned only in initializeViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startButton: Button
    private lateinit var skipIntroToggle: CompoundButton
    private lateinit var loopToggle: CompoundButton
    
    
    /**
     * attachToRoot is false because the FragmentManager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            logger.d("MainFragment: onCreateView called")
            return inflater.inflate(R.layout.fragment_main, container, false)
        }
    
    /**
     * The root check runs last, so its dialog can only appear after the screen and its listeners
     * are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.d("MainFragment: onViewCreated called")
        
        // Setup navigation
        setupNavigation(view)

        // Setup notification channels
        createNotificationChannels()
        
        // Request notification permission if needed
        requestNotificationPermissionIfNeeded()
        
        // Initialize views and listeners
        initializeViews(view)
        
        // Check for root detection warning
        checkAndShowRootDetectionWarning()
    }

    /**
     * Check root detection and show warning dialog if device is rooted.
     */
    private fun checkAndShowRootDetectionWarning() {
        // Tied to the view lifecycle, so the check is cancelled if the view is destroyed first and
        // no dialog is shown on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            if (rootDetector.detectRoot().isRooted) {
                showRootDetectionDialog()
            }
        }
    }

    /**
     * Show root detection warning dialog.
     */
    fun showRootDetectionDialog() {
        // Each view creation, for example after a rotation, repeats the check; the tag lookup
        // stops a second copy of the dialog from stacking on one that is still showing.
        if (parentFragmentManager.findFragmentByTag("root_detection") != null) return
        RootDetectionDialogFragment()
            .show(parentFragmentManager, "root_detection")
        logger.d("MainFragment: Root detection dialog shown")
    }

    /**
     * A channel's sound and importance are fixed once it exists on the device, so these settings
     * only take effect under the "_v2" IDs, and the earlier IDs are deleted below. Calling this on
     * every view creation re-creates existing channels with the same values.
     */
    private fun createNotificationChannels() {
        val context = requireActivity()
        // The non-null assertion throws if the system service lookup returns null.
        val notificationManager = context.getSystemService(android.app.NotificationManager::class.java)!!

        // Create notification sound URI
        val soundUri = android.net.Uri.parse(
            "android.resource://${context.packageName}/${R.raw.startnotificationsmall}"
        )

        // Create audio attributes
        val audioAttributes = android.media.AudioAttributes.Builder()
            .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION)
            .build()

        // Create affirmation notification channel
        val affirmationChannel = android.app.NotificationChannel(
            "affirmation_channel_v2",
            "Affirmations",
            android.app.NotificationManager.IMPORTANCE_HIGH
        ).apply {
            // Only the descriptions go through CatalogLoader; the channel names are passed as
            // literal strings.
            description = CatalogLoader.translate("Daily affirmation notifications")
            setSound(soundUri, audioAttributes)
            enableVibration(true)
        }
        notificationManager.createNotificationChannel(affirmationChannel)

        // Create reminder notification channel
        val reminderChannel = android.app.NotificationChannel(
            "reminder_channel_v2",
            "Reminders",
            android.app.NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = CatalogLoader.translate("Journey reminders")
            setSound(soundUri, audioAttributes)
        }
        notificationManager.createNotificationChannel(reminderChannel)

        // Remove the older channels
        notificationManager.deleteNotificationChannel("affirmation_channel")
        notificationManager.deleteNotificationChannel("reminder_channel")

        logger.d("MainFragment: Notification channels created successfully")
    }

    /**
     * Initialize views and set up click listeners
     */
    private fun initializeViews(view: View) {
        // Find views
        startButton = view.findViewById<Button>(R.id.start_journey_button)!!
        // findViewById returns a platform type, so the assertion turns a missing ID in
        // fragment_main into an immediate NullPointerException.
        skipIntroToggle = view.findViewById<CompoundButton>(R.id.skip_intro_toggle)!!
        loopToggle = view.findViewById<CompoundButton>(R.id.loop_toggle)!!
        
        // Set click listeners
        startButton.setOnClickListener { launchJourneyPlayer() }

        // The settings button is optional: if the layout has no such ID, no listener is set and
        // nothing fails. Clicks go through the same static handler the companion exposes.
        view.findViewById<MaterialButton>(R.id.settings_button)?.setOnClickListener { onSettingsClick(this, it) }

        logger.d("MainFragment: Views initialized and listeners set")
    }
    
    /**
     * Launch the journey player with the selected options
     */
    private fun launchJourneyPlayer() {
        // When the host is not a FocusActivity, the safe cast yields null and the elvis branch
        // only logs an error, so the click does nothing visible.
        logger.d("MainFragment: Starting journey play...")
        
        // Read when clicked rather than when the fragment starts, so the bundle carries whatever
        // the user has switched on at that moment.
        val skipIntro = skipIntroToggle.isChecked
        val loop = loopToggle.isChecked
        
        logger.i("MainFragment: Navigation args - skipIntro=$skipIntro, loop=$loop")
        
        // Create bundle with arguments for JourneyPlayerFragment
        val bundle = Bundle().apply {
            putBoolean("skip_intro", skipIntro)
            putBoolean("loop", loop)
        }
        
        // Use FocusActivity's navigation method
        (requireActivity() as? FocusActivity)?.navigateToFragment("journey_player", bundle)
            ?: logger.e("MainFragment: Parent activity is not FocusActivity!")
    }

    /**
     * Request notification permission if needed (Android 13+)
     */
    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
        // versions the condition short-circuits and nothing is requested.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
            androidx.core.content.ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives in onRequestPermissionsResult with
            // REQUEST_NOTIFICATION_PERMISSION as the request code.
            requestPermissions(
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_NOTIFICATION_PERMISSION
            )
            logger.d("MainFragment: Requesting notification permission")
        }
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Other request codes fall through the when without any action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        
        when (requestCode) {
            REQUEST_NOTIFICATION_PERMISSION -> {
                // grantResults can be empty when the request is interrupted, so the size check
                // comes before indexing. A denial is only logged and the channels stay registered.
                if (grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    logger.d("MainFragment: Notification permission granted")
                } else {
                    logger.e("MainFragment: Notification permission denied")
                }
            }
        }
    }
    
    /**
     * The toolbar's navigation click and the Compose content are both set up with the host
     * activity, and both run before initializeViews.
     */
    private fun setupNavigation(view: View) {
        // Setup top app bar (no Compose)
        val topAppBar = view.findViewById<MaterialToolbar>(R.id.toolbar)!!

        // Setup bottom navigation with Compose
        val composeView = view.findViewById<ComposeView>(R.id.bottomNavigation)!!
        val hostActivity = requireActivity()
        topAppBar.setNavigationOnClickListener(ActionClickListener(hostActivity, 0))
        // Made visible first, because a GONE view is never laid out and its height would stay 0.
        composeView.visibility = View.VISIBLE
        composeView.height
        composeView.width
        AppUtils.setComposeContent(composeView, null, "main", hostActivity)
        // Not laid out yet: set the content up again once layout has happened
        if (composeView.height == 0) {
            // A listener is registered only when the height is still 0, which is the usual case in
            // onViewCreated before the first layout pass. The listener gets the same arguments as
            // the direct call.
            composeView.viewTreeObserver.addOnGlobalLayoutListener(
                ComposeLayoutListener(composeView, null, "main", hostActivity)
            )
        }
        
        logger.d("MainFragment: Navigation setup completed")
    }
        
    companion object {
        /**
         * Ties the request to its result in onRequestPermissionsResult.
         */
        private const val REQUEST_NOTIFICATION_PERMISSION = 1001
        private const val TAG = "MainFragment"

        /** The start button's click (MainFragmentClickListener index 0). */
        @JvmStatic fun onStartClick(fragment: MainFragment, view: View?) = fragment.launchJourneyPlayer()

        /** The settings button's click (MainFragmentClickListener's other index). */
        @JvmStatic fun onSettingsClick(fragment: MainFragment, view: View?) {
            // fragment.activity is null once the fragment is detached; the safe cast then skips
            // navigation. No arguments are passed, unlike the journey player route.
            fragment.logger.d("MainFragment: Settings button clicked")
            (fragment.activity as? FocusActivity)?.navigateToFragment("settings")
        }
    }
}
