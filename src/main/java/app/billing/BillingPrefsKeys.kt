package app.billing

/** The SharedPreferences file of the billing records (the pending purchase). */
object BillingPrefsKeys {
    const val FILE = "billing_prefs"
}
