/*
 * Feeds a navigation drawer list from a list of DrawerItem values, drawing every row from one
 * layout that holds both a device section and an option section. The Type given at construction
 * picks which section is visible. In device mode the row at position 0 is drawn as the selected
 * device, with highlight color, bold text, a selected-tinted icon and a connected or disconnected
 * label taken from the remote service. Other device rows get their saved default look back.
 * getCount, getItem and getItemId handle a null list or bad position by returning 0, null or -1.
 */
package com.samsung.accessory.fridaymgr.activity.drawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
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

import seccompat.android.util.Log;

public class DrawerAdapter extends BaseAdapter {
    public final static String TAG = "Friday_DrawerAdapter";

    /**
     * Resolved once when the class loads, from the application context, so
     * ApplicationClass.getContext must already return a context by then.
     */
    private static final int COLOR_ICON_DEFAULT = ApplicationClass.getContext().getResources().
            getColor(R.color.drawer_icon_default);

    private ArrayList<DrawerItem> mItems;
    private Type mType;
    private ArrayList<DrawerItem> dupValue = new ArrayList<>();

    /**
     * Picks which half of drawer_item_layout getView shows; ITEM_DEVICE also turns on icons,
     * selection styling and the connection label.
     */
    public enum Type {
        ITEM_DEVICE,
        ITEM_OPTION
    }

    public DrawerAdapter(DrawerAdapter.Type type, ArrayList<DrawerItem> items) {
        mType = type;
        mItems = items;
    }

    @Override
    public int getCount() {
        if (mItems != null) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position is caught and logged, and null is returned instead of the
        // exception.
        if (mItems != null) {
            DrawerItem item = null;
            try {
                item = mItems.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return item;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // -1 is returned when the list is null or the position is out of range; DeviceDrawerItem
        // rows also carry -1 as their id.
        long id = -1;
        if (mItems != null) {
            try {
                id = mItems.get(position).mId;
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView() mItems : " + mItems.size() + " view : " + convertView + " position : " + position);

        Context ctx = parent.getContext();
        View view = convertView;

        // Connection state is asked of the remote service for MainTabActivity's current device id;
        // a missing service or a RemoteException leaves it false, so the row reads as
        // disconnected.
        IBTRemoteService remoteService = ApplicationClass.getRemoteService();

        boolean isCheckDeviceConnected = false;
        if (remoteService != null) {
            try {
                isCheckDeviceConnected = remoteService.isConnected(MainTabActivity.getInstance().getDeviceId_2());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "remoteService is null.");
        }

        // A recycled row is reused as is, so each styling branch below must reset what another
        // position may have set on it.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.drawer_item_layout, parent, false);
        }

        ImageView iconView = null;
        TextView descView = null;

        switch (mType) {
            case ITEM_DEVICE:
                view.findViewById(R.id.item_device_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.item_option_layout).setVisibility(View.GONE);
                iconView = (ImageView) view.findViewById(R.id.item_device_icon);
                descView = (TextView) view.findViewById(R.id.item_device_desc);
                TextView connectionText = (TextView) view.findViewById(R.id.item_device_desc_subtext);

                if (position == 0) {
                    // The first time a view is highlighted, its original text colors and typeface
                    // are stored as tags keyed by these two view ids, so a later non-zero position
                    // on the same recycled view can restore them.
                    if (descView.getTag(R.id.item_device_desc) == null) {
                        descView.setTag(R.id.item_device_desc, descView.getTextColors());
                        descView.setTag(R.id.item_device_desc_subtext, descView.getTypeface());
                    }
                    descView.setTextColor(ctx.getResources().getColor(R.color.list_item_selected_color));
                    // Bold is applied on top of the current typeface, which is why the plain one
                    // had to be saved first.
                    descView.setTypeface(descView.getTypeface(), Typeface.BOLD);
                    connectionText.setVisibility(View.VISIBLE);
                    if (isCheckDeviceConnected) {
                        connectionText.setText(R.string.settings_find_my_gear_connected);
                    } else {
                        connectionText.setText(R.string.settings_find_my_gear_disconnected);
                    }
                }else {
                    // A null tag means this view was never highlighted, so its default styling is
                    // still in place and nothing needs restoring.
                    Object defaultColors = descView.getTag(R.id.item_device_desc);
                    if (defaultColors != null) {
                        descView.setTextColor((ColorStateList) defaultColors);
                        descView.setTypeface((Typeface) descView.getTag(R.id.item_device_desc_subtext));
                    }
                    connectionText.setVisibility(View.GONE);
                }
                break;
            case ITEM_OPTION:
                view.findViewById(R.id.item_option_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.item_device_layout).setVisibility(View.GONE);
                descView = (TextView) view.findViewById(R.id.item_option_desc);
                break;
            default:
                Log.d(TAG, "getView() type is invalid");
                break;
        }

        DrawerItem item = null;

        if (mItems != null) {
            item = (DrawerItem) mItems.get(position);
            if (item != null) {
                if (descView != null) {
                    descView.setText(item.mDesc);
                }

                if (iconView != null) {
                    // -1 marks an item without an icon, and the image view is then left unchanged.
                    if (item.mIcon != -1) {
                        iconView.setImageResource(item.mIcon);
                    }

                    if(position==0) {
                        // SRC_IN recolors the icon to the tint while keeping its alpha shape;
                        // position 0 uses the selected color and other rows use the default drawer
                        // icon color.
                        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.list_item_selected_color)));
                        ImageViewCompat.setImageTintMode(iconView, PorterDuff.Mode.SRC_IN);
                    } else {
                        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(COLOR_ICON_DEFAULT));
                        ImageViewCompat.setImageTintMode(iconView, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
        return view;
    }

    /**
     * Plain holder for a row: icon resource id (-1 for none), display text, and the id returned by
     * getItemId.
     */
    public static class DrawerItem {
        public int mIcon;
        public String mDesc;
        public int mId;

        public DrawerItem(int icon, String desc, int id) {
            super();
            this.mIcon = icon;
            this.mDesc = desc;
            this.mId = id;
        }
    }

    /**
     * Device rows are identified by mDeviceId rather than mId, which is fixed at -1.
     */
    public static class DeviceDrawerItem extends DrawerItem {
        public String mDeviceId;

        public DeviceDrawerItem(int icon, String desc, String deviceId) {
            super(icon, desc, -1);
            this.mDeviceId = deviceId;
        }
    }
}
