package app.social.sharing

import android.content.Context
import app.core.AppUtils

class LazyContextHolder(val appContext: Context) {
    /**
     * The terms preferences are opened on first access only, through case 0.
     */
    val termsPreferencesDelegate = AppUtils.newLazy(FactoryLambda(this, 0))
}
