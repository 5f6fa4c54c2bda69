package app.billing

// The discount offer that a promo code turns into is the Discount offer state (code, percent, store ids, products).
typealias DiscountOffer = Discount
