/*
 * Hilt-injected activity that renders Compose content and notifies NavViewModel whenever it
 * resumes.
 */
package com.dalsatro.app.myprogram

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import app.myprogram.ui.InjectableActivityBase
import dagger.hilt.android.AndroidEntryPoint
import app.affirmation.ui.NavViewModel
import app.social.attestation.ComposeContentLambda

@AndroidEntryPoint
class MyProgramActivity : InjectableActivityBase() {

    /**
     * viewModels delegates create each view model lazily on first access.
     */
    val navViewModel by viewModels<NavViewModel>()
    val viewModel by viewModels<MyProgramViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ComposeContentLambda receives this activity and 1, then runs with the current composer.
        setContent { ComposeContentLambda(this, 1)(currentComposer, 0) }
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume on each resume.
        navViewModel.onActivityResumed()
    }
}
