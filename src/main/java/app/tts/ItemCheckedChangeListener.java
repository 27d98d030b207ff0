/*
 * Keeps a list row's switch and its AppInfo in step: each change writes the new state into the
 * item at the row's position and asks the adapter's listener, when set, to refresh its title
 * count. A position past the end of the list is caught and printed instead of crashing.
 */
package app.tts;

import android.widget.CompoundButton;

import app.stub.DebugLog;

public final class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int position;
    public final VoiceNotificationListAdapter adapter;

    public ItemCheckedChangeListener(VoiceNotificationListAdapter adapter, int position, ViewHolder holder) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugLog.appendAndLog(new StringBuilder("list clicked."), this.position, "Friday_VoiceNotificationListAdapter");
        try {
            ((AppInfo) this.adapter.items.get(this.position)).enabled = isChecked;

            if (this.adapter.listener != null)
                this.adapter.listener.updateTitleCount2(this.position);
        }
        catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }
}
