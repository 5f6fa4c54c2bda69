/*
 * Hosts the privacy center screen by inflating an XML layout and rendering PrivacyCenterContent
 * into its ComposeView. The fragment passes itself to that content, which lets the content reach
 * viewModel and openPrivacyPolicy. The privacy policy opens in a Custom Tab, and if that launch
 * throws, a plain ACTION_VIEW intent is sent instead.
 */
package com.dalsatro.app.privacy

import app.privacy.HiltInjectedFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.dalsatro.app.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrivacyCenterFragment : HiltInjectedFragment() {

    /**
     * viewModels() scopes the instance to this fragment and creates it lazily on first access.
     */
    val viewModel: PrivacyHubViewModel by viewModels()

    fun openPrivacyPolicy() {
        try {
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
                .launchUrl(requireContext(), Uri.parse("https://app-vendor.example/privacy"))
        } catch (_: Exception) {
            // The same policy address is retried here as a generic view intent, letting any
            // installed handler open it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-vendor.example/privacy")))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_privacy_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setContent runs here because the layout from onCreateView must already exist before its
        // ComposeView can be found.
        view.findViewById<ComposeView>(R.id.composeView)!!.setContent {
            PrivacyCenterContent(
                hub = this
            )
        }
    }
}
