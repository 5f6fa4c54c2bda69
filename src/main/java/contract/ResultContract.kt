/*
 * Subclasses build an Intent from untyped input and turn a result code plus optional Intent into
 * an untyped value.
 */
package contract

import android.content.Context
import android.content.Intent

abstract class ResultContract {
    abstract fun createIntent(context: Context, input: Any?): Intent
    /**
     * Returns null unless a subclass overrides it to give a FeedbackCategory from the input.
     */
    open fun getSynchronousResult(context: Context, input: Any?): FeedbackCategory? {
        return null
    }
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
}
