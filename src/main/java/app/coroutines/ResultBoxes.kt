package app.coroutines

/**
 * Boxes a raw result (a value, or the failure form from kotlin.ResultKt.createFailure) as the
 * kotlin.Result object that a Java state machine hands back where Kotlin would return a Result.
 */
object ResultBoxes {
    @JvmStatic
    fun box(raw: Any?): Any = Result.success(raw)
}
