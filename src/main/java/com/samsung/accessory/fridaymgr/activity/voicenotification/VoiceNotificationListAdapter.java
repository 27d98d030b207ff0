/*
 * Backs the voice notification app list. Each row shows an app's icon, name, description and an
 * on/off switch. getView reads each row's switch state and description from the stored settings
 * through Util. It copies that state into the matching VoiceNotificationApp so that
 * getCheckedCount agrees with what is shown. Row clicks and switch changes are forwarded, with the
 * row position, to the ICheckedNotificationApp listener given to the constructor. The adapter and
 * its listeners share the same list object that the caller passed in.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;
import com.samsung.accessory.fridaymgr.widget.SwitchCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import seccompat.android.util.Log;

public class VoiceNotificationListAdapter extends BaseAdapter {
    private static final String TAG = "Friday_VoiceNotificationListAdapter";

    public static final String TYPE_DESCRIPTION = "full_description";
    public static final String TYPE_NAME = "app_name";
    public static final int TYPE_INT_DESCRIPTION = 0;
    public static final int TYPE_INT_NAME = 1;

    private LayoutInflater mInflater;
    private Activity mActivity;
    private Context mContext;

    private final ArrayList<VoiceNotificationApp> mAppList;
    /**
     * Number of items already marked checked in the list as it was passed to the constructor,
     * before any row has been bound.
     */
    private int mPreCheckedTotalAppListCount;

    private ICheckedNotificationApp mListener;

    /**
     * One weak reference is added for each inflated row holder, so this list does not keep
     * recycled views alive.
     */
    private List<WeakReference<ViewHolder>> mRecycleHolderList = new ArrayList<WeakReference<ViewHolder>>();

    public interface ICheckedNotificationApp {

        void setCheckedApp(int position);
        void onClickAppSettingDetail(VoiceNotificationApp item);
    }

    public VoiceNotificationListAdapter(Context context, ArrayList<VoiceNotificationApp> appList,
            ICheckedNotificationApp listener, String voiceNotificationDescriptionType) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        mAppList = appList;
        mListener = listener;
        mContext = context;
        // Runs after mAppList is assigned, since getCheckedCount walks the list through getCount.
        mPreCheckedTotalAppListCount = getCheckedCount();
    }

    public ArrayList<VoiceNotificationApp> getList() {
        return mAppList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows.
        if (mAppList != null) {
            return mAppList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this indexes the list directly without a null check.
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
            mInflater = mActivity.getLayoutInflater();
            // Inflates the row and looks up its views only for a new row. A recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_checkbox_with_settingbtn, null);
                holder = new ViewHolder();
                holder.listlayout = (LinearLayout) convertView.findViewById(R.id.notifiation_list);
                holder.switchlayout = (LinearLayout) convertView.findViewById(R.id.switch_layout);
                holder.switccDivider = (View) convertView.findViewById(R.id.switch_divider);
                holder.selectApp = (SwitchCompat) convertView.findViewById(R.id.noti_listview_cb);
                holder.appIcon = (ImageView) convertView.findViewById(R.id.listview_iconimg);
                holder.appName = (TextView) convertView.findViewById(R.id.textview1);
                holder.appName.setSelected(true);
                holder.appDescription = (TextView) convertView.findViewById(R.id.textview2_second);
                holder.appDescription.setSelected(true);
                
                // Computed once per inflated row, so every row's name is capped at the screen
                // width minus 114dp.
                int maxWidth = calcMaxWidthForAppName();
                holder.appName.setMaxWidth(maxWidth);
                
                holder.divider = (View) convertView.findViewById(R.id.divider);
                holder.roundCornerTop = convertView.findViewById(R.id.round_corner_top);
                convertView.setTag(holder);
                mRecycleHolderList.add(new WeakReference<ViewHolder>(holder));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the first row shows the top rounded corner. INVISIBLE keeps the space it takes
            // up on the other rows.
            holder.roundCornerTop.setVisibility((position == 0 ? View.VISIBLE : View.INVISIBLE));
            
            // Reset on each bind because a recycled view may still carry the hidden description
            // and divider of the incoming-call row.
            holder.appDescription.setVisibility(View.VISIBLE);
            holder.switccDivider.setVisibility(View.VISIBLE);

            // Replaced on each bind so a recycled row reports its current position rather than the
            // one it was created for.
            holder.listlayout.setOnClickListener(new selectSettingBtnClickListener(position, holder));

            if (getCount() != 0 && mAppList.get(position) != null) {
              Drawable orgIcon = mAppList.get(position).getAppIconImg();
              // A Drawable given with the item takes priority. Otherwise the icon is looked up
              // from the package name.
              if (orgIcon == null) {
                  holder.appIcon.setImageDrawable(VoiceNotificationUtil.getImageIcon(mContext,
                          mAppList.get(position).getPackageName()));
              } else {
                  holder.appIcon.setImageDrawable(orgIcon);
              }
              holder.appName.setText(mAppList.get(position).getAppName());

              // The incoming-call entry joins two settings into one line, the detail mode and the
              // repeat choice. For example, it shows the details01 text, then ", ", then the
              // repeat_once text.
              if (mAppList.get(position).getPackageName().equals(
                      Constants.INCOMING_CALL_NAME)) {
                  String incomingcallString;
                  // "app_name" is the value of TYPE_NAME. Any other stored detail value selects
                  // the details02 text.
                  if (Util.getAppNotificationDetails(mActivity.getApplicationContext(), mAppList
                          .get(position).getPackageName())
                          .equals("app_name")) {
                      incomingcallString = mContext.getString(R.string.voice_notification_details01)
                              + ", ";
                  } else {
                      incomingcallString = mContext.getString(R.string.voice_notification_details02)
                              + ", ";
                  }

                  boolean repeat = Util.getIncomingCallRepeat(mContext);
                  if (repeat) {
                      incomingcallString += mContext.getString(R.string.repeat_once);
                  } else {
                      incomingcallString += mContext.getString(R.string.do_not_repeat);
                  }
                  holder.appDescription.setText(incomingcallString);
                  // When speaking the caller name is supported, the description is removed from
                  // the layout, and the divider next to the switch keeps its space but is not
                  // drawn.
                  if (Util.isSupportSpeakCallerName()) {
                    holder.appDescription.setVisibility(View.GONE);
                    holder.switccDivider.setVisibility(View.INVISIBLE);
                  }

              } else {
                  holder.appDescription.setText((Util.getAppNotificationDetails(mActivity.getApplicationContext(), mAppList
                          .get(position).getPackageName())
                          .equals("app_name")) ? 
                                  R.string.voice_notification_details01 : R.string.voice_notification_details02);

              }
              // The switch is set from the stored setting in Util, not from the item's own flag.
              // The item is then updated to match, so checked counts follow the stored settings
              // for every bound row.
              holder.selectApp.setOnCheckedChangeListener(new selectAppCheckedChangeListener(
                      position, holder));
              String packageName = mAppList.get(position)
                      .getPackageName();
              boolean checked = Util.isAppNotificationEnabled(
                      mActivity.getApplicationContext(), packageName);
              holder.selectApp.setChecked(checked);
              mAppList.get(position).setChecked(checked);
              
              
              // With TalkBack on, the switch itself can take neither focus nor clicks, so toggling
              // goes through the surrounding switch layout below.
              if (Util.isTalkBackEnabled()) {
                  holder.selectApp.setFocusable(false);
                  holder.selectApp.setClickable(false);
              }

              else {
                  holder.selectApp.setFocusable(true);
                  holder.selectApp.setClickable(true);
              }
              
              final ViewHolder viewHolder = holder;

              // Tapping anywhere in the switch area flips the switch. The change then reaches
              // selectAppCheckedChangeListener like a direct toggle.
              holder.switchlayout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      viewHolder.selectApp.setChecked(!viewHolder.selectApp.isChecked());
                  }
              });
              

              SLog.d("Friday_VoiceNotificationListAdapter", "getView() : mAppList ::" + " position =" + position
                      + " packageName = " + packageName + " isAppNotificationEnabled() = "
                      + checked + " Desc. Setting = "+ holder.appDescription.getText().toString());

          }
            
            // Every row shows its bottom divider except the last one. Row 0 always shows it, even
            // when the list has a single item.
            if(position == 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                if( position == getCount()-1 ) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }

        return convertView;
    }


    /**
     * Example: a screen 1080 px wide at density 3.0 gives 114dp as 342 px, so names are capped at
     * 738 px.
     */
    private int calcMaxWidthForAppName(){
        DisplayMetrics displaymetrics = mActivity.getApplicationContext().getResources().getDisplayMetrics();
        int realCanvasWidth = displaymetrics.widthPixels;
        int maxWidth = realCanvasWidth - convertDipToPixels(114);
        
        return maxWidth;
    }
    
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 114dp at density
     * 2.625 is 299.25, which becomes 299.
     */
    private int convertDipToPixels(float dip) {
        float scale = mActivity.getResources().getDisplayMetrics().density;
        int pixels = (int) (dip * scale + 0.5f);
        return pixels;
    }

    /**
     * Opens the settings detail for the item at the position captured when the row was bound.
     * mListener is called without a null check here.
     */
    private class selectSettingBtnClickListener extends OnSingleClickListener {
        private final int mPosition;
        private final TextView textDescrption;
        private final ViewHolder mViewHolder;

        public selectSettingBtnClickListener(int position, final ViewHolder viewHolder) {
            mPosition = position;
            textDescrption = viewHolder.appDescription;
            mViewHolder = viewHolder;
        }

        @Override
        public void onSingleClick(View v) {

            mListener.onClickAppSettingDetail(mAppList.get(mPosition));
          }
    }

    /**
     * Stores the new state on the item at the captured position, then tells the listener which
     * position changed.
     */
    private class selectAppCheckedChangeListener implements
            android.widget.CompoundButton.OnCheckedChangeListener {
        private final ViewHolder viewHolder;
        private final SwitchCompat checkBox;
        private final int mPosition;

        public selectAppCheckedChangeListener(int position, ViewHolder holder) {
            mPosition = position;
            checkBox = holder.selectApp;
            viewHolder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.d(TAG, "list clicked." + mPosition);
            try {
                mAppList.get(mPosition).setChecked(isChecked);
                    if (mListener != null) {
                        mListener.setCheckedApp(mPosition);
                    }
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Counts items whose isChecked flag is set. An empty or null list gives 0.
     */
    public int getCheckedCount() {
        Log.d(TAG, "getCheckedCount()");
        int ct = 0;
                for (int i = 0; i < getCount(); i++) {
                    if (mAppList.get(i).isChecked()) {
                        ct++;
                    }
                }
        return ct;
    }

    /**
     * Caches one row's views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public SwitchCompat selectApp;
        public ImageView appIcon;
        public TextView appName;
        public TextView appDescription;
        public View listlayout;
        public View switchlayout;
        public View switccDivider;
        public View divider;
        public View roundCornerTop;
    }
}
