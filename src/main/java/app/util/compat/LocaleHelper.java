/*
 * Static pass-throughs for the UTC time zone, the first locale of a LocaleList and LocaleList
 * equality.
 */
package app.util.compat;

import android.icu.util.TimeZone;
import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleHelper {
   public static TimeZone utcTimeZone() {
      return TimeZone.getTimeZone("UTC");
   }

   public static Locale firstLocale(LocaleList localeList) {
      return localeList.get(0);
   }

   public static boolean localeListEquals(Object obj, LocaleList localeList) {
      // Calls equals on the list, so obj may be any type.
      return localeList.equals(obj);
   }
}
