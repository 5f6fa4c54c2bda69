package app.billing2

/** API returned success with response body and optional ETag */
data class SuccessResult<T>(
    val data: T,
    val responseETag: String?
) : ApiResult<T> {
    /**
     * The payload prints through its own toString; a null ETag shows as "null".
     */
    override fun toString(): String = "Success(data=$data, responseETag=$responseETag)"
}
