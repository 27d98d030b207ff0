/*
 * Backs the voice-notification app list: each row shows an AppInfo's icon, its title, a summary of
 * what is announced and a switch that turns the app's announcements on or off. getView binds every
 * row from settings read through Util and overwrites the item's enabled flag with the stored
 * value. Switch changes flow back through ItemCheckedChangeListener into that flag, and row taps
 * go through ItemClickListener; both report to the TaskHolder listener. countChecked derives the
 * number of enabled rows from those flags.
 */
package app.tts;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;
import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.friday.TaskHolder;
import app.friday.ui.ActionClickListener;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

public final class VoiceNotificationListAdapter extends BaseAdapter {
    public final Context context;
    public final Activity activity;
    /**
     * Holds AppInfo objects; every read casts to AppInfo, so any other element type fails when it
     * is counted or bound.
     */
    public final ArrayList items;
    /**
     * One weak reference is added per inflated row's holder; this class only adds entries and
     * never removes them.
     */
    public final ArrayList viewHolders = new ArrayList();
    public final TaskHolder listener;

    public VoiceNotificationListAdapter(Context context, ArrayList items, TaskHolder task) {
        // The context must be an Activity, or this cast throws; it is kept both as an Activity for
        // inflation and as a Context for strings and icons.
        this.activity = (Activity) context;
        this.items    = items;
        this.listener = task;
        this.context  = context;

        countChecked();
    }

    /**
     * Walks every item and counts those whose enabled flag is set; an empty or null list gives 0.
     * Example: flags true, false, true give 2.
     */
    public final int countChecked() {
        Logger.debug("Friday_VoiceNotificationListAdapter", "getCheckedCount()");
        int count = 0;
        final int max = this.getCount();
        for (int i = 0; i < max; i++) {
            if (((AppInfo) this.items.get(i)).enabled)
                count++;
        }
        return count;
    }

    /** Number of rows whose voice notification is on (the name TaskHolder's title count uses). */
    public int getCheckedCount() {
        return countChecked();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        return (this.items != null) ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView2;
        ViewHolder holder;
        String callNotificationGuide;
        int maxWidth;

        LayoutInflater inflater = this.activity.getLayoutInflater();
        // A new row is inflated only when no recycled view is supplied; otherwise the holder
        // stored in the view's tag is reused.
        if (convertView == null) {
            convertView2 = inflater.inflate(R.layout.voice_notification_item, null);
            holder = new ViewHolder();
            holder.topLayout = (LinearLayout) convertView2.findViewById(R.id.list_item_layout);
            holder.contentLayout = (LinearLayout) convertView2.findViewById(R.id.content_container);
            holder.separatorView = convertView2.findViewById(R.id.content_divider);
            holder.switchView = (SwitchCompat) convertView2.findViewById(R.id.app_switch);
            holder.iconView = (ImageView) convertView2.findViewById(R.id.app_icon);
            ((TextView) convertView2.findViewById(R.id.text)).setSelected(true);
            holder.titleView = (TextView) convertView2.findViewById(R.id.text);
            ((TextView) convertView2.findViewById(R.id.text2)).setSelected(true);
            holder.descriptionView = (TextView) convertView2.findViewById(R.id.text2);
            // The title width leaves 114 dp for the rest of the row, rounded to pixels. At density
            // 3.0 on a 1080-pixel-wide screen, 114*3+0.5 = 342.5 truncates to 342, so the maximum
            // is 738.
            maxWidth = this.activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels - (int) (114.0f * this.activity.getResources().getDisplayMetrics().density + 0.5f);
            holder.titleView.setMaxWidth(maxWidth);
            holder.dividerView = convertView2.findViewById(R.id.item_divider);
            holder.bottomView = convertView2.findViewById(R.id.divider);
            convertView2.setTag(holder);
            this.viewHolders.add(new WeakReference(holder));
        }
        else {
            convertView2 = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view keeps its earlier visibility, so each row resets these before the
        // per-item branches below may hide them.
        holder.bottomView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.descriptionView.setVisibility(View.VISIBLE);
        holder.separatorView.setVisibility(View.VISIBLE);
        holder.topLayout.setOnClickListener(new ItemClickListener(this, position, holder));
        if (this.getCount() != 0 && (this.items.get(position) != null)) {
            Drawable icon = ((AppInfo) this.items.get(position)).icon;

            // Without a cached icon, the icon is looked up by the package name held in summary.
            if (icon == null)
                holder.iconView.setImageDrawable(AppListManager.getAppIcon(this.context, ((AppInfo) this.items.get(position)).summary));
            else
                holder.iconView.setImageDrawable(icon);

            holder.titleView.setText(((AppInfo) this.items.get(position)).title);

            // The incoming-call row joins two settings, the announcement detail and then whether
            // repeat is on, separated by a comma and a space.
            if (((AppInfo) this.items.get(position)).summary.equals("com.android.incoming")) {
                callNotificationGuide = (Util.getAppNotificationDetails(this.activity.getApplicationContext(), ((AppInfo) this.items.get(position)).summary).equals("app_name") ? this.context.getString(R.string.gs_appname_announced_t) : this.context.getString(R.string.gs_full_text_announced_t)) + ", ";
                callNotificationGuide += Util.getIncomingCallRepeat(this.context) ? this.context.getString(R.string.gs_announcement_t) : this.context.getString(R.string.gs_announcement_off_t);

                holder.descriptionView.setText(callNotificationGuide);
                // When caller-name speaking is supported, this description and its separator are
                // hidden.
                if (Util.isSupportSpeakCallerName()) {
                    holder.descriptionView.setVisibility(View.GONE);
                    holder.separatorView.setVisibility(View.INVISIBLE);
                }
            }
            else {
                holder.descriptionView.setText(Util.getAppNotificationDetails(this.activity.getApplicationContext(), ((AppInfo) this.items.get(position)).summary).equals("app_name") ? R.string.gs_appname_announced_t : R.string.gs_full_text_announced_t);
            }

            // The listener is attached before setChecked, so a recycled row's switch reports
            // changes for this position rather than the one it showed before; setChecked fires it
            // when the state differs.
            holder.switchView.setOnCheckedChangeListener(new ItemCheckedChangeListener(this, position, holder));
            String packageName = ((AppInfo) this.items.get(position)).summary;
            boolean isChecked = Util.isAppNotificationEnabled(this.activity.getApplicationContext(), packageName);
            // The stored setting wins: the switch and then the item's enabled flag are set to it,
            // even if the listener did not fire.
            holder.switchView.setChecked(isChecked);

            ((AppInfo) this.items.get(position)).enabled = isChecked;

            // With TalkBack on, the switch is made neither focusable nor clickable, so it cannot
            // be toggled directly.
            if (Util.isTalkBackEnabled()) {
                holder.switchView.setFocusable(false);
                holder.switchView.setClickable(false);
            }
            else {
                holder.switchView.setFocusable(true);
                holder.switchView.setClickable(true);
            }

            holder.contentLayout.setOnClickListener(new ActionClickListener(13, holder));

            StringBuilder stringBuilder = new StringBuilder("getView() : mAppList :: position =");
            stringBuilder.append(position).append(" packageName = ").append(packageName);
            stringBuilder.append(" isAppNotificationEnabled() = ").append(isChecked);
            stringBuilder.append(" Desc. Setting = ").append(holder.descriptionView.getText().toString());

            AnalyticsLogger.log("Friday_VoiceNotificationListAdapter", stringBuilder.toString());
        }

        // The divider shows on the first row and on middle rows and is hidden on the last; a
        // one-row list is position 0 and keeps it.
        if (position == 0) {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        else if (position == this.getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        }
        else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView2;
    }
}
