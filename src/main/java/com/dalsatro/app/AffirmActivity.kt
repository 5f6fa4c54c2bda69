/*
 * Hilt-injected activity that logs a warning on creation and finishes immediately, so starting it
 * never shows any screen.
 */
package com.dalsatro.app

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AffirmActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.w("AffirmActivity", "GREENFIELD: AffirmationRecordingActivity deleted — finishing immediately")
        // Called from onCreate without setting any content view, so the activity closes before it
        // becomes visible.
        finish()
    }
}
