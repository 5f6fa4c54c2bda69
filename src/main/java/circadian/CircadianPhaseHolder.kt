package circadian

import android.content.Context
import app.circadian.CircadianAnalyzer

/** Singleton binding that keeps the app's [CircadianAnalyzer] together with its context. */
class CircadianPhaseHolder(val context: Context, val analyzer: CircadianAnalyzer)
