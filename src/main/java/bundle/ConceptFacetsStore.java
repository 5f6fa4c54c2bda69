/*
 * Writes concept facet JSON to one fixed file under the app's private files directory. Success is
 * reported as a boolean instead of a thrown exception.
 */
package bundle;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

final public class ConceptFacetsStore {
    @NonNull
    final public Context context;
    @NonNull
    final public kotlin.jvm.functions.Function0 facetsWriter;

    public ConceptFacetsStore(@NonNull Context context, @NonNull kotlin.jvm.functions.Function0 facetsWriter) {
        this.context = context;
        this.facetsWriter = facetsWriter;
    }

    @NonNull
    public final File getFacetsFile() {
        return new File(this.context.getFilesDir(), "concept_facets/affirmation_concept_facets" +
                ".json");
    }

    public final boolean saveFacets(@NonNull String jsonString) {
        try {
            // Builds the file path again on each call from context.getFilesDir().
            File parent = getFacetsFile().getParentFile();
            if (parent == null) return false;
            // Creates the concept_facets directory on the first save. The mkdirs result is not
            // checked, so a directory that cannot be created shows up as an exception from
            // writeText, which the catch turns into false.
            if (!parent.exists()) parent.mkdirs();
            kotlin.io.FilesKt.writeText(getFacetsFile(), jsonString, kotlin.text.Charsets.UTF_8);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
