/*
 * A no-argument function that returns the fragment it was built with.
 */
package app.ui.compose

import com.dalsatro.app.fragments.SubscriptionHubFragment

class FragmentSupplierLambda(val fragment: SubscriptionHubFragment, val variant: Int) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
