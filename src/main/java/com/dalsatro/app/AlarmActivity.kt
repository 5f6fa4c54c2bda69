/*
 * Shows the user's alarms and keeps AlarmManager in step with their edits. Adapter callbacks and
 * button clicks go to private methods that first update AlarmViewModel, then either schedule
 * through AppUtils.scheduleAlarm or cancel the AlarmReceiver broadcast registered under the
 * alarm's id. Each uiState emission refreshes the adapter and the delete-mode toolbar, and delete
 * mode simply means a non-empty selection set. onCreate must assign the views and the adapter
 * before observeViewModel starts collecting, and it ends by asking for the alarm role and
 * rescheduling the enabled alarms.
 */
package com.dalsatro.app

import app.ui2.AlarmActivityHiltBase
import app.ui2.AlarmAdapter
import app.ui2.AlarmItem
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.dalsatro.app.ui.AlarmDialogFragment
import com.dalsatro.app.viewmodel.AlarmViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.alarm.support.NavigationConfig
import app.db.util.AppUtils

@AndroidEntryPoint
class AlarmActivity : AlarmActivityHiltBase() {
    val viewModel: AlarmViewModel by viewModels()
   //Alarm Role
    private val roleManager: RoleManager by lazy {
        // Lazy because a system service cannot be fetched before the activity has its context; the
        // non-null assertion throws if the service is unavailable.
        getSystemService(RoleManager::class.java)!!
    }

    private val ROLE_ALARM_NAME = "android.app.role.ALARM"
    /**
     * Registered as a field initializer so it exists before the activity is STARTED, which
     * registerForActivityResult requires.
     */
    private val alarmRoleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            roleManager.isRoleHeld(ROLE_ALARM_NAME)
        }
    private lateinit var trashBtn: ImageButton
    private lateinit var recyclerView: RecyclerView

    private fun observeViewModel() {
        // Collection runs in lifecycleScope, so it ends when the activity is destroyed; adapter,
        // trashBtn and toolbar must already be set when the first state arrives.
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                adapter.updateItems(state.alarms)
                updateDeleteModeUi(state.selectedForDeleteIds)
            }
        }
    }


    private fun requestAlarmRoleIfNeeded() {
        // Asks only when the role exists on this device and is not yet held, so launching the
        // activity again does not prompt the user a second time.
        if (roleManager.isRoleAvailable(ROLE_ALARM_NAME) && !roleManager.isRoleHeld(ROLE_ALARM_NAME)) {
            val intent = roleManager.createRequestRoleIntent(ROLE_ALARM_NAME)
            alarmRoleLauncher.launch(intent, null)
        }
    }


    private fun deleteAlarm(alarm: AlarmItem) {
        val receiverIntent = Intent(this, AlarmReceiver::class.java)
        // AlarmManager.cancel matches a pending intent with the same request code and an
        // equivalent intent, so this targets whatever was registered for AlarmReceiver under
        // alarm.id.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            alarm.id,
            receiverIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        mgr.cancel(pendingIntent)
        viewModel.deleteAlarm(alarm)
    }

    private fun toggleVibrate(alarm: AlarmItem, vibrate: Boolean) {
        val updated = alarm.copy(vibrate = vibrate)
        viewModel.updateAlarm(updated)
        // A disabled alarm has nothing scheduled, so only an enabled one is cancelled and
        // rescheduled with the updated copy, letting the scheduled alarm carry the new vibrate
        // value.
        if (alarm.enabled) {
            val receiverIntent = Intent(this, AlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                this, alarm.id, receiverIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            mgr.cancel(pendingIntent)
            AppUtils.scheduleAlarm(this, updated)
        }
    }
    private fun rescheduleEnabledAlarms() {
        lifecycleScope.launch {
            // Reads the state value once as it stands at this moment rather than collecting, so
            // alarms that arrive in later emissions are not rescheduled here.
            viewModel.uiState.value.alarms
                .filter { it.enabled }
                .forEach { AppUtils.scheduleAlarm(this@AlarmActivity, it) }
        }
    }

    /**
     * Holds the toolbar's default title so it can be restored when the selection empties.
     */
    private var savedToolbarTitle: CharSequence? = null
    fun exitDeleteMode() {
        viewModel.exitDeleteMode()
    }

    fun showEditAlarmDialog(existing: AlarmItem) {
        val dialog = AlarmDialogFragment()
        val args = Bundle()
        // The dialog reads the alarm to edit from the "alarm" key; onAddAlarmClicked passes an
        // empty bundle under the same dialog tag.
        args.putSerializable("alarm", existing) // Alarm must be Serializable
        dialog.arguments = args
        dialog.show(supportFragmentManager, "alarm_dialog")
    }

    fun updateDeleteModeUi(selectedIds: Set<Int>) {
        if (selectedIds.isNotEmpty()) {
            trashBtn.visibility = View.VISIBLE
            // For example, three selected ids give the title "3 selected".
            toolbar.title = "${selectedIds.size} selected"
        } else {
            trashBtn.visibility = View.GONE
            toolbar.title = savedToolbarTitle
        }
    }

    fun enterDeleteMode(alarm: AlarmItem) {
        viewModel.toggleDeleteSelection(alarm.id)
    }

    private lateinit var toolbar: MaterialToolbar
    lateinit var adapter: AlarmAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("AlarmActivity", "🚀🚀🚀 onCreate() CALLED - AlarmActivity is starting!")
        setContentView(R.layout.activity_alarm)
        // The layoutManager must be set before the adapter so the RecyclerView can lay out its
        // items.
        recyclerView = findViewById(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        
        Log.e("AlarmActivity", "📱 Creating AlarmAdapter with callbacks")
        adapter = AlarmAdapter(
            listener = { alarm, enabled ->
                Log.e("AlarmActivity", "🔔 Lambda onToggle called! alarm=${alarm.id}, enabled=$enabled")
                toggleAlarm(alarm, enabled)
                        },
            callbacks = { alarm ->
                deleteAlarm(alarm)
                        },
            onItemToggle = { alarm, enabled ->
                toggleVibrate(alarm, enabled)
            }
        )
        recyclerView.adapter = adapter
        Log.e("AlarmActivity", "✅ Adapter set to RecyclerView")
       //Initialize trash button
        trashBtn = findViewById(R.id.trashButton)!!
        toolbar = findViewById(R.id.toolbar)!!
        // Captured before setSupportActionBar so updateDeleteModeUi can restore this title later.
        savedToolbarTitle = toolbar.title // store default title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        setupNavigation()
        observeViewModel()
        trashBtn.setOnClickListener {
            onDeleteSelectedClicked()
        }
        val addButton: View = findViewById<View>(R.id.fabAddAlarm)!!

        addButton.setOnClickListener {
            onAddAlarmClicked()
        }

        // Converts 88 dp to pixels; at density 2.0 that is 176 px, and a 48 px bottom inset makes
        // the final margin 224.
        val fabBottomMargin = (88 * resources.displayMetrics.density).toInt()
        // Keep the add button above the bottom inset
        applyWindowInsetPadding { _, bottomInset ->
            val params = addButton.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = fabBottomMargin + bottomInset
            addButton.layoutParams = params
        }


        // Runs after observeViewModel has started, and rescheduleEnabledAlarms sees only the state
        // value current at this point.
        requestAlarmRoleIfNeeded()
        rescheduleEnabledAlarms()
    }

    private fun onAddAlarmClicked() {
        val dialog = AlarmDialogFragment()
        dialog.arguments = Bundle()
        dialog.show(supportFragmentManager, "alarm_dialog")
    }

    private fun onDeleteSelectedClicked() {
       //Step 1: Get IDs selected
        val selectedIds = viewModel.uiState.value.selectedForDeleteIds 

       //Step 2: Get full alarms from current UI state
        val allAlarms = viewModel.uiState.value.alarms
        // The alarms are looked up before deleteSelectedAlarms runs, because after deletion they
        // may be gone from the state and their scheduled broadcasts could no longer be cancelled.
        val alarmsToDelete = allAlarms.filter { it.id in selectedIds }

       //step 3: Cancel each alarm from AlarmManager
        for (alarm in alarmsToDelete) {
            cancelAlarm(alarm)
        }

       //Step 4: Delete selected alarms via ViewModel
        viewModel.deleteSelectedAlarms()
    }


    private fun cancelAlarm(alarm: AlarmItem) {
        val intent = Intent(this, AlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(this, alarm.id, intent, PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
           //Back button is not consumed here
            android.R.id.home -> false
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getNavigationConfig(): NavigationConfig =
        NavigationConfig(
            R.id.toolbar,
            "main"
        )

    fun isSelectedForDelete(item: AlarmItem): Boolean {
        return item.id in viewModel.uiState.value.selectedForDeleteIds
    }

    /**
     * Delete mode has no flag of its own and holds exactly while at least one id is selected.
     */
    fun isInDeleteMode(): Boolean {
        return viewModel.uiState.value.selectedForDeleteIds.isNotEmpty()

    }
    private fun toggleAlarm(alarm: AlarmItem, enabled: Boolean) {
       //Step 1: Update the enabled state
        viewModel.toggleAlarmEnabled(alarm, enabled)
       //Step 2: Schedule or cancel
        if (enabled) {
            // The passed alarm still carries its old enabled value, so the copy sets enabled =
            // true before scheduling.
            AppUtils.scheduleAlarm(this, alarm.copy(enabled = true))
        } else {
            val intent = Intent(this, AlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                alarm.id,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * These static forwarders let code outside the class reach the private handlers by passing the
     * activity instance.
     */
    companion object {
        /** The trash button's click (AlarmActivityClickListener kind 0). */
        @JvmStatic fun onDeleteSelectedClicked(activity: AlarmActivity, view: View?) = activity.onDeleteSelectedClicked()

        /** The add button's click (AlarmActivityClickListener's other kind). */
        @JvmStatic fun onAddAlarmClicked(activity: AlarmActivity, view: View?) = activity.onAddAlarmClicked()

        /** An alarm's on/off switch (AlarmActivityCallback kind 0). */
        @JvmStatic fun onAlarmToggled(activity: AlarmActivity, alarm: AlarmItem, enabled: Boolean): Any = activity.toggleAlarm(alarm, enabled)

        /** An alarm's vibrate switch (AlarmActivityCallback's other kind). */
        @JvmStatic fun onVibrateToggled(activity: AlarmActivity, alarm: AlarmItem, vibrate: Boolean): Any = activity.toggleVibrate(alarm, vibrate)
    }
}
