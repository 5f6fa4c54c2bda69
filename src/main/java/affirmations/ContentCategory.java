/*
 * Immutable value holding a category's id, name, description and item list, with equality, hashing
 * and text all built from the four fields.
 */
package affirmations;

import java.util.ArrayList;

public final class ContentCategory {
   public final String categoryId;
   public final String categoryName;
   public final String categoryDescription;
   /**
    * The list is stored as given, not copied, so changes made through another reference show up in
    * equals, hashCode and toString.
    */
   public final ArrayList items;

   public ContentCategory(String categoryId, String categoryName, String categoryDescription, ArrayList items) {
      super();
      this.categoryId = categoryId;
      this.categoryName = categoryName;
      this.categoryDescription = categoryDescription;
      this.items = items;
   }

   @Override
   public final String toString() {
      String id = this.categoryId;
      String name = this.categoryName;
      String description = this.categoryDescription;
      ArrayList categoryItems = this.items;
      return "ContentCategory(id=" + id + ", name=" + name + ", description=" + description + ", items=" + categoryItems + ")";
   }

   @Override
   public final int hashCode() {
      int result = this.categoryId.hashCode();
      // Standard 31-multiplier combine in field order; all four fields must be non-null or this
      // throws NullPointerException.
      result = (result * 31 + this.categoryName.hashCode()) * 31 + this.categoryDescription.hashCode();
      return result * 31 + this.items.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ContentCategory)) {
         return false;
      } else {
         ContentCategory that = (ContentCategory)other;
         // Fields are compared over the same set that hashCode uses, so equal objects always hash
         // alike; items compares element by element via the list's equals.
         if (!this.categoryId.equals(that.categoryId)) {
            return false;
         } else if (!this.categoryName.equals(that.categoryName)) {
            return false;
         } else if (!this.categoryDescription.equals(that.categoryDescription)) {
            return false;
         } else {
            return this.items.equals(that.items);
         }
      }
   }
}
