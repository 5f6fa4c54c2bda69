package app.social.attestation

import android.content.Context
import com.dalsatro.app.social.ui.SocialAttestationViewModel

/** Collects the view model's events; never completes normally. */
suspend fun ReferralEventsCollector(viewModel: SocialAttestationViewModel, context: Context): Nothing =
    viewModel.events.collect(ActionCollector(context, 0))
