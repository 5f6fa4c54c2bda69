/*
 * Searches recent X posts by one user for a hashtag and maps the HTTP reply to a SearchResult.
 * searchTweets takes a token from XAuthManager and sends a GET. On a 401 it asks the manager to
 * refresh once and retries. A 429 and other non-2xx codes become rate-limit and error results.
 * Successful bodies go to parseSearchResponse, which keeps only posts whose text holds the
 * hashtag.
 */
package app.xauth

import android.util.Log
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

// ── X API Client ───────────────────────────────────────────────────────

class XApiClient(
    private val authManager: XAuthManager,
    ) {

        /**
         * Created on the first search and reused by later searches from this instance.
         */
        private val apiClient: Lazy<OkHttpClient> = lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Searches for a tweet from the given X username containing the given hashtag.
         *
         * @param username X/Twitter username (without @)
         * @param hashtag Hashtag to search for (without #, just the slug/code)
         * @return SearchResult with matched tweets or error
         */
        suspend fun searchTweets(username: String, hashtag: String): SearchResult =
            searchTweets(username, hashtag, allowRefresh = true)

        /**
         * allowRefresh limits the 401 path to one refresh and one retry, so a token that is
         * rejected again ends in NotAuthenticated instead of looping.
         */
        private suspend fun searchTweets(username: String, hashtag: String, allowRefresh: Boolean): SearchResult {
            // A missing stored token or a failed refresh gives NotAuthenticated before any request
            // is sent.
            val accessToken = authManager.getValidAccessToken() ?: return NotAuthenticated

            // For username alice and hashtag abc the query is from:alice #abc, which encodes to
            // from%3Aalice+%23abc.
            val query = "from:$username #$hashtag"
            val encodedQuery = URLEncoder.encode(query, "UTF-8")
            val url = "$SEARCH_RECENT_URL?query=$encodedQuery&max_results=10&tweet.fields=created_at,text"

            val request = Request.Builder()
                .url(url)
                .method("GET", null)
                .header("Authorization", "Bearer $accessToken")
                .build()

            try {
                // execute blocks the calling thread even though this function suspends, and it
                // throws IOException on connection failure.
                val response = apiClient.value.newCall(request).execute()
                val body = response.body?.string()

                when (response.code) {
                    401 -> {
                        Log.w(TAG, "Access token rejected, attempting refresh")
                        if (allowRefresh && authManager.refreshAccessToken()) {
                            return searchTweets(username, hashtag, allowRefresh = false) // Retry with the refreshed token
                        }
                        return NotAuthenticated
                    }
                    429 -> {
                        // A missing or non-numeric retry-after header defaults to 60 seconds, and
                        // a value of 5 becomes retryAfterMs 5000.
                        val retryAfter = response.header("retry-after")?.toLongOrNull() ?: 60L
                        Log.w(TAG, "Rate limited, retry after ${retryAfter}s")
                        return RateLimited(retryAfterMs = retryAfter * 1000)
                    }
                    // Reached only for codes other than 401 and 429, because when takes the first
                    // matching branch.
                    !in 200..299 -> {
                        Log.e(TAG, "Tweet search failed: ${response.code} - $body")
                        return SearchError("API error: HTTP ${response.code}")
                    }
                    else -> {
                        if (body == null) return SearchError("Empty response body")
                        return parseSearchResponse(body, hashtag)
                    }
                }
            } catch (e: IOException) {
                Log.e(TAG, "Network error during tweet search", e)
                return SearchError("Network error: ${e.message}")
            }
        }

        /**
         * Returns NoTweetsFound when meta.result_count is 0 or missing, when data is absent, or
         * when no post text holds the hashtag; any JSON error, such as a post lacking id or text,
         * becomes SearchError.
         */
        fun parseSearchResponse(json: String, hashtag: String): SearchResult {
            return try {
                val root = JSONObject(json)
                val meta = root.optJSONObject("meta")
                val resultCount = meta?.optInt("result_count", 0) ?: 0

                if (resultCount == 0) return NoTweetsFound

                val data = root.optJSONArray("data") ?: return NoTweetsFound
                val tweets = mutableListOf<FoundTweet>()

                for (i in 0 until data.length()) {
                    val tweet = data.getJSONObject(i)
                    val tweetId = tweet.getString("id")
                    val text = tweet.getString("text")
                    val createdAt = tweet.optString("created_at", "")

                    // Verify the tweet actually contains the hashtag
                    if (text.contains("#$hashtag", ignoreCase = true)) {
                        // The post id becomes a 64-character lowercase hex SHA-256 digest of its
                        // bytes, and FoundTweet keeps only that digest, not the raw id.
                        val idHash = java.security.MessageDigest.getInstance("SHA-256")
                            .digest(tweetId.toByteArray())
                            .joinToString("") { "%02x".format(it) }

                        // textPreview holds at most the first 100 characters of the post text.
                        tweets.add(
                            FoundTweet(
                                idHash = idHash,
                                textPreview = text.take(100),
                                createdAt = createdAt,
                            )
                        )
                    }
                }

                if (tweets.isEmpty()) NoTweetsFound else {
                    TweetsFound(tweets)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to parse tweet search response", e)
                SearchError("Failed to parse response: ${e.message}")
            }
        }

        companion object {
            private const val TAG = "XApiClient"
            private const val SEARCH_RECENT_URL = "https://api.twitter.com/2/tweets/search/recent"
        }

    }
