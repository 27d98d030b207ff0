/*
 * Builds a bottom-anchored Android dialog whose layout, texts and buttons are chosen by the
 * category code given to the constructor. Callers set the title, message and the ok and cancel
 * Handlers before the dialog is first shown. onCreate reads them once, fills the chosen layout and
 * wires each button to send an empty message to one Handler, so the caller's Handler decides what
 * happens next, including closing the dialog. The window width is then sized from the screen by
 * calcPopupWidth. dismiss clears the context and both handlers, so after it runs, clicks, back
 * presses and the Home-key path do nothing.
 */
package com.samsung.accessory.fridaymgr.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.Utilities;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import seccompat.android.util.Log;

public class CustomDialog extends Dialog {
    private static final String TAG = "Friday_CustomDialog";

    /**
     * Category codes for the constructor; onCreate switches on them to pick a layout, texts and
     * button wiring.
     */
    public static final int RESET_GEAR = 0x01;
    public static final int BT_TURN_ON = 0x02;
    public static final int FAIL_PROFILE_CONNECTION = 0x03;
    public static final int DISCONNECT_PROGRESS = 0x04;
    public static final int RETRIEVE_PROGRESS = 0x05;
    public static final int ACCESS_NOTIFICATION = 0x06;
    public static final int LIMIT_NOTIFICATION = 0x07;
    public static final int CHECK_AUTO_RUN_APP = 0x08;
    public static final int FAIL_RESET = 0x09;
    public static final int NO_NETWORK_CONNECT = 0x0A;
    public static final int LOW_BATTERY = 0x0B;
    public static final int FOTA_UPDATE_GEAR = 0x0C;
    /**
     * OK has the same value as ACCESS_NOTIFICATION_OOBE, so a dialog built with OK gets the OOBE
     * layout and its single button.
     */
    public static final int OK = 0x0D;
    public static final int ACCESS_NOTIFICATION_OOBE = 0x0D;
    public static final int DISCONNECT = 0x0E;
    public static final int FOTA_FORCE_UPDATE = 0x0F;

    /**
     * Zero matches no category, so it would reach the default branch of onCreate and close the
     * dialog.
     */
    private int mCategory = 0;
    /**
     * Receivers of button presses; onCreate does not check them, and each click handler checks for
     * null at click time, so they may be set any time before the click.
     */
    private Handler mOkHandler = null;
    private Handler mCancelHandler = null;
    /**
     * Placeholder texts, shown as they are if the caller never calls setTitleText or
     * setMessageText before the first show.
     */
    private String mTitle = "title";
    private String mMessage = "message";
    /**
     * Kept for calcPopupWidth and the Home-key path, and set to null by dismiss.
     */
    private Context mContext = null;

    // Tablet Dialog Width : 0.625
    private float DIALOG_WIDTH_TABLET = (float) 0.625;

    /**
     * Only stores the inputs; the views are built later, in onCreate.
     */
    public CustomDialog(Context context, int category) {
        super(context);
        mContext = context;
        mCategory = category;
    }

    /**
     * Runs once, when the dialog is first created, so text or category changes made after the
     * first show are not reflected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, which every branch below calls; the
        // platform rejects it once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
        // Bottom placement is the default; the progress categories override it to centre.
        getWindow().setGravity(Gravity.BOTTOM);

        switch (mCategory) {
            case RESET_GEAR:
                // Two-button variant: the single-button row is hidden, the left button confirms
                // with message 1 and the right one cancels with 0.
                setContentView(R.layout.dialog_header_body_button);
                ((TextView) findViewById(R.id.dialog_title_txt)).setText(mTitle);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                (findViewById(R.id.one_button_layout)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(getContext().getResources().getString(
                        R.string.settings_reset_earbuds_dialog_reset));

                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            // The Handler gets what = 1 here; other categories send 0 from their
                            // ok button, so the caller's Handler should not rely on the value to
                            // tell categories apart.
                            mOkHandler.sendEmptyMessage(1);
                        }
                    }
                });
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mCancelHandler != null) {
                            mCancelHandler.sendEmptyMessage(0);
                        }
                    }
                });
                break;
            // Left button cancels and right button turns Bluetooth on, the reverse of the
            // RESET_GEAR order; ok sends 0.
            case BT_TURN_ON:
                setContentView(R.layout.dialog_body_button);

                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(R.string.cancel);
                ((TextView) findViewById(R.id.dialog_right_button)).setText(R.string.turn_on_bluetooth_dialog_button);
                (findViewById(R.id.one_button_layout)).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mCancelHandler != null) {
                            mCancelHandler.sendEmptyMessage(0);
                        }
                    }
                });
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(0);
                        }
                    }
                });
                break;
            // Here the left button is OK and the right is Cancel, both sending 0.
            case FAIL_PROFILE_CONNECTION:
                setContentView(R.layout.dialog_body_button);

                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(getContext().getResources().getString(
                        R.string.ok));
                ((TextView) findViewById(R.id.dialog_right_button)).setText(getContext().getResources().getString(
                        R.string.cancel));
                (findViewById(R.id.one_button_layout)).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(0);
                        }
                    }
                });
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mCancelHandler != null) {
                            mCancelHandler.sendEmptyMessage(0);
                        }
                    }
                });
                // Touches outside the window do not close this dialog, so a button or back press
                // is needed.
                setCanceledOnTouchOutside(false);
                break;
            // Progress categories have no buttons, so only a back press (cancel handler, -1) or
            // the caller's own dismiss ends them.
            case DISCONNECT_PROGRESS:
            case RETRIEVE_PROGRESS:
                setContentView(R.layout.dialog_progress_body);
                setCanceledOnTouchOutside(false);
                getWindow().setGravity(Gravity.CENTER);
                ((TextView) findViewById(R.id.progress_bar_text)).setText(mMessage);
                // The spinner tint is applied only from API 21, where the indeterminate drawable
                // accepts a colour filter this way.
                if (Build.VERSION.SDK_INT > 20) {
                    ((ProgressBar) findViewById(R.id.progress_bar)).getIndeterminateDrawable().setColorFilter(
                            Color.parseColor("#f9a825"), PorterDuff.Mode.SRC_IN);
                }
                break;
            // Left cancels with 0, right enables notifications with 1.
            case ACCESS_NOTIFICATION:
                setContentView(R.layout.dialog_header_body_button);

                ((TextView) findViewById(R.id.dialog_title_txt)).setText(mTitle);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                (findViewById(R.id.one_button_layout)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.dialog_left_button)).setText(getContext().getResources().getString(
                        R.string.cancel));
                ((TextView) findViewById(R.id.dialog_right_button)).setText(getContext().getResources().getString(
                        R.string.turn_on_notifications_dialog_button));

                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mCancelHandler != null) {
                            mCancelHandler.sendEmptyMessage(0);
                        }
                    }
                });
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(1);
                        }
                    }
                });
                break;
            // Single-button variant: the two-button row is hidden and the OK button sends 0.
            case NO_NETWORK_CONNECT:
                setContentView(R.layout.dialog_body_button);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(
                        R.string.ok));
                (findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View view) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(0);
                        }

                    }
                });
                break;
            // Three categories share one layout with a titled body and a single OK button sending
            // 1.
            case LIMIT_NOTIFICATION:
            case CHECK_AUTO_RUN_APP:
            case FAIL_RESET:
                setContentView(R.layout.dialog_header_body_button);

                ((TextView) findViewById(R.id.dialog_title_txt)).setText(mTitle);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(
                        R.string.ok));
                (findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(1);
                        }
                    }
                });
                break;
            // The only branch that closes itself on the button press.
            case LOW_BATTERY:
                setContentView(R.layout.dialog_body_button);

                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(
                        R.string.ok));
                (findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        // Only this category closes itself before notifying. dismiss() clears the
                        // handler fields, so the ok handler is kept in a local before that call.
                        Handler okHandler = mOkHandler;
                        CustomDialog.this.dismiss();
                        if (okHandler != null) {
                            okHandler.sendEmptyMessage(0);
                        }
                    }
                });
                break;
            // Uses a separate layout whose ids are btn_ok and btn_cancel; its cancel button keeps
            // the text from the layout and only the ok text is replaced.
            case FOTA_UPDATE_GEAR:
                setContentView(R.layout.dialog_ok_cancel_popup);

                ((TextView) findViewById(R.id.textView1)).setText(mTitle);
                ((TextView) findViewById(R.id.textView2)).setText(mMessage);
                ((TextView) findViewById(R.id.btn_ok)).setText(getContext().getResources().getString(R.string.update));

                ((TextView) findViewById(R.id.btn_cancel)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mCancelHandler != null) {
                            mCancelHandler.sendEmptyMessage(0);
                        }
                    }
                });

                ((TextView) findViewById(R.id.btn_ok)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(1);
                        }
                    }
                });
                break;
            // Single Update button and no cancel button; a back press still reaches the cancel
            // handler with -1.
            case FOTA_FORCE_UPDATE:
                setContentView(R.layout.dialog_header_body_button);

                ((TextView) findViewById(R.id.dialog_title_txt)).setText(mTitle);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(
                        R.string.update));
                (findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(0);
                        }
                    }
                });
                break;
            // Single button labelled with the Bluetooth turn-on string, sending 1.
            case ACCESS_NOTIFICATION_OOBE:
                setContentView(R.layout.dialog_header_body_button);
                ((TextView) findViewById(R.id.dialog_title_txt)).setText(mTitle);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                ((TextView) findViewById(R.id.dialog_one_button)).setText(getContext().getResources().getString(R.string.turn_on_bluetooth_dialog_button));
                ((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.dialog_one_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(1);
                        }
                    }
                });
                break;
            // Left cancels with 0, right disconnects with 1.
            case DISCONNECT:
                setContentView(R.layout.dialog_header_body_button);
                (findViewById(R.id.one_button_layout)).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.dialog_title_txt)).setText(mTitle);
                ((TextView) findViewById(R.id.dialog_body_txt)).setText(mMessage);
                ((TextView) findViewById(R.id.dialog_left_button))
                        .setText(getContext().getResources().getString(R.string.cancel));
                ((TextView) findViewById(R.id.dialog_right_button)).setText(getContext().getResources().getString(
                        R.string.string_disconnect));

                ((TextView) findViewById(R.id.dialog_left_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mCancelHandler != null) {
                            mCancelHandler.sendEmptyMessage(0);
                        }
                    }
                });
                ((TextView) findViewById(R.id.dialog_right_button)).setOnClickListener(new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        if (mOkHandler != null) {
                            mOkHandler.sendEmptyMessage(1);
                        }
                    }
                });
                break;
            // An unknown category closes the dialog during creation and returns before the width
            // is set.
            default:
                dismiss();
                return;
        }
        // Width is applied after setContentView so it overrides the layout's own size; height
        // follows the content.
        getWindow().setLayout((int)calcPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds to the nearest pixel for positive input, e.g. 570 dp at density 2.625 gives 1496.25 +
     * 0.5, truncated to 1496. It reads the density from the application context, not the dialog's
     * context.
     */
    private static int convertDipToPixels(float dip) {
            float scale = ApplicationClass.getContext().getResources()
                    .getDisplayMetrics().density;
            int pixels = (int) ((dip * scale) + 0.5f);
            return pixels;
    }

    /**
     * Takes 95% of the reference side on phones and DIALOG_WIDTH_TABLET on tablets, capped at 570
     * dp. Example: a 1080 px wide phone in portrait at density 3 gives 1026, below the 1710 px
     * cap, so 1026 is returned.
     */
    private int calcPopupWidth() {
        Point winSize = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(winSize);
        int orientation = mContext.getResources().getConfiguration().orientation;
        double popupwidthRatio = (!Utilities.isTablet()) ? 0.95 : DIALOG_WIDTH_TABLET;
        // Portrait uses the width and any other orientation uses the height; e.g. a 2560 x 1600
        // tablet in landscape gives 1600 * 0.625 = 1000 px.
        int popupWidth = (int) (((orientation == Configuration.ORIENTATION_PORTRAIT)?winSize.x:winSize.y)*popupwidthRatio);
        // The cap keeps the dialog from growing beyond 570 dp on large screens.
        return (popupWidth > convertDipToPixels(570)) ? convertDipToPixels(570) : popupWidth;
    }

    /**
     * Takes effect only if called before the first show, since onCreate reads the value once.
     */
    public void setTitleText(String string) {
        mTitle = string;
    }

    public void setMessageText(String string) {
        mMessage = string;
    }

    /**
     * The Handler receives empty messages whose what is 0 or 1 from buttons, depending on
     * category.
     */
    public void setOkHandler(Handler ok_handler) {
        mOkHandler = ok_handler;
    }

    public void setCancelHandler(Handler cancel_handler) {
        mCancelHandler = cancel_handler;
    }

    /**
     * Clearing the fields turns later clicks, back presses and the Home-key path into no-ops.
     */
    @Override
    public void dismiss() {
        mContext = null;
        mOkHandler = null;
        mCancelHandler = null;
        super.dismiss();
    }

    /**
     * Handles the Home key if it is delivered here; every event, including Home, is then passed on
     * to the base class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d(TAG, "dispatchKeyEvent :: KEYCODE_HOME");
            // Acts only on key down, and only while the dialog still holds a context, so a second
            // Home event after dismiss only logs.
            if(event.getAction() == KeyEvent.ACTION_DOWN && mContext != null) {
                Intent intent_stealth = new Intent();
                intent_stealth.setAction("com.samsung.uhm.action.STEALTH_SHUTDOWN");
                mContext.sendBroadcast(intent_stealth);

                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                mContext.startActivity(i);

                // dismiss must come after the broadcast and startActivity, because it sets
                // mContext to null.
                this.dismiss();
                // Closes the app's activities through the MainTabActivity instance, so that
                // instance must exist when Home is pressed.
                MainTabActivity.getInstance().finishAllActivities();
                MainTabActivity.getInstance().finish();
            } else {
                SLog.d(TAG, "event.getAction():"+event.getAction()+"_mContext:"+mContext);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The base behaviour is not called, so back does not close the dialog; the cancel handler gets
     * what = -1, distinct from the 0 sent by cancel buttons, and must dismiss the dialog itself.
     */
    @Override
    public void onBackPressed() {
        if (mCancelHandler != null)
            mCancelHandler.sendEmptyMessage(-1);
     }
}
