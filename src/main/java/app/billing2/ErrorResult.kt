package app.billing2

/** API returned an error */
data class ErrorResult(
    val code: Int,
    val message: String
) : ApiResult<Nothing> {
    /**
     * Short log form, for example Error(code=404, message=Not Found).
     */
    override fun toString(): String = "Error(code=$code, message=$message)"
}
