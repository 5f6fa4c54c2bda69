package app.xauth

/** Outcome of XApiClient.searchTweets: [TweetsFound], [NoTweetsFound] or [SearchError]. */
sealed interface SearchResult

data class TweetsFound(val tweets: List<FoundTweet>) : SearchResult

data object NoTweetsFound : SearchResult

data object NotAuthenticated : SearchResult

data class RateLimited(val retryAfterMs: Long) : SearchResult
