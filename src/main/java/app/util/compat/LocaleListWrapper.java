/*
 * Adapts an android.os.LocaleList to LocaleListContract, handing each query to the wrapped list.
 * Two wrappers are equal when their wrapped lists are equal, checked through LocaleHelper.
 */
package app.util.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListContract {
   public final LocaleList localeList;

   public LocaleListWrapper(Object wrapped) {
      // Throws ClassCastException unless wrapped is a LocaleList.
      this.localeList = (LocaleList) wrapped;
   }

   @Override
   public final Object getWrapped() {
      return localeList;
   }

   @Override
   public final String toLanguageTagString() {
      return this.localeList.toLanguageTags();
   }

   @Override
   public final boolean equals(Object obj) {
      LocaleList localeList1 = this.localeList;
      // Compares the two wrapped lists, not the wrappers.
      return LocaleHelper.localeListEquals(((LocaleListContract) obj).getWrapped(), localeList1);
   }

   @Override
   public final Locale get(int i) {
      return this.localeList.get(i);
   }

   @Override
   public final int hashCode() {
      // Taken from the same list that equals compares, so equal wrappers give equal hashes.
      return this.localeList.hashCode();
   }

   @Override
   public final boolean isEmpty() {
      return this.localeList.isEmpty();
   }

   @Override
   public final int size() {
      return this.localeList.size();
   }

   @Override
   public final String toString() {
      return this.localeList.toString();
   }
}
