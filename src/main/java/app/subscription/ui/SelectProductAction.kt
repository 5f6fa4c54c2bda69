/*
 * Wraps a chosen SubscriptionProduct with value equality. Equals, hashCode and toString derive
 * only from product, so instances with equal products are interchangeable as keys.
 */
package app.subscription.ui

import app.billing.SubscriptionProduct

class SelectProductAction(val product: SubscriptionProduct) : FetchRequestHolder() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SelectProductAction) {
            return false
        }
        return product == other.product
    }

    override fun hashCode(): Int = product.hashCode()

    override fun toString(): String = "SelectProduct(product=$product)"
}
