/*
 * Unchecked exception for malformed messages, whose constructors build the text from a given
 * reason, from a Parcel's read position and size, or from a numeric reason code.
 */
package app.error

import android.os.Parcel

open class InvalidMessageException : RuntimeException 
{
    constructor(message: String) : super(message, null)
    constructor(reason: String?, parcel: Parcel) : super(
        "$reason Parcel: pos=${parcel.dataPosition()} size=${parcel.dataSize()}",
    )
    // Only code 9 has a text; any other code leaves the message null.
    constructor(reason: Int) : super(
        when (reason) 
        {
            9 -> "Message was missing required fields.  (Lite runtime could not determine which fields were missing)."
            else -> null
        },
    )
    constructor() : super()
    constructor(message: String?, throwable: Int) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
