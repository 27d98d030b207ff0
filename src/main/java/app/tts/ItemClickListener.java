/*
 * Forwards a tap on a list row, through SingleClickListener's onSingleClick, to the adapter's
 * listener as the AppInfo at that row's position; the listener must be set, because it is not
 * null-checked here.
 */
package app.tts;

import android.view.View;

import app.ui.SingleClickListener;

public final class ItemClickListener extends SingleClickListener {
    public final int position;
    public final VoiceNotificationListAdapter adapter;

    public ItemClickListener(VoiceNotificationListAdapter adapter, int position, ViewHolder holder) {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {
        this.adapter.listener.onAppClick((AppInfo) this.adapter.items.get(this.position));
    }
}
