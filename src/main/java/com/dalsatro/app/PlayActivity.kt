package com.dalsatro.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import app.ui2.PlayActivityBase

@Deprecated("Legacy redirect to JourneyPlayerActivity")
@AndroidEntryPoint
class PlayActivity : PlayActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Log redirect warning
        Log.w("PlayActivity", "Redirecting to JourneyPlayerActivity")
        
        // Redirect to JourneyPlayerActivity, preserving all extras and flags
        val intent = Intent(this, JourneyPlayerActivity::class.java).apply {
            // Copy all extras from the original intent
            intent.extras?.let { putExtras(it) }
            // Copy the data URI
            data = intent.data
            // Copy action
            action = intent.action
            // Copy flags from original intent
            flags = intent.flags
        }
        
        startActivity(intent)
        // Finishing right after the start means Back from JourneyPlayerActivity never lands on
        // this activity, which has no screen of its own.
        finish()
    }
}
