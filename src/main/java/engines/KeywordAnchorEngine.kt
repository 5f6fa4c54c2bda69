package engines

import app.coherence.PfFragmentSelector

/**
 * The conscious-fragment source the subliminal engine places keyword fragments from; [selector]
 * is the keyword fragment selector, null when no keyword index was loaded.
 */
class KeywordAnchorEngine(val selector: PfFragmentSelector?)
