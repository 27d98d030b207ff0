/*
 * Accepts names starting with StubUtil.apkPrefix, which is the package name plus underscore.
 */
package app.update;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.startsWith(StubUtil.apkPrefix);
    }
}
