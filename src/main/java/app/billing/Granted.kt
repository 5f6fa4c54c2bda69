/*
 * Entitlement state variant that carries a granted EntitlementResponse.
 */
package app.billing

import app.billing2.EntitlementResponse

data class Granted(val entitlement: EntitlementResponse) : EntitlementState()
