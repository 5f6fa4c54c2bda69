package app.backup;

import java.io.File;
import java.io.FileFilter;

import app.io.FileExtensions;
import app.text.StringUtils;

public final class MetaFileFilter implements FileFilter {
    public final String baseName;
    public MetaFileFilter(String str) {
        this.baseName = str;
    }

    @Override
    public final boolean accept(File file) {
        // Accepts only regular files whose base name, with one trailing ".meta" removed, equals
        // baseName.
        return file.isFile() && StringUtils.removeSuffix(FileExtensions.baseNameOf(file), ".meta").equals(this.baseName);
    }
}
