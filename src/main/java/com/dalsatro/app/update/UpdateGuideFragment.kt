/*
 * Hosts a Compose UI that guides the user through an app update and exposes its state as three
 * Compose state properties, so writing any of them recomposes the content that reads it. Each time
 * the view is created, an update check runs in lifecycleScope, and startUpdate runs the install
 * for the current release. A package-install receiver is registered in onStart and removed in
 * onStop, so it listens only while the fragment is started.
 */
package com.dalsatro.app.update

import app.update.BaseUpdateFragment
import androidx.compose.runtime.currentComposer
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.update.AppUpdateRelease
import app.update.checkForUpdates
import app.update.UpdateCheckService
import app.update.UpdateGuideContent
import app.update.UpdateInstalledReceiver
import app.update.UpdateManager

@AndroidEntryPoint
class UpdateGuideFragment : BaseUpdateFragment()
{
  companion object

  @Inject lateinit var checkerService: UpdateCheckService
  @Inject lateinit var updateManager: UpdateManager

  /**
   * Null until a release is found; startUpdate does nothing while it is null.
   */
  var releaseState by mutableStateOf<AppUpdateRelease?>(null)
  var startedState by mutableStateOf(false)
  var errorState by mutableStateOf<String?>(null)

  private val installReceiver = UpdateInstalledReceiver()

  override fun onCreateView(
	inflater: LayoutInflater,
	container: ViewGroup?,
	savedInstanceState: Bundle?
  ): View
  {
	val context = requireContext()

	return ComposeView(context).apply {
	  // Disposes the composition when the view's lifecycle ends, not when the fragment does.
	  setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

	  setContent {
		UpdateGuideContent(this@UpdateGuideFragment, 1).invoke(currentComposer, 0)
	  }
	}
  }

  override fun onStart()
  {
	super.onStart()
	registerInstallReceiver()
  }

  override fun onStop()
  {
	// unregisterReceiver throws if the receiver is not registered; runCatching keeps onStop from
	// failing in that case.
	runCatching {
	  requireContext().unregisterReceiver(installReceiver)
	}
	super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?)
  {
	super.onViewCreated(view, savedInstanceState)
	// Runs again whenever the view is recreated.
	lifecycleScope.launch { checkForUpdates(this@UpdateGuideFragment) }
  }

  private fun registerInstallReceiver()
  {
	val filter = IntentFilter().apply {
	  addAction(Intent.ACTION_PACKAGE_ADDED)
	  addAction(Intent.ACTION_PACKAGE_REPLACED)
	  addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
	  // Package broadcasts carry package: URIs, so without this scheme the filter would match none
	  // of them.
	  addDataScheme("package")
	}

	// From API 33 a flag can be passed, and RECEIVER_NOT_EXPORTED stops other apps from sending to
	// this receiver.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
	{
	  requireContext().registerReceiver(
		installReceiver,
		filter,
		Context.RECEIVER_NOT_EXPORTED
	  )
	}
	else
	{
	  @Suppress("UnspecifiedRegisterReceiverFlag")
	  requireContext().registerReceiver(installReceiver, filter)
	}
  }

  /**
   * Starts the update for the current release, if one is available.
   */
  fun startUpdate()
  {
	// The release is read once here, so a later change to releaseState does not affect this
	// launch.
	val release = releaseState ?: return
	lifecycleScope.launch { app.update.startUpdate(this@UpdateGuideFragment, release) }
  }
}
