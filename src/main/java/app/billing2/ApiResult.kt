package app.billing2

/**
 * The outcome of one call to the app's server: [SuccessResult] (parsed body and ETag),
 * [ErrorResult] (HTTP status and server message) or [NetworkError] (the request never got an
 * answer). Callers that name them ApiResult.Success/Error/NetworkError mean these classes.
 */
interface ApiResult<out T>
