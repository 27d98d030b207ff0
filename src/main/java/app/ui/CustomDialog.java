/*
 * Shows a bottom-anchored dialog whose layout, texts and buttons are picked by the integer style
 * fixed at construction. Callers set title, message and the two handlers, and onCreate reads the
 * texts once. Each button gets a DialogButtonListener whose action code decides which handler
 * receives which message, and Back sends -1 to cancelHandler. The Home key sends a broadcast,
 * opens the home screen, dismisses the dialog and finishes the main tab activities. After the
 * layout is set, the width comes from screen size, orientation and screen class, capped at 570dp.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log.AnalyticsLogger;
import app.receiver.Logger;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.R;

public final class CustomDialog extends Dialog {
    /**
     * dismiss() sets this to null, and dispatchKeyEvent checks for that before using it.
     */
    public Context context;
    /**
     * Button listeners and Back send empty messages here and to cancelHandler, with what set to 0,
     * 1 or -1. Both handlers may stay null, in which case nothing is sent.
     */
    public Handler confirmHandler = null;
    public Handler cancelHandler = null;
    /**
     * These placeholders are shown unless the caller replaces them before onCreate runs.
     */
    public String title = "title";
    public String message = "message";
    /**
     * onCreate handles values 1 to 15, and any other value dismisses the dialog at creation.
     */
    public final int style;

    public CustomDialog(Context context, int style) {
        super(context);
        this.context = context;
        this.style = style;
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        // Because both handlers are cleared, a button press or Back after dismissal sends nothing.
        this.context = null;
        this.confirmHandler = null;
        this.cancelHandler = null;
        super.dismiss();
    }

    @Override // android.app.Dialog
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Key code 3 is KEYCODE_HOME and action 0 is ACTION_DOWN, so the Home steps run only on
        // key-down while the dialog still has its context.
        if (keyEvent.getKeyCode() == 3) {
            Logger.log("Friday_CustomDialog", "dispatchKeyEvent :: KEYCODE_HOME");
            if (keyEvent.getAction() != 0 || this.context == null) {
                AnalyticsLogger.log("Friday_CustomDialog", "event.getAction():" + keyEvent.getAction() + "_mContext:" + this.context);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.samsung.uhm.action.STEALTH_SHUTDOWN");
                this.context.sendBroadcast(intent);
                Intent intent2 = new Intent("android.intent.action.MAIN");
                intent2.addCategory("android.intent.category.HOME");
                this.context.startActivity(intent2);
                // dismiss() clears the context, so it must come after both uses of it above.
                dismiss();
                // getInstance() may return null, in which case only the dialog is closed.
                if (MainTabActivity.getInstance() != null) {
                    MainTabActivity.getInstance().finishAllActivities();
                    MainTabActivity.getInstance().finish();
                }
            }
        }
        // The event goes on to the superclass whether or not Home was handled.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.app.Dialog
    public final void onBackPressed() {
        // The superclass is not called, so Back does not close the dialog itself; it only sends -1
        // to cancelHandler, if one is set.
        Handler handler = this.cancelHandler;
        if (handler != null) {
            handler.sendEmptyMessage(-1);
        }
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE, and it must be requested before setContentView.
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
        // Gravity 80 is BOTTOM; the progress styles change it to 17, which is CENTER.
        getWindow().setGravity(80);
        switch (this.style) {
            case 1:
                // Style 1 uses two buttons with a title. The left button, labelled reset, uses
                // action 14 (confirm, 1), and the right one keeps the layout's label and uses 15
                // (cancel, 0).
                setContentView(R.layout.dialog_header_body_button);
                ((TextView) findViewById(R.id.dialog_title_txt)).setText(this.title);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((LinearLayout) findViewById(R.id.one_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(getContext().getResources().getString(R.string.settings_reset_earbuds_dialog_reset));
                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new DialogButtonListener(this, 14));
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new DialogButtonListener(this, 15));
                break;
            case 2:
                // Style 2 has no title. Cancel uses action 0 (cancel, 0) and the Bluetooth button
                // uses 1 (confirm, 0).
                setContentView(R.layout.dialog_body_button);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(R.string.cancel);
                ((TextView) findViewById(R.id.dialog_right_button)).setText(R.string.turn_on_bluetooth_dialog_button);
                ((LinearLayout) findViewById(R.id.one_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new DialogButtonListener(this, 0));
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new DialogButtonListener(this, 1));
                break;
            case 3:
                // Style 3 has OK on the left with action 3 (confirm, 0) and Cancel on the right
                // with action 4 (cancel, 0).
                setContentView(R.layout.dialog_body_button);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(getContext().getResources().getString(R.string.ok));
                ((TextView) findViewById(R.id.dialog_right_button)).setText(getContext().getResources().getString(R.string.cancel));
                ((LinearLayout) findViewById(R.id.one_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new DialogButtonListener(this, 3));
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new DialogButtonListener(this, 4));
                // Touches outside do not close this style, so only a button, Back or the caller
                // ends it.
                setCanceledOnTouchOutside(false);
                break;
            case 4:
            case 5:
                // Styles 4 and 5 show the same buttonless progress view, centred, and close only
                // through dismiss() or a handler reacting to Back.
                setContentView(R.layout.dialog_progress_body);
                setCanceledOnTouchOutside(false);
                getWindow().setGravity(17);
                ((TextView) findViewById(R.id.progress_bar_text)).setText(this.message);
                ((ProgressBar) findViewById(R.id.progress_bar)).getIndeterminateDrawable().setColorFilter(Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_IN);
                break;
            case 6:
                // Style 6: Cancel uses action 11 (cancel, 0) and the notifications button uses 12
                // (confirm, 1).
                setContentView(R.layout.dialog_header_body_button);
                ((TextView) findViewById(R.id.dialog_title_txt)).setText(this.title);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((LinearLayout) findViewById(R.id.one_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(getContext().getResources().getString(R.string.cancel));
                ((TextView) findViewById(R.id.dialog_right_button)).setText(getContext().getResources().getString(R.string.turn_on_notifications_dialog_button));
                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new DialogButtonListener(this, 11));
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new DialogButtonListener(this, 12));
                break;
            case 7:
            case 8:
            case 9:
                // Styles 7 to 9 have one OK button with action 10, which sends 1 to
                // confirmHandler.
                setContentView(R.layout.dialog_header_body_button);
                ((TextView) findViewById(R.id.dialog_title_txt)).setText(this.title);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(R.string.ok));
                ((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new DialogButtonListener(this, 10));
                break;
            case 10:
                // Style 10: OK uses action 2 and sends 0 to confirmHandler without dismissing.
                setContentView(R.layout.dialog_body_button);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(R.string.ok));
                ((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new DialogButtonListener(this, 2));
                break;
            case 11:
                // Style 11's OK uses action 16. It falls to the listener's default case, the only
                // one that dismisses the dialog before notifying confirmHandler.
                setContentView(R.layout.dialog_body_button);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(R.string.ok));
                ((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new DialogButtonListener(this, 16));
                break;
            case 12:
                // Style 12 uses its own layout. Update uses action 6 (confirm, 1), and cancel
                // keeps the layout's label with action 5 (cancel, 0).
                setContentView(R.layout.dialog_ok_cancel_popup);
                ((TextView) findViewById(R.id.textView1)).setText(this.title);
                ((TextView) findViewById(R.id.textView2)).setText(this.message);
                ((TextView) findViewById(R.id.btn_ok)).setText(getContext().getResources().getString(R.string.update));
                ((TextView) findViewById(R.id.btn_cancel)).setOnClickListener(new DialogButtonListener(this, 5));
                ((TextView) findViewById(R.id.btn_ok)).setOnClickListener(new DialogButtonListener(this, 6));
                break;
            case 13:
                // Style 13 has a single Bluetooth button with action 13 (confirm, 1).
                setContentView(R.layout.dialog_header_body_button);
                ((TextView) findViewById(R.id.dialog_title_txt)).setText(this.title);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(R.string.turn_on_bluetooth_dialog_button));
                ((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new DialogButtonListener(this, 13));
                break;
            case 14:
                // Style 14: Cancel uses action 8 (cancel, 0) and Disconnect uses 9 (confirm, 1).
                setContentView(R.layout.dialog_header_body_button);
                ((LinearLayout) findViewById(R.id.one_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_title_txt)).setText(this.title);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(getContext().getResources().getString(R.string.cancel));
                ((TextView) findViewById(R.id.dialog_right_button)).setText(getContext().getResources().getString(R.string.string_disconnect));
                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new DialogButtonListener(this, 8));
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new DialogButtonListener(this, 9));
                break;
            case 15:
                // Style 15 has a single Update button with action 7 (confirm, 0).
                setContentView(R.layout.dialog_header_body_button);
                ((TextView) findViewById(R.id.dialog_title_txt)).setText(this.title);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(this.message);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(R.string.update));
                ((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(TextView.GONE);
                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new DialogButtonListener(this, 7));
                break;
            default:
                // Returning here skips the width calculation, since the dialog is already closing.
                dismiss();
                return;
        }
        Window window = getWindow();
        Point point = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(point);
        // Orientation 1 is ORIENTATION_PORTRAIT.
        int orientation = this.context.getResources().getConfiguration().orientation;
        double ratio = 0.625d;
        if (!Logger.isLargeScreen()) {
            ratio = 0.95d;
            // In landscape the base becomes the display height, the shorter side, so the width
            // matches portrait. Example: on a 2400x1080 landscape phone the base is 1080 and the
            // width is (int)(1080 × 0.95) = 1026.
            if (orientation != 1) {
                point.x = point.y;
            }
        } else if (orientation != 1) {
            point.x = point.y;
        }
        int width = (int) (point.x * ratio);
        // The cap is 570dp in pixels, rounded to nearest. At density 3.0 that is 1710 px, so 1026
        // passes. A large screen 2560 px wide at density 2.0 gives 1600 and is cut to 1140.
        float density = ApplicationClass.appContext.getResources().getDisplayMetrics().density;
        // The dialog is never wider than 570dp
        if (width > ((int) ((570.0f * density) + 0.5f))) {
            width = (int) ((density * 570.0f) + 0.5f);
        }
        // -2 is WRAP_CONTENT, so only the width is fixed and the height follows the content.
        window.setLayout(width, -2);
    }
}
