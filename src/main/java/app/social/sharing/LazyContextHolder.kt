package app.social.sharing

import android.content.Context
import app.core.AppUtils

class LazyContextHolder(val appContext: Context) {
    /**
     * The terms preferences are opened on first access only.
     */
    val termsPreferences = AppUtils.newLazy { appContext.getSharedPreferences("ugc_share_terms", Context.MODE_PRIVATE) }
}
