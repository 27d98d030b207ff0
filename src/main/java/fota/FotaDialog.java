/*
 * Shows a bottom-anchored popup for the firmware-update flow, with content chosen by dialogType.
 * onCreate picks a layout and strings for that type, wires its buttons through
 * registerClickListeners, then sizes the window to a share of the screen. Button taps go to
 * FotaDialogClickListener, which passes dialogType to cancelListener or dismissListener.
 * dialogType and state must be set before onCreate runs; the listeners must be set before a button
 * is tapped. The (Context) constructor leaves dialogType at 0, which no case handles.
 */
package fota;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import app.fota2.DeviceUtil;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;
import app.task.FotaCardController;

public final class FotaDialog extends Dialog {
    /**
     * Receives onCancel(dialogType) for listener types 0 and 1. While it is null, those taps do
     * nothing.
     */
    public FotaCardController cancelListener;
    public Context context;
    /**
     * Receives onDismiss(dialogType) for listener types 2 and 3. While it is null, those taps do
     * nothing.
     */
    public FotaCardController dismissListener;
    /**
     * Handled values are 1 to 9, 11 and 12. Any other value sets no content view and registers no
     * buttons, so only the window setup and sizing apply.
     */
    public int dialogType;
    /**
     * Read only for type 4: a value of 3 shows the app-update message, and any other value shows
     * the latest-software message.
     */
    public int state = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message;
        String popupTitle;
        Logger.log("Friday_FOTADialog", "mSelectedDialog: " + this.dialogType);
        Window mCurrentWindow = getWindow();
        // Without a window none of the content or sizing can be applied, so the dialog is left as
        // is.
        if (mCurrentWindow == null) {
            Logger.log("Friday_FOTADialog", "current Window is null");
            return;
        }
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
        // which the switch below calls.
        mCurrentWindow.requestFeature(1);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(2131165556);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_button_background);
        // Gravity 80 is Gravity.BOTTOM; the progress popup in case 2 replaces it with 17,
        // Gravity.CENTER.
        getWindow().setGravity(80);
        // Elevation is applied only on API 22 and later; older devices keep the default.
        if (Build.VERSION.SDK_INT >= 22) {
            getWindow().setElevation(this.context.getResources().getDimensionPixelSize(2131099803));
        }
        switch (this.dialogType) {
            // Cancel confirmation: the body string is formatted with 30 as its argument, and only
            // bit 2 listeners are registered.
            case 1:
                setContentView(2131427412);
                message = this.context.getString(R.string.S_CANCEL_VALUE, new Object[]{Integer.valueOf(30)});
                popupTitle = this.context.getString(R.string.S_CANCEL);
                ((LinearLayout) findViewById(2131231650)).setVisibility(8);
                ((TextView) findViewById(R.id.txt_title_error_popup)).setText(popupTitle);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(message);
                registerClickListeners(2);
                break;
            // Download progress: back cannot close it, no buttons are wired, and the indeterminate
            // spinner is tinted with the progress_bar color using SRC_IN.
            case 2:
                setCancelable(false);
                setContentView(R.layout.download_progress_popup_layout);
                getWindow().setGravity(17);
                ((TextView) findViewById(R.id.txt_filename)).setText(this.context.getString(R.string.S_DOWNLOADING));
                ((ProgressBar) findViewById(R.id.pbar_download_progress)).getIndeterminateDrawable().setColorFilter(Logger.getColor(this.context, R.color.progress_bar), PorterDuff.Mode.SRC_IN);
                break;
            // Download failure is the only case that registers bit 1 alone, so both of its wired
            // views report to cancelListener.
            case 3:
                setContentView(2131427411);
                message = this.context.getString(R.string.S_DOWNLOADING_FAILED);
                ((LinearLayout) findViewById(2131231650)).setVisibility(8);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(message);
                registerClickListeners(1);
                break;
            case 4:
                setContentView(2131427411);
                if (this.state == 3) {
                    message = this.context.getString(R.string.S_TRY_APP_UPDATE);
                } else {
                    message = this.context.getString(R.string.S_CHK_LATEST_SW);
                }
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(message);
                ((LinearLayout) findViewById(2131231650)).setVisibility(8);
                registerClickListeners(2);
                break;
            case 5:
                setContentView(2131427412);
                message = this.context.getString(R.string.UPDATE_AVAILABLE);
                popupTitle = this.context.getString(R.string.S_CHK_UPDATE);
                ((TextView) findViewById(R.id.txt_title_error_popup)).setText(message);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(popupTitle);
                ((LinearLayout) findViewById(2131231650)).setVisibility(8);
                registerClickListeners(2);
                break;
            case 6:
                setContentView(2131427411);
                message = this.context.getString(2131755250);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(message);
                ((LinearLayout) findViewById(2131231650)).setVisibility(8);
                registerClickListeners(2);
                break;
            // Low-battery notice: which title and body strings are used depends on a device check
            // in Logger.
            case 7:
                setContentView(2131427412);
                if (Logger.isSamsungDevice()) {
                    message = this.context.getString(R.string.S_BATTERY_LEVEL_LOW);
                    popupTitle = this.context.getString(2131755424);
                } else {
                    message = this.context.getString(R.string.S_CHK_UPDT_CAN_PROCEED);
                    popupTitle = this.context.getString(R.string.S_BATT_CHARGE_REQ);
                }
                ((LinearLayout) findViewById(2131231650)).setVisibility(8);
                ((TextView) findViewById(R.id.txt_title_error_popup)).setText(message);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(popupTitle);
                registerClickListeners(2);
                break;
            case 8:
                setContentView(2131427412);
                message = this.context.getString(R.string.S_CONNECT_WIFI_DATA);
                popupTitle = this.context.getString(R.string.S_DATA_OR_WIFI);
                ((TextView) findViewById(R.id.txt_title_error_popup)).setText(message);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(popupTitle);
                ((LinearLayout) findViewById(2131231650)).setVisibility(8);
                registerClickListeners(2);
                break;
            case 9:
                setContentView(2131427412);
                message = this.context.getString(R.string.WIFI_DATA_OR_CONNECTION);
                popupTitle = this.context.getString(R.string.S_DATA_CONNECTION);
                ((LinearLayout) findViewById(2131231650)).setVisibility(8);
                ((TextView) findViewById(R.id.txt_title_error_popup)).setText(popupTitle);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(message);
                registerClickListeners(2);
                break;
            case 11:
                setContentView(2131427412);
                // The space asked for is twice the latest download size; a 100 MB download, for
                // example, shows 200 MB. DeviceUtil first picks a unit for that size and then
                // formats it.
                long latestFotaSize = Util.getLatestSWVersionDownloadSize() * 2;
                int sizeUnit = DeviceUtil.getSizeUnit(latestFotaSize);
                String formattedSize = DeviceUtil.formatSize(sizeUnit, latestFotaSize);
                message = this.context.getString(R.string.S_NO_SPACE_AVAILABLE);
                popupTitle = this.context.getString(R.string.S_SPACE_NEEDED, new Object[]{formattedSize});
                ((LinearLayout) findViewById(2131231344)).setVisibility(8);
                ((TextView) findViewById(R.id.txt_title_error_popup)).setText(message);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(popupTitle);
                ((TextView) findViewById(R.id.txt_btn_left_error_popup)).setText(this.context.getString(R.string.S_CANCEL_BUTTON));
                registerClickListeners(2);
                // This runs after the bit 2 call, so view 2131230991 ends with listener type 1
                // (cancel), replacing the type 3 set just before. Swapping the two calls would
                // make that view dismiss instead.
                registerClickListeners(1);
                break;
            case 12:
                setContentView(2131427411);
                message = this.context.getString(R.string.S_TRY_APP_UPDATE);
                ((TextView) findViewById(R.id.txt_body_error_popup)).setText(message);
                ((LinearLayout) findViewById(2131231344)).setVisibility(8);
                // When an update is forced, back cannot close this popup, so it can only be left
                // through its buttons.
                if (InfoTabFragment.forceFotaRequired) {
                    setCancelable(false);
                }
                registerClickListeners(2);
                // As in case 11, the bit 1 call comes last, so view 2131230991 ends up reporting a
                // cancel.
                registerClickListeners(1);
                break;
        }
        Window mWindow = getWindow();
        Point size2 = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(size2);
        int orientation = this.context.getResources().getConfiguration().orientation;
        double ratio;
        int baseSize;
        // Phones use 95% and tablets 62.5% of the screen width in portrait (orientation 1), or of
        // the height otherwise. A portrait phone 1080 px wide, for example, gets 1026 px.
        if (!Logger.isTablet()) {
            ratio = 0.95;
            baseSize = orientation == 1 ? size2.x : size2.y;
        } else {
            ratio = 0.625;
            baseSize = orientation == 1 ? size2.x : size2.y;
        }
        int widthDensity = (int) (baseSize * ratio);
        // Cap the dialog width at 570dp.
        int layoutWidth = (int) ((ApplicationClass.appContext.getResources().getDisplayMetrics().density * 570.0f) + 0.5f);
        if (widthDensity > layoutWidth) {
            widthDensity = (int) ((570.0f * ApplicationClass.appContext.getResources().getDisplayMetrics().density) + 0.5f);
        }
        // -2 is WRAP_CONTENT, so the height follows the content while the width stays fixed.
        mWindow.setLayout(widthDensity, -2);
    }

    public FotaDialog(Activity context, int type) {
        super(context);
        this.context = context;
        this.dialogType = type;
    }

    public FotaDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * buttonType is a bit set: bit 1 attaches cancel-side listeners (types 0 and 1), and bit 2
     * attaches dismiss-side ones (types 2 and 3). Both bits target view 2131230991, so whichever
     * bit is registered last decides that view. A single call with 3 leaves it on type 3, dismiss.
     */
    public final void registerClickListeners(int buttonType) {
        DebugLog.logButtonType(buttonType, "registerClickListener - buttonType: ", "Friday_FOTADialog");
        if ((buttonType & 1) == 1) {
            findViewById(R.id.txt_btn_left_error_popup).setOnClickListener(new FotaDialogClickListener(this, 0));
            findViewById(2131230991).setOnClickListener(new FotaDialogClickListener(this, 1));
        }
        if ((buttonType & 2) == 2) {
            findViewById(2131230990).setOnClickListener(new FotaDialogClickListener(this, 2));
            findViewById(2131230991).setOnClickListener(new FotaDialogClickListener(this, 3));
        }
    }
}
