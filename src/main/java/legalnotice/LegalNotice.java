/*
 * Loads one legal notice text from assets when it is constructed. Subclasses supply the
 * locale-to-file mapping through fileForLocale and defaultFileName, and the constructor picks a
 * file from the given locales, reads it line by line, strips two format placeholders and extracts
 * a version string. Both hooks run inside this constructor, so an override must not rely on
 * subclass instance fields, which are not yet set; the subclasses here use static maps.
 */
package legalnotice;

import android.text.TextUtils;
import android.util.Log;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import app.receiver.Logger;
import config.Constants;
import com.samsung.accessory.fridaymgr.Utilities;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LegalNotice {
    public static final String TAG = "Friday_".concat(LegalNotice.class.getSimpleName());
    /**
     * Whole asset text with each line ending in "\n"; it is empty or partial if opening or reading
     * failed.
     */
    public final String content;
    /**
     * Last Xdd.dd.dd match, including its leading non-digit, or null when the text has none.
     */
    public final String version;

    public LegalNotice(String folder, Locale[] languages) {
        String basePath = "LegalNotice/".concat(folder) + "/";
        String fileName = null;
        // Try language-rCOUNTRY, then language-Script, then the bare language.
        for (Locale locale : languages) {
            // Example: Locale("en","CA") gives "en-rCA"; with no country the lookup receives null.
            String httpLocale = TextUtils.isEmpty(locale.getCountry()) ? null : locale.getLanguage() + "-r" + locale.getCountry();
            String result = fileForLocale(httpLocale);
            if (result == null) {
                String scriptLocale = TextUtils.isEmpty(locale.getScript()) ? null : locale.getLanguage() + "-" + locale.getScript();
                result = fileForLocale(scriptLocale);
            }
            if (result == null) {
                result = fileForLocale(locale.getLanguage());
            }
            // The first locale in the array that yields any file wins, and later locales are not
            // consulted; an empty array goes straight to the default.
            fileName = result;
            if (fileName != null) {
                break;
            }
        }

        if (fileName == null) {
            fileName = defaultFileName();
        }
        String result = "getAssetFilename() : result=" + fileName;
        Logger.log(TAG, result);
        String fileName2 = basePath + fileName;
        Logger.log(TAG, "readAssetFile() : " + fileName2);
        StringBuilder contentBuilder = new StringBuilder();
        BufferedReader br = null;
        try {
            int i = Constants.value;
            InputStream istream = ApplicationClass.appContext.getAssets().open(fileName2);
            br = new BufferedReader(new InputStreamReader(istream));
            while (true) {
                String readLine = br.readLine();
                if (readLine == null) {
                    break;
                }
                contentBuilder.append(readLine);
                contentBuilder.append("\n");
            }
        } catch (Exception ex) {
            Log.e(TAG, "readAssetFile() : exception : " + ex);
        }

        Utilities.safeClose(br);
        Logger.log(TAG, "readAssetFile()_end : " + fileName2);
        // The literal %1$s and %2$s placeholders are removed, not filled in.
        String version3 = contentBuilder.toString().replaceAll("%1\\$s", "").replaceAll("%2\\$s", "");
        this.content = version3;
        String version2 = null;

        // The last match of the form Xdd.dd.dd is taken as the notice version.
        try {
            ArrayList matches = new ArrayList();
            // Example: text containing "ver 01.02.03" yields " 01.02.03", with the leading space
            // included.
            Matcher matcher = Pattern.compile("\\D\\d\\d\\.\\d\\d\\.\\d\\d").matcher(version3);
            while (matcher.find()) {
                matches.add(matcher.group());
            }
            String[] versions = (String[]) matches.toArray(new String[0]);
            // With no match the array is empty and index -1 throws; the catch then leaves version
            // null.
            version2 = versions[versions.length - 1];
        } catch (Throwable th) {
            Log.e(TAG, "parseVersionFromNotice() : Exception : " + th);
        }

        this.version = version2;
    }

    /**
     * Returns nothing by default, so a subclass that does not override this always gets
     * defaultFileName().
     */
    public String fileForLocale(String locale) {
        return null;
    }

    public abstract String defaultFileName();

    @Override
    public final String toString() {
        return this.content;
    }
}
