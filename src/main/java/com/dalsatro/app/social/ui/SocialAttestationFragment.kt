/*
 * Hosts the social attestation screen by returning a ComposeView whose content is built from
 * FragmentContentLambda with this fragment passed in. The composition is disposed along with the
 * fragment's view lifecycle.
 */
package com.dalsatro.app.social.ui

import app.social.attestation.AttestationFragmentBase
import app.social.attestation.FragmentContentLambda
import androidx.compose.runtime.currentComposer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the social attestation screen in a [ComposeView].
 */
@AndroidEntryPoint
class SocialAttestationFragment : AttestationFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal to the fragment's view lifecycle, so the composition is rebuilt when the
        // view is recreated from the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The qualified this refers to the fragment; a plain this here would be the
            // ComposeView.
            FragmentContentLambda(this@SocialAttestationFragment, 1).invoke(currentComposer, 0)
        }
    }

    companion object
}
