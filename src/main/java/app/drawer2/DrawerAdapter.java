/*
 * Supplies the rows of a drawer ListView from a list of DrawerItem objects. getCount and getItem
 * read the shared items list with null and range guards. getView reuses or inflates a drawer_item2
 * row and shows one of its two sub-layouts, chosen from viewType, then binds the item's title and
 * icon. In the main layout, row 0 is styled as a header with a connection subtitle, and later rows
 * get their default styling back.
 */
package app.drawer2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import java.util.ArrayList;

import androidx.core.widget.ImageViewCompat;
import app.receiver.Logger;
import app.drawer.DrawerTypes;

public final class DrawerAdapter extends BaseAdapter {
    /**
     * Resolved once, when the class is first loaded, from ApplicationClass.appContext, so that
     * context must exist before this class is first used. It tints the icons of every row except
     * row 0.
     */
    public static final int highlightColor = ApplicationClass.appContext.getResources().getColor(R.color.drawer_highligth_blue);
    /**
     * Raw list whose elements getView casts to DrawerItem. It may be null, which getCount reports
     * as zero rows. MainMenuDrawer stores its own deviceItems list here.
     */
    public ArrayList items;
    /**
     * Passed to DrawerTypes.getItemType to pick the row layout in getView. MainMenuDrawer sets it
     * to 1.
     */
    public int viewType;

    @Override
    public final int getCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        return count;
    }


    @Override
    public final Object getItem(int position) {
        if (items != null) {
            try {
                return items.get(position);
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        if (items != null) {
            try {
                Object o = items.get(position);
                final int index = ((DrawerItem) o).iconRes;
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        Logger.debug("Friday_DrawerAdapter", "getView() mItems : " + items.size() + " view : " + v + " position : " + position);
        boolean isConnected = false;
        Context context = parent.getContext();
        IBTRemoteService remoteService = ApplicationClass.remoteService;
        if (remoteService != null) {
            try {
                String address = MainTabActivity.getInstance().getDeviceId2();
                isConnected = remoteService.isConnected2(address);
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
        } else {
            Log.e("Friday_DrawerAdapter", "remoteService is null.");
            isConnected = false;
        }

        View view = v;
        int position1 = position;

        TextView titleView = null;
        ImageView iconView = null;
        // Inflating with attachToRoot false lets the ListView attach the row itself. A non-null v
        // is reused as it is, with its earlier styling.
        if (v == null) {
            Object o = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater inflater = (LayoutInflater) o;
            int layout = R.layout.drawer_item2;
            view = inflater.inflate(layout, parent, false);
        }

        int itemType = DrawerTypes.getItemType(this.viewType);
        TextView subtitleView;

        switch (itemType) {
            case 0:
                view.findViewById(R.id.drawer_main_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.drawer_device_even_view).setVisibility(View.GONE);
                iconView = (ImageView) view.findViewById(R.id.main_icon);
                titleView = view.findViewById(R.id.main_title);
                subtitleView = view.findViewById(R.id.main_subtitle);
                if (position1 == 0) {
                    // The title's original colour list is saved once as a tag keyed by
                    // R.id.main_title, before the header colour overwrites it. When this recycled
                    // view is later bound to another position, the else branch restores that
                    // colour list.
                    if (titleView.getTag(R.id.main_title) == null) {
                        titleView.setTag(R.id.main_title, titleView.getTextColors());
                    }
                    titleView.setTextColor(context.getResources().getColor(R.color.drawer_main_menu_name));
                    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                    subtitleView.setVisibility(View.VISIBLE);
                    if (isConnected) {
                        subtitleView.setText(R.string.connected);
                    } else {
                        subtitleView.setText(R.string.not_connected);
                    }
                } else {
                    Object defaultColors = titleView.getTag(R.id.main_title);
                    if (defaultColors != null) {
                        titleView.setTextColor((ColorStateList) defaultColors);
                    }
                    // Typeface.create with NORMAL clears any bold that an earlier bind as row 0
                    // left on this recycled view.
                    titleView.setTypeface(Typeface.create(titleView.getTypeface(), Typeface.NORMAL));
                    subtitleView.setVisibility(View.GONE);
                }
                break;
            // Only the device-name text is bound here. iconView stays null, so the icon and tint
            // steps below are skipped.
            case 1:
                view.findViewById(R.id.drawer_device_even_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.drawer_main_view).setVisibility(View.GONE);
                titleView = view.findViewById(R.id.device_name);
                break;
            default:
                Logger.debug("Friday_DrawerAdapter", "getView() type is invalid");
                break;
        }

        // Reads items directly, so position must be in range and the element must be a DrawerItem.
        DrawerItem finalData = (DrawerItem) items.get(position1);
        if (finalData != null) {
            TextView label = titleView;
            if (titleView != null) {
                label.setText(finalData.title);
            }

            ImageView image = iconView;
            if (iconView != null) {
                int icon = finalData.iconRes;
                if (icon != -1) {
                    image.setImageResource(finalData.iconRes);
                }

                // SRC_IN keeps the icon's shape and alpha but replaces its colours with the tint.
                // Row 0 uses the colour Logger.getThemeColor gives for drawer_main_menu_name;
                // other rows use highlightColor.
                if (position1 == 0) {
                    int resColor = R.color.drawer_main_menu_name;
                    int color = Logger.getThemeColor(context, resColor);
                    ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(color));
                    ImageViewCompat.setImageTintMode(image, PorterDuff.Mode.SRC_IN);
                } else {
                    ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(DrawerAdapter.highlightColor));
                    ImageViewCompat.setImageTintMode(image, PorterDuff.Mode.SRC_IN);
                }
            }
        }

        return view;

    }


}
