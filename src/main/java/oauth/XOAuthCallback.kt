package oauth

/** The code and state of an X OAuth redirect (dalsatro://oauth/x/callback?code=...&state=...). */
data class XOAuthCallback(val code: String, val state: String)
