/*
 * Gives the settings key for enabled notification listeners, fixed once at class load: the literal
 * string when BuildFlags.useLiteral is set, otherwise the Settings.Secure constant read by
 * reflection.
 */
package app.notify;

import app.friday.BuildFlags;
import app.friday.util3.FridayUtil;

public abstract class NotificationSettings {
   public static String enabledListenersKey;

   static {
      if (BuildFlags.useLiteral) {
         enabledListenersKey = "enabled_notification_listeners";
      } else {
         // Reads Settings.Secure.ENABLED_NOTIFICATION_LISTENERS by reflection.
         try {
            Class<?> cls = Class.forName("android.provider.Settings$Secure");
            enabledListenersKey = (String) FridayUtil.getStaticField(cls, "ENABLED_NOTIFICATION_LISTENERS");
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Throwing from the static block aborts class initialisation, so this and every later
            // use of the class fails.
            throw new NoClassDefFoundError("android.provider.Settings$Secure");
         }
      }
   }
}
