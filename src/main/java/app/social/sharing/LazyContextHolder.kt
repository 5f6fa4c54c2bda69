package app.social.sharing

import android.content.Context
import android.content.SharedPreferences
import app.core.AppUtils

class LazyContextHolder(val appContext: Context) {
    /**
     * The terms preferences are opened on first access only.
     */
    val termsPreferencesDelegate = AppUtils.newLazy { appContext.getSharedPreferences("ugc_share_terms", Context.MODE_PRIVATE) }

    /** The accepted UGC terms version lives here (ShareMyVoiceViewModel). */
    val termsPreferences: SharedPreferences get() = termsPreferencesDelegate.value
}
