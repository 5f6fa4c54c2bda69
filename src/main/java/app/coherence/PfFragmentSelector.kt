package app.coherence

import backup.BackupLambdas
import resonance.walk.ResonanceGraph

/**
 * The keyword fragment selector (log tag "PfFragmentSelector") that the subliminal engine places
 * keyword fragments from, through KeywordAnchorEngine.selector (SwitchingProvider binding 174):
 * the keyword index's fragments, the ids retired from selection, the fragment index's resonance
 * pairs and the resonance graph.
 */
class PfFragmentSelector(
    val catalog: FragmentIndex,
    lambdas: BackupLambdas,
    val resonanceGraph: ResonanceGraph?,
    val retiredIds: Set<String>,
    val fragmentIndex: FragmentIndex?,
)
