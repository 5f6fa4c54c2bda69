package app.holder2

/**
 * Holder implementation that can be constructed with a String or with no arguments.
 */
class StringHolder : Holder {
  constructor(string: String)
  constructor()
}
