/*
 * Caches the views of one voice-notification list row, so VoiceNotificationListAdapter looks them
 * up once per inflated row and reuses them through the row's tag.
 */
package app.tts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public final class ViewHolder {
    public LinearLayout topLayout;
    public LinearLayout contentLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public View separatorView;
    public SwitchCompat switchView;
    public View dividerView;
    public View bottomView;
}
