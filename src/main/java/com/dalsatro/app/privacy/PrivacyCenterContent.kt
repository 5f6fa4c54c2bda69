/*
 * Builds the privacy center as one scrolling column: a title, the header and at-a-glance cards, a
 * diagnostics switch row, the sample payload text, the details and footer cards, and a policy
 * button. Its state comes from the fragment's view model through two StateFlows collected as
 * Compose state. Flipping the switch calls setDiagnostics, and the screen redraws when the flow
 * emits the new value.
 */
package com.dalsatro.app.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.privacy.PrivacyAtAGlance
import app.privacy.PrivacyDetails
import app.privacy.PrivacyFooter
import app.privacy.PrivacyHeader

/**
 * The privacy center of [hub]: the data promises (app/privacy's header and at-a-glance cards), the diagnostics switch
 * of its view model with the payload it would send, what stays on the device, and the privacy policy link.
 */
@Composable
fun PrivacyCenterContent(hub: PrivacyCenterFragment) {
    val viewModel = hub.viewModel
    // The switch keeps no checked state of its own; it shows whatever diagnosticsEnabled last
    // emitted, so it only moves once the view model publishes the change.
    val diagnosticsEnabled by viewModel.diagnosticsEnabled.collectAsState()
    val samplePayload by viewModel.samplePayload.collectAsState()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Privacy center", style = MaterialTheme.typography.titleLarge)
        PrivacyHeader()
        PrivacyAtAGlance()
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // A weight of 1 lets the label take all the width the switch leaves, which pushes the
            // switch to the row's end.
            Text("Share diagnostics", Modifier.weight(1f))
            Switch(checked = diagnosticsEnabled, onCheckedChange = viewModel::setDiagnostics)
        }
        Text(samplePayload, style = MaterialTheme.typography.bodySmall)
        PrivacyDetails()
        PrivacyFooter()
        TextButton(onClick = hub::openPrivacyPolicy) { Text("Privacy policy") }
    }
}
