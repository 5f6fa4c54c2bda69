/*
 * A singleton state with no data; when-branches can match it with "is" or "==".
 */
package app.update

object Installing : ReleaseCheckState()
