/*
 * Runs VersionFeatures checks when the class loads and answers whether the device is at least API
 * 33 or a matching preview build.
 */
package app.util.compat;

import android.os.Build;

import java.util.Locale;

import app.util.check.Checks;

public abstract class VersionCheck {
   static {
      int i = Build.VERSION.SDK_INT;
      VersionFeatures instance = VersionFeatures.instance;
      // All four checks share the same API 30 condition and differ only in the argument passed.
      if (i >= 30) {
         instance.check(30);
      }
      int i2 = Build.VERSION.SDK_INT;
      if (i2 >= 30) {
         instance.check(31);
      }
      int i3 = Build.VERSION.SDK_INT;
      if (i3 >= 30) {
         instance.check(33);
      }
      int i4 = Build.VERSION.SDK_INT;
      if (i4 >= 30) {
         instance.check(1000000);
      }
   }

   // True on API 33 and up, or on API 32 preview builds whose codename sorts at or after "Tiramisu".
   public static final boolean isAtLeastTiramisu() {
      int i = Build.VERSION.SDK_INT;
      if (i >= 33) {
         return true;
      }
      // On API 32 a release build, whose codename is "REL", gives false; a preview codename is
      // compared letter by letter after upper-casing, so "TIRAMISU" gives true while "S" sorts
      // before it and gives false.
      if (i >= 32) {
         String str = Build.VERSION.CODENAME;
         Checks.checkNotNull(str, "CODENAME");
         if (!Checks.areEqual("REL", str)) {
            // Locale.ROOT keeps the result independent of the device locale's case rules.
            String upperCase = str.toUpperCase(Locale.ROOT);
            Checks.checkNotNull(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            String upperCase2 = "Tiramisu".toUpperCase(Locale.ROOT);
            Checks.checkNotNull(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            if (upperCase.compareTo(upperCase2) >= 0) {
               return true;
            }
         }
      }
      return false;
   }
}
