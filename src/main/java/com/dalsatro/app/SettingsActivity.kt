package com.dalsatro.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.hilt.android.AndroidEntryPoint
import app.config.AppConfigHolder
import app.ui2.SettingsActivityBase
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Settings activity for volume controls
 * 
 * Provides interface to adjust playback volume with persistence across app restarts.
 * Volume is stored in SharedPreferences as a percentage (0-100).
 */
@AndroidEntryPoint
class SettingsActivity : SettingsActivityBase() {
    
    companion object {
        const val PREFS_NAME = "AppSettings"
        const val KEY_PLAY_VOLUME = "play_activity_volume"
        const val DEFAULT_VOLUME = 100

        /** The toolbar's back arrow (SettingsClickListener kind 0). */
        @JvmStatic fun closeScreen(activity: SettingsActivity, view: android.view.View?) = activity.finish()

        /** The privacy link (SettingsClickListener's other kind): opens the policy page. */
        @JvmStatic fun openPrivacyPolicy(activity: SettingsActivity, view: android.view.View?) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy.html")))
        }

        /** A checked change of the encryption switch: saved unless [updating] is set while the switch mirrors the stored value. */
        fun onEncryptionToggled(updating: kotlin.jvm.internal.Ref.BooleanRef, activity: SettingsActivity, buttonView: android.widget.CompoundButton?, isChecked: Boolean) {
            if (!updating.element) activity.lifecycleScope.launch(block = app.ui2.SaveEncryptionPreference(activity, isChecked))
        }
    }
    
    private lateinit var volumeSeekBar: SeekBar
    private lateinit var volumePercentage: TextView
    
    @Inject
    lateinit var encryptionSettings: AppConfigHolder
    
    private lateinit var encryptionSwitch: SwitchMaterial
    
    /**
     * Views are looked up after setContentView, so each setup step runs after the layout is
     * inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_settings)
        
        // Setup toolbar
        findViewById<MaterialToolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            finish()
        }
        
        // Initialize volume controls
        setupVolumeControls()
        
        // Initialize encryption toggle
        setupEncryptionToggle()
        
        // Privacy policy link
        findViewById<TextView>(R.id.privacy_link)!!.setOnClickListener { openPrivacyPolicy(this, it) }
    }
    
    /**
     * Setup encryption toggle with current value from the encryption settings
     */
    private fun setupEncryptionToggle() {
        encryptionSwitch = findViewById<SwitchMaterial>(R.id.encryption_switch)!!
        
        // Set while the switch mirrors the stored value, so the listener does not save it back
        var isUpdatingSwitch = false
        
        // Save changes made by the user
        encryptionSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!isUpdatingSwitch) {
                // The save runs in lifecycleScope, so it is cancelled if the activity is destroyed
                // before it completes.
                lifecycleScope.launch {
                    encryptionSettings.appConfig.setEncryption(isChecked)
                }
            }
        }
        
        // Observe enableEncryption preference
        lifecycleScope.launch {
            // lifecycleScope collects on the main thread, and setting isChecked calls the listener
            // synchronously when the state changes. Raising the flag around the assignment
            // therefore suppresses exactly that one callback, so a stored value is never written
            // back.
            encryptionSettings.appConfig.encryption.collect { enabled ->
                // Update switch state WITHOUT saving it again
                isUpdatingSwitch = true
                encryptionSwitch.isChecked = enabled
                isUpdatingSwitch = false
            }
        }
    }
    
    /**
     * Setup volume slider with saved preference
     */
    private fun setupVolumeControls() {
        volumeSeekBar = findViewById<SeekBar>(R.id.volume_seekbar)!!
        volumePercentage = findViewById<TextView>(R.id.volume_percentage)!!
        
        val prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Falls back to 100 (full volume) until the user has moved the slider once.
        val savedPercentage = prefs.getInt(KEY_PLAY_VOLUME, DEFAULT_VOLUME)
        
        // Setup seek bar (0-100)
        volumeSeekBar.max = 100
        // The saved value is restored before the listener is attached, so restoring it does not
        // rewrite the preference.
        volumeSeekBar.progress = savedPercentage
        updateVolumePercentage(savedPercentage)
        
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateVolumePercentage(progress)
                
                // Save to SharedPreferences
                prefs.edit {
                    putInt(KEY_PLAY_VOLUME, progress)
                }
            }
            
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }
    
    /**
     * Update volume percentage text
     * @param percentage Volume percentage (0-100)
     */
    fun updateVolumePercentage(percentage: Int) {
        // The value is shown unchanged, e.g. 75 becomes "75%".
        volumePercentage.text = "$percentage%"
    }
}
