/*
 * SearchResult carrying an error message, printed as Error(message=...) by toString.
 */
package app.xauth

data class SearchError(val message: String) : SearchResult {
    override fun toString(): String = "Error(message=$message)"
}
