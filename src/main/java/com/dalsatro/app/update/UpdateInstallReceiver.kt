package com.dalsatro.app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalsatro.app.FocusActivity

/**
 * A BroadcastReceiver that relaunches the app once this package has been installed or replaced.
 */
class UpdateInstallReceiver : BroadcastReceiver()
{
  /**
   * Relaunches [FocusActivity] when [Intent.ACTION_MY_PACKAGE_REPLACED] is received, or when
   * [Intent.ACTION_PACKAGE_ADDED] or [Intent.ACTION_PACKAGE_REPLACED] refers to this package.
   * In the latter case the current process exits afterwards.
   *
   * @param context Application context.
   * @param intent Intent that triggered this method call.
   */
  override fun onReceive(context: Context, intent: Intent)
  {
	val action = intent.action
	// Package broadcasts carry a "package:" URI, so the scheme-specific part is the package name;
	// it is null when the intent has no data.
	val packageName = intent.data?.schemeSpecificPart
	val isPackageReplaced = action == Intent.ACTION_MY_PACKAGE_REPLACED
	val isUpdatedPackage = packageName == context.packageName &&
	  (action == Intent.ACTION_PACKAGE_ADDED || action == Intent.ACTION_PACKAGE_REPLACED)

	// PACKAGE_ADDED and PACKAGE_REPLACED fire for any package, so they count only when they name
	// this one.
	if (isPackageReplaced || isUpdatedPackage)
	{
	  Intent(context, FocusActivity::class.java).apply {
		// NEW_TASK is required to start an activity from a receiver; CLEAR_TASK drops any existing
		// activities.
		addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
		putExtra("initial_fragment", "main")
	  }.also(context::startActivity)

	  if (isUpdatedPackage)
	  {
		// Only the PACKAGE_ADDED and PACKAGE_REPLACED path ends the current process after the
		// relaunch.
		Runtime.getRuntime().exit(0)
	  }
	}
  }
}
