package com.dalsatro.app.ui

import app.alarm.support.HiltPremiumFragmentBase
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalsatro.app.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Dialog prompting the user to upgrade to the premium version.
 */
@AndroidEntryPoint
class PremiumUnlockDialogFragment : HiltPremiumFragmentBase()
{
  companion object
  {
	private const val ARG_FEATURE_NAME = "feature_name"

	/** The upgrade button's click (setupViews and PremiumClickListener action 0). */
	@JvmStatic
	fun handleUpgradeClick(fragment: PremiumUnlockDialogFragment, view: View)
	{
	  fragment.onUpgradeClicked?.invoke()
	  fragment.dismiss()
	}

	/** The dismiss button's click (setupViews and any other PremiumClickListener action). */
	@JvmStatic
	fun handleDismissClick(fragment: PremiumUnlockDialogFragment, view: View) = fragment.dismiss()
  }

  /** Name of the feature passed in the arguments. */
  private var featureName: String? = null

  /** Invoked when the user taps the upgrade button. */
  private var onUpgradeClicked: (() -> Unit)? = null

  /** Invoked whenever the dialog is dismissed. */
  private var onDismissed: (() -> Unit)? = null

  /**
   * Configures the buttons of the premium upgrade prompt.
   *
   * @param rootView The fully-inflated content view of the dialog.
   */
  private fun setupViews(rootView: View)
  {
	val btnUpgrade = rootView.findViewById<MaterialButton>(R.id.btn_upgrade)!!
	val btnDismiss = rootView.findViewById<MaterialButton>(R.id.btn_dismiss)!!

	// onUpgradeClicked runs before dismiss(), so it always fires before onDismissed, which
	// onDismiss invokes.
	btnUpgrade.setOnClickListener { handleUpgradeClick(this, it) }
	btnDismiss.setOnClickListener { handleDismissClick(this, it) }
  }

  override fun onCreate(savedInstanceState: Bundle?)
  {
	super.onCreate(savedInstanceState)
	featureName = arguments?.getString(ARG_FEATURE_NAME)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
  {
	// Inflated with no parent because the dialog window does not exist yet; setView attaches it to
	// the dialog.
	val view = layoutInflater.inflate(R.layout.view_premium_upgrade, null)
	setupViews(view)

	return MaterialAlertDialogBuilder(requireContext())
	  .setView(view)
	  .create()
  }

  override fun onDismiss(dialog: DialogInterface)
  {
	super.onDismiss(dialog)
	// Runs on every way the dialog closes, including the upgrade and dismiss buttons, back press
	// and outside taps.
	onDismissed?.invoke()
  }
}
