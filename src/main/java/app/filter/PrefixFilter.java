/*
 * Accepts a directory entry when its name begins with the stored prefix; the parent directory
 * argument is ignored, and matching is case-sensitive.
 */
package app.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String fileObject) {
        return fileObject.startsWith(this.prefix);
    }
}
