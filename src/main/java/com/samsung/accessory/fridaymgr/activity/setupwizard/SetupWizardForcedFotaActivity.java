/*
 * Update screen of the setup flow. It binds the info rows and hides the update row, progress row
 * and divider. It then fills in a message, the software version reported by the server, and the
 * download size with its unit. The retry button gets its listener in onStart, which relies on
 * onActivityCreated having bound the button.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import app.fota2.DeviceUtil;
import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;
import app.friday.ui.ActionClickListener;

import java.util.Locale;

public class SetupWizardForcedFotaActivity extends BaseFragment {
    public Button retryButton;
    public LinearLayout modelRow;
    public LinearLayout serialRow;
    public LinearLayout imeiRow;
    public LinearLayout versionRow;
    public LinearLayout updateRow;
    public LinearLayout progressRow;
    public TextView modelValue;
    public TextView versionValue;
    /**
     * Unit string that DeviceUtil.getSizeUnit picks for buildTimestamp.
     */
    public String buildCode;
    /**
     * Size text from DeviceUtil.formatSize, shown before buildCode in versionValue.
     */
    public String buildVersion;
    /**
     * Download size from Util.getLatestSWVersionDownloadSize; buildCode and buildVersion are both
     * derived from it.
     */
    public long buildTimestamp;
    public View hiddenDivider;
    public TextView messageText;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.retryButton = (Button) getActivity().findViewById(R.id.fota_retry);
        this.modelRow = (LinearLayout) getActivity().findViewById(R.id.setup_model_row);
        this.serialRow = (LinearLayout) getActivity().findViewById(R.id.setup_serial_row);
        this.imeiRow = (LinearLayout) getActivity().findViewById(R.id.setup_imei_row);
        this.versionRow = (LinearLayout) getActivity().findViewById(R.id.setup_version_row);
        this.updateRow = (LinearLayout) getActivity().findViewById(R.id.setup_update_row);
        this.progressRow = (LinearLayout) getActivity().findViewById(R.id.setup_progress_row);
        TextView serialValue = (TextView) getActivity().findViewById(R.id.setup_serial_value);
        this.modelValue = (TextView) getActivity().findViewById(R.id.setup_model_value);
        this.versionValue = (TextView) getActivity().findViewById(R.id.setup_version_value);
        this.hiddenDivider = getActivity().findViewById(R.id.setup_hidden_divider);
        this.updateRow.setVisibility(View.GONE);
        this.progressRow.setVisibility(View.GONE);
        this.hiddenDivider.setVisibility(View.GONE);
        this.messageText = (TextView) getActivity().findViewById(R.id.fota_message_value);
        // With debug logging on, every "Wi-Fi" in the message is replaced by "WLAN"; otherwise the
        // resource text is shown unchanged.
        if (Logger.isDebugEnabled()) {
            this.messageText.setText(getActivity().getString(R.string.fota_message_v2).replace("Wi-Fi", "WLAN"));
        } else {
            this.messageText.setText(getActivity().getString(R.string.fota_message_v2));
        }
        // Shows a bullet, the first body label and the software version reported by the server.
        this.modelValue.setText("• " + getString(R.string.Software_update_body_1_n1) + " : " + Util.getDeviceSWVersionInfoInServer());
        this.buildTimestamp = Util.getLatestSWVersionDownloadSize();
        this.buildCode = DeviceUtil.getSizeUnit(this.buildTimestamp);
        this.buildVersion = DeviceUtil.formatSize(this.buildCode, this.buildTimestamp);
        // Reads as a bullet, the second body label and then the formatted size followed by its
        // unit, separated by a space.
        this.versionValue.setText(String.format(Locale.US, "• " + getString(R.string.Software_update_body_2_n1) + " : %s %s",
                new Object[] {this.buildVersion, this.buildCode}));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.d("SetupWizardCompleteActivity", "onStart() ");
        // Set here rather than in onActivityCreated, so the listener is attached again on every
        // start; ActionClickListener receives code 3 and this fragment.
        this.retryButton.setOnClickListener(new ActionClickListener(3, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_setup_wizard_forced_fota, container, false);
    }
}
