/*
 * Click action carrying a category; two instances are equal and hash alike exactly when their
 * category strings match.
 */
package app.journey.ui

class SelectCategoryAction(val category: String) : ClickHandler2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectCategoryAction) return false
        if (category != other.category) return false
        return true
    }

    override fun hashCode(): Int = category.hashCode()

    override fun toString(): String = "SelectCategory(category=$category)"

}
