/*
 * Turns the detection values passed in the arguments bundle into a RootDetectionResult in
 * onCreate, which runs before onCreateDialog, so setupViews can fill the inflated layout from it.
 * The header text and colour come from the risk level. The confidence is shown as a whole percent,
 * cut off rather than rounded, so 0.876 shows as 87. The indicators become a numbered list. A
 * details section can be expanded or collapsed, and its state survives recreation through the
 * saved-state bundle. The callbacks are plain properties that are not saved, so a recreated
 * instance has them null until a caller sets them again.
 */
package com.dalsatro.app.ui

import app.alarm.support.HiltRootDetectionFragmentBase
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalsatro.app.R
import dagger.hilt.android.AndroidEntryPoint
import app.security.RootDetectionResult
import app.security.RootDetectionResult.RiskLevel

/**
 * Root detection result display with security education and user guidance
 */
@AndroidEntryPoint
class RootDetectionDialogFragment : HiltRootDetectionFragmentBase()
{
  companion object
  {
	private const val ARG_IS_ROOTED = "is_rooted"
	private const val ARG_CONFIDENCE = "confidence"
	private const val ARG_INDICATORS = "indicators"
	private const val STATE_DETAILS_EXPANDED = "details_expanded"

	/** The learn-more button's click (setupViews and RootDetectionClickListener action 0). */
	@JvmStatic
	fun handleLearnMoreClick(fragment: RootDetectionDialogFragment, view: View): Unit = with(fragment)
	{
		// The handler runs inside with(fragment), so startActivity here is the fragment's own.
		val intent = Intent(Intent.ACTION_VIEW).apply {
		  data = Uri.parse("https://source.android.com/docs/security/overview/kernel-security")
		}

		try
		{
		  // startActivity throws when no installed app handles ACTION_VIEW for this URI; the catch
		  // logs it and leaves the dialog open.
		  startActivity(intent)
		}
		catch (e: Exception)
		{
		  Log.w("RootDetectionDialog", "Could not open security education link", e)
		}
	}

	/** The continue button's click (setupViews and any other RootDetectionClickListener action). */
	@JvmStatic
	fun handleContinueClick(fragment: RootDetectionDialogFragment, view: View)
	{
		with(fragment) {
		  // The callback runs before dismiss, and dismiss then reaches onDismiss, so a continue
		  // tap fires onContinueClicked and then onDismissed.
		  onContinueClicked?.invoke()
		  dismiss()
		}
	}
  }

  /**
   * Null when the fragment had no arguments; setupViews then leaves the layout as inflated.
   */
  private var detectionResult: RootDetectionResult? = null
  /**
   * Whether the technical details section is open; restored in onCreate and saved in
   * onSaveInstanceState.
   */
  private var detailsExpanded = false
  var onContinueClicked: (() -> Unit)? = null
  var onDismissed: (() -> Unit)? = null

  /**
   * Configure the views for the dialog
   */
  private fun setupViews(view: View)
  {
	// Without a result no text is filled in and no click listeners are set, so none of the buttons
	// responds.
	val dr = detectionResult ?: return

	with(view)
	{
	  // Security level indicator
	  val securityLevelView = findViewById<TextView>(R.id.security_level_header)!!
	  // The when is an exhaustive expression over RiskLevel, so a new level will not
	  // compile until it gets a branch here.
	  val color = when (dr.riskLevel())
	  {
		// Both NONE and LOW use the safe header and differ only in colour.
		RiskLevel.NONE ->
		{
		  securityLevelView.setText(R.string.root_detection_header_safe)
		  requireContext().getColor(android.R.color.holo_green_light)
		}

		RiskLevel.LOW ->
		{
		  securityLevelView.setText(R.string.root_detection_header_safe)
		  requireContext().getColor(android.R.color.holo_orange_light)
		}

		RiskLevel.MEDIUM ->
		{
		  securityLevelView.setText(R.string.root_detection_header_suspicious)
		  requireContext().getColor(android.R.color.holo_orange_dark)
		}

		RiskLevel.HIGH ->
		{
		  securityLevelView.setText(R.string.root_detection_header_dangerous)
		  requireContext().getColor(android.R.color.holo_red_dark)
		}
	  }
	  securityLevelView.setBackgroundColor(color)

	  // Confidence score
	  findViewById<TextView>(R.id.security_status_title)!!.text =
		getString(R.string.root_detection_confidence_format, (dr.confidence * 100).toInt())

	  // Detection reasons
	  val reasonsView = findViewById<TextView>(R.id.security_status_message)!!
	  val reasonsText = buildString()
	  {
		append(getString(R.string.root_detection_indicators_title))
		append('\n')

		dr.indicators.forEachIndexed { index, indicator ->
		  append("${index + 1}. $indicator")
		  // A newline goes only between entries, so two indicators give "title\n1. a\n2. b" with
		  // no trailing newline; an empty list leaves only the title and one newline.
		  if (index < dr.indicators.size - 1) append('\n')
		}
	  }
	  reasonsView.text = reasonsText

	  // Technical details toggle
	  val detailsToggle = findViewById<TextView>(R.id.details_toggle)!!
	  val detailsContainer = findViewById<View>(R.id.details_container)!!

	  // Applies the restored flag before any click, so a recreated dialog opens in its saved
	  // state.
	  updateDetailsVisibility(detailsToggle, detailsContainer)
	  detailsToggle.setOnClickListener {
		// The flag flips first, and the redraw then reads the new value.
		detailsExpanded = !detailsExpanded
		updateDetailsVisibility(detailsToggle, detailsContainer)
	  }

	  // Set up action buttons
	  val learnMoreButton = findViewById<MaterialButton>(R.id.btn_learn_more)!!
	  val continueButton = findViewById<MaterialButton>(R.id.btn_continue)!!
	  // this@ is needed because inside with(view) a bare this means the view.
	  learnMoreButton.setOnClickListener { handleLearnMoreClick(this@RootDetectionDialogFragment, it) }
	  continueButton.setOnClickListener { handleContinueClick(this@RootDetectionDialogFragment, it) }
	}
  }

  /**
   * Updates the visibility of technical details
   */
  private fun updateDetailsVisibility(toggle: TextView, container: View)
  {
	if (detailsExpanded)
	{
	  toggle.setText(R.string.root_detection_hide_details)
	  toggle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less, 0)
	  container.visibility = View.VISIBLE
	}
	else
	{
	  toggle.setText(R.string.root_detection_show_details)
	  toggle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more, 0)
	  container.visibility = View.GONE
	}
  }

  override fun onCreate(savedInstanceState: Bundle?)
  {
	super.onCreate(savedInstanceState)

	// Load detection result from arguments
	arguments?.let {
	  // Missing keys fall back to not rooted, no indicators and zero confidence.
	  val isRooted = it.getBoolean(ARG_IS_ROOTED, false)
	  val indicators = it.getStringArrayList(ARG_INDICATORS) ?: emptyList()
	  val confidence = it.getFloat(ARG_CONFIDENCE, 0f)

	  detectionResult = RootDetectionResult(confidence, indicators, isRooted)
	}

	// savedInstanceState is null on first creation, so the section starts collapsed.
	detailsExpanded = savedInstanceState?.getBoolean(STATE_DETAILS_EXPANDED, false) ?: false
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
  {
	// The view has no parent because the dialog builder attaches it.
	val view = layoutInflater.inflate(R.layout.view_root_detection_result, null)
	setupViews(view)

	return MaterialAlertDialogBuilder(requireContext())
	  .setView(view)
	  .create()
  }

  /**
   * Invokes the onDismissed function if set
   */
  override fun onDismiss(dialog: DialogInterface)
  {
	super.onDismiss(dialog)
	onDismissed?.invoke()
  }

  override fun onSaveInstanceState(outState: Bundle)
  {
	super.onSaveInstanceState(outState)
	// Written here so that onCreate can read it back after recreation.
	outState.putBoolean(STATE_DETAILS_EXPANDED, detailsExpanded)
  }
}
