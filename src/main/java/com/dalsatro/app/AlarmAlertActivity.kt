/*
 * Forwards whatever launched it to AlarmPlayerActivity, copying the extras, data, action and flags
 * of its own intent. It then finishes immediately, so the user sees only the player.
 */
package com.dalsatro.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity

@Deprecated("Legacy redirect to AlarmPlayerActivity")
class AlarmAlertActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.w("AlarmAlertActivity", "Redirecting to AlarmPlayerActivity")
        val intent = Intent(this, AlarmPlayerActivity::class.java).apply {
            getIntent().extras?.let { putExtras(it) }
            data = getIntent().data
            action = getIntent().action
            flags = getIntent().flags
        }
        startActivity(intent)
        finish()
    }

}
