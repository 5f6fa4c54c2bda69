package app.holder2

/**
 * Supertype of [StringHolder], missing from the first commit; StringHolder's constructors call its
 * no-argument constructor and nothing else of it.
 */
abstract class Holder
