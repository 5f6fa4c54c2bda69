package com.dalsatro.app

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AlarmPlayerActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var dismissed = false // set on user dismiss so onDestroy does not stop the alarm again

    companion object {
       //Keep the screen on, show over the lock screen, turn the screen on and dismiss the keyguard.
        const val stableFlag =
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

       //Show full-screen alarm alert on top of the lock screen
        window.addFlags(stableFlag)

        // From API 27 these calls are used. The window flags added above cover earlier versions,
        // where these methods do not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        setContentView(R.layout.activity_alarm_player)

        val soundName = intent?.getStringExtra("sound") ?: "alarm_dalsatro_male"
        // A missing extra, an empty name or exactly "alarm_dalsatro" all fall back to
        // "alarm_dalsatro_male" for snooze.
        val snoozeSound = if (soundName.isNotEmpty() && soundName != "alarm_dalsatro") soundName else "alarm_dalsatro_male"

        // Formatted once at creation, so the shown time does not update while the screen stays
        // open.
        findViewById<TextView>(R.id.playerTimeText)!!.text =
            java.text.SimpleDateFormat("h:mm a", Locale.getDefault()).format(java.util.Date())

        //Show label's window if there is a label
        val playerLabelText = findViewById<TextView>(R.id.playerLabelText)!!
        val label = intent?.getStringExtra("label")
        if (!label.isNullOrBlank()) {
            playerLabelText.text = label
            playerLabelText.visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.btnSnooze)!!.setOnClickListener {
            snoozeAlarm(this, snoozeSound)
        }
        findViewById<Button>(R.id.btnDismiss)!!.setOnClickListener {
           //Stop the alarm and dismiss
            dismissAlarm()
        }

       //Back press dismisses the alarm
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismissAlarm()
            }
        })
    }

    fun dismissAlarm() {
        // Set before finish() so onDestroy does not send a second stop to AlarmService.
        dismissed = true
        handler.removeCallbacksAndMessages(null)
        // Cancel the broadcast registered under request code 99999, if one exists
        val retryIntent = PendingIntent.getBroadcast(
            this, 99999,
            Intent(this, AlarmReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists, so
        // nothing is created just to be cancelled.
        if (retryIntent != null) {
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(retryIntent)
        }
        val stopIntent = Intent(this, AlarmService::class.java).apply {
            action = "com.dalsatro.app.ACTION_STOP_ALARM"
        }
        startService(stopIntent)
        val soundName = intent?.getStringExtra("sound")
        handler.postDelayed({
            snoozeFallback(this, soundName)
        }, 30000L)
        finish()
    }

    /** Snooze: AlarmService stops the sound and rings again in 10 minutes; the screen closes. */
    private fun snoozeAlarm(activity: AlarmPlayerActivity, sound: String) {
        dismissed = true
        handler.removeCallbacksAndMessages(null)
        snoozeFallback(activity, sound)
        activity.finish()
    }

    /** Hands the snooze to AlarmService (ACTION_SNOOZE_ALARM), which reschedules under code 99999. */
    private fun snoozeFallback(activity: AlarmPlayerActivity, sound: String?) {
        val snoozeIntent = Intent(activity, AlarmService::class.java).apply {
            action = "com.dalsatro.app.ACTION_SNOOZE_ALARM"
            putExtra("sound", sound)
        }
        activity.startService(snoozeIntent)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        // Covers every exit that does not go through dismissAlarm, such as the system finishing
        // the activity, so the alarm service does not keep running.
        if (!dismissed) {
           // Destroyed without a user dismiss: stop the alarm service.
            Log.w("AlarmPlayerActivity", "Activity destroyed without user dismiss — stopping alarm")
            val stopIntent = Intent(this, AlarmService::class.java).apply {
                action = "com.dalsatro.app.ACTION_STOP_ALARM"
            }
            startService(stopIntent)
        }
        super.onDestroy()
    }
}
