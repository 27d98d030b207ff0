/*
 * Loads a legal notice text from the app assets inside the constructor. It picks a file name for
 * the first locale that resolves to one, reads that file under "LegalNotice/<path>", removes the
 * "%1$s" and "%2$s" placeholders, and keeps the last version-like token as the notice version.
 * Subclasses supply the per-language file names and a default file name. Both are called during
 * construction, so they run before any subclass constructor body.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.Language;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.LegalNotice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import seccompat.android.util.Log;

public abstract class AssetNotice implements LegalNotice {
    private static final String TAG = "Friday_" + AssetNotice.class.getSimpleName();

    private final String mNotice;
    private final String mPath;
    protected final Locale[] mLocales;
    private final String mVersion;

    public AssetNotice(String path, Locale[] locales)
    {
        mPath = path;
        mLocales = locales;
        // mPath and mLocales must be assigned first, because building the file path reads both of
        // them.
        mNotice = clearArgumentsString(readAssetFile(getAssetFilepath()));
        mVersion = parseVersionFromNotice(mNotice);
    }

    @Override
    public String toString() {
        return mNotice;
    }
    @Override
    public String getVersion() { return mVersion; }

    // The last version string (e.g. "X01.02.03") found in the notice text is taken
    static String parseVersionFromNotice(String notice)
    {
        String version = null;
        try {
            // The pattern matches one non-digit followed by two digits, a dot, two digits, a dot
            // and two digits, e.g. "E01.02.03".
            String[] result = findAllMatch(notice, "\\D\\d\\d\\.\\d\\d\\.\\d\\d");

            // When nothing matches, the array is empty and index -1 throws. The exception is
            // caught and logged, and the version stays null.
            version = result[result.length - 1];
        }
        catch (Throwable e) {
            Log.e(TAG, "parseVersionFromNotice() : Exception : " + e);
        }
        return version;
    }
    /**
     * Collects every non-overlapping match in text order and returns an empty array when there are
     * none.
     */
    static String[] findAllMatch(String text, String pattern) {
        List<String> out = new ArrayList<>();

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        while (m.find()) {
            out.add(m.group());
        }

        return out.toArray(new String[0]);
    }

    public String getAssetPath()
    {
        return "LegalNotice/" + mPath;
    }
    public String getAssetFilepath()
    {
        return getAssetPath() + "/" + getAssetFilename();
    }
    public String getAssetFilename()
    {
        String out = null;
        // For each locale in order, the country form is tried first, then the script form, then
        // the bare language. break leaves the do-while(false) at the first hit. The outer break
        // then stops at the first locale that resolved.
        for (Locale locale : mLocales) {
            Language language = new Language(locale);
            do {
                out = getAssetFilename(language.toStringWithCountry());
                if (out != null) break;

                out = getAssetFilename(language.toStringWithScript());
                if (out != null) break;

                out = getAssetFilename(language.toString());
                if (out != null) break;
            } while (false);

            if (out != null) break;
        }

        // The default file is used only when no locale produced a name.
        if (out == null) out = getDefaultAssetFilename();

        Log.d(TAG, "getAssetFilename() : result=" + out);

        return out;
    }
    /**
     * The base version returns null for every language, so a subclass that does not override it
     * always gets the default file.
     */
    public String getAssetFilename(String language)
    {
        return null;
    }
    public abstract String getDefaultAssetFilename();

    /**
     * Each line gets "\n" appended, including the last one. If opening or reading fails, the
     * exception is logged and whatever text was read so far is returned, which can be an empty
     * string.
     */
    protected static String readAssetFile(String path) {
        Log.d(TAG, "readAssetFile() : " + path);

        BufferedReader input = null;
        StringBuilder builder = new StringBuilder();
        try {
            input = new BufferedReader(
                    new InputStreamReader(Application.getContext().getAssets().open(path)));

            String line;
            while ((line = input.readLine()) != null) {
                builder.append(line).append("\n");
            }
        }
        catch (Exception ex) {
            Log.e(TAG, "readAssetFile() : exception : " + ex);
        }
        Util.safeClose(input);

        Log.d(TAG, "readAssetFile()_end : " + path);

        return builder.toString();
    }

    protected static String clearArgumentsString(String noticeSource)
    {
        // replaceAll takes a regex, so the dollar is escaped to match the literal text "%1$s".
        // Each occurrence is replaced with nothing.
        return noticeSource
                .replaceAll("%1\\$s", "")
                .replaceAll("%2\\$s", "");
    }
}
