package app.billing

/** The plan details' currency labels are the app's own ([CurrencyResolver.displayLabel]: flag and code). */
typealias CurrencyFormatter = CurrencyResolver
