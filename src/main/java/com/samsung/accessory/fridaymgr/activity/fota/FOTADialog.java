/*
 * Builds and shows the pop-up dialogs of the software update flow, choosing one layout and set of
 * texts from the dialog type given to the constructor. onCreate fills the chosen layout, hides
 * either the one-button or the two-button row, and calls registerClickListener to send button taps
 * to the cancel or dismiss listener. Each listener gets the current dialog type from getCurDialog,
 * so one listener can serve many dialogs. Listeners are read when a tap happens, so they may be
 * set before or after the dialog is shown. Last, calcPopupWidth fixes the window width for phone
 * or tablet and for the orientation.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.Utilities;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import app.fota2.DeviceUtil;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

public class FOTADialog extends Dialog {
	private static final String TAG = "Friday_FOTADialog";
	/**
	 * Minimum battery percentage of the worn device, formatted into the low-battery message text.
	 */
	private static final int GEAR_BATTERY_LOW_LEVEL = 30;
	private static final float WIDTH_LIMIT = 0.85f;
	/**
	 * Share of the display width a dialog takes on a tablet, before the 570 dp cap in
	 * calcPopupWidth.
	 */
	private float DIALOG_WIDTH_TABLET = 0.625f;
	private Context mContext;
	/**
	 * One of the FOTADialogType values. The switch in onCreate has no case for NONE or
	 * FOTA_UPDATE_DONE_NONE_DIALOG, so those get no content view, only the window width.
	 */
	private int mSelectedDialog;
	/**
	 * Read only by FAIL_TO_COPY_DIALOG, where the value 3 picks the second copy-failure message
	 * and any other value picks the first.
	 */
	private int mSubCategory = 0;
	private IFOTADialogListener.OnDialogCancelListener mOnCancelListener;
	private IFOTADialogListener.OnDialogDismissListener mOnDismissListener;

	public interface FOTADialogType {
		public static final int NONE                                 			= 0;
		public static final int GEAR_BATTERY_LOW_DIALOG              			= 1;
		public static final int UPDATE_CHECKING_PROCESS_DIALOG       			= 2;
		public static final int NOT_COUPLED_DIALOG                   			= 3;
		public static final int FAIL_TO_COPY_DIALOG                  			= 4;
		public static final int NETWORK_SERVER_ERROR_DIALOG          			= 5;
		public static final int LATEST_VERSION_INSTALLED_DIALOG      			= 6;
		public static final int ROAMING_ALERT_DIALOG                 			= 7;
		public static final int DOWNLOAD_FAILED_DIALOG               			= 8;
		public static final int INSTALL_NOW_NOTICE_DIALOG            			= 9;
		public static final int DEVICE_NOT_ENOUGH_SPACE_DIALOG       			= 11;
		public static final int FAIL_TO_COPY_TRY_AGAIN_DIALOG		            = 12;
		public static final int FOTA_UPDATE_DONE_NONE_DIALOG       				= 13;
	}

	/**
	 * Bit flags for registerClickListener. onCreate passes them as the literals 1 (CANCEL) and 2
	 * (OK).
	 */
	private interface ButtonType {
		public static final int                   CANCEL                 = 0x00000001;
		public static final int                   OK				     = 0x00000002;
		public static final int                   BOTH				     = CANCEL | OK ;
	}

	public interface ButtonResponse {
		public static final int                   RESPONSE_CANCEL               = 0;
		public static final int                   RESPONSE_OK				    = 1;
	}

	public FOTADialog(Context context, int selectedDialog) {
		super(context);
		mContext = context;
		mSelectedDialog = selectedDialog;
	}

	/**
	 * Same as the two-argument constructor, and also sets the sub-category that changes the text
	 * of some dialog types.
	 */
	public FOTADialog(Context context, int selectedDialog, int subCategory) {
		super(context);
		mContext = context;
		mSelectedDialog = selectedDialog;
		mSubCategory = subCategory;
	}

	public void setOnDialogDismissListener(IFOTADialogListener.OnDialogDismissListener listener) {
		mOnDismissListener = listener;
	}

	public void setOnDialogCancelListener(IFOTADialogListener.OnDialogCancelListener listener) {
		mOnCancelListener = listener;
	}

	/**
	 * Passed to both listeners so they can tell which dialog raised the tap.
	 */
	public int getCurDialog() {
		return mSelectedDialog;
	}

	/**
	 * Each set bit wires its buttons: CANCEL sends the right button and the single button to the
	 * cancel listener, and OK sends the left button and the single button to the dismiss listener.
	 * A tap with no listener set does nothing.
	 */
	private void registerClickListener(int buttonType) {
		Log.d(TAG, "registerClickListener - buttonType: " + buttonType);

		if ((buttonType & ButtonType.CANCEL) == ButtonType.CANCEL) {
			findViewById(R.id.dialog_right_button).setOnClickListener(new OnSingleClickListener() {

				@Override
				public void onSingleClick(View v) {
					if (mOnCancelListener != null) {
						Log.d(TAG, "onCancel()");
						mOnCancelListener.onCancel(getCurDialog());
					}
				}
			});

			findViewById(R.id.dialog_one_button).setOnClickListener(new OnSingleClickListener(){
				@Override
				public void onSingleClick(View v) {
					if (mOnCancelListener != null) {
						Log.d(TAG, "onCancel()");
						mOnCancelListener.onCancel(getCurDialog());
					}
				}
			});
		}

		if ((buttonType & ButtonType.OK) == ButtonType.OK) {
			findViewById(R.id.dialog_left_button).setOnClickListener(new OnSingleClickListener() {

				@Override
				public void onSingleClick(View v) {
					if (mOnDismissListener != null) {
						Log.d(TAG, "onDismiss()");
						mOnDismissListener.onDismiss(getCurDialog());
					}
				}
			});

			// If one call sets both bits, this replaces the single-button handler set just above,
			// so the single button then dismisses. When separate calls are made, the last call
			// decides what the single button does.
			findViewById(R.id.dialog_one_button).setOnClickListener(new OnSingleClickListener() {

				@Override
				public void onSingleClick(View v) {
					if (mOnDismissListener != null) {
						Log.d(TAG, "onDismiss()");
						mOnDismissListener.onDismiss(getCurDialog());
					}
				}
			});

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "mSelectedDialog: " + mSelectedDialog);

		Window window = getWindow();
		// With no window, onCreate returns before any content is set, so the dialog stays empty.
		if (window == null) {
			Log.d(TAG, "current Window is null");
			return;
		}

		// Android requires requestFeature before setContentView, so this runs ahead of the switch.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_bg_rectangle);
		getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
		// Every dialog is pinned to the bottom of the screen except the progress dialog, which
		// resets this to centre.
		getWindow().setGravity(Gravity.BOTTOM);

		// Window elevation, which draws the shadow, is only set from API 22 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) { // LOLLIPOP_MR1 = 22, added shadow
			getWindow().setElevation(mContext.getResources().getDimensionPixelSize(R.dimen.dialog_elevation));
		}

		switch (mSelectedDialog) {
			/* One Button Dialog */
			case FOTADialogType.GEAR_BATTERY_LOW_DIALOG:
				setContentView(R.layout.dialog_header_body_button);

				int batteryLevel = GEAR_BATTERY_LOW_LEVEL;
				String showFlagContent = mContext.getString(R.string.gear_battery_low_content, batteryLevel);
				String showFlagHeader = mContext.getString(R.string.battery_low_header);

				((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.dialog_title_txt)).setText(showFlagHeader);
				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);

				// 2 is the OK bit, so the single button goes to the dismiss listener.
				registerClickListener(2);
				break;

				/* Progress Popup Dialog */
			case FOTADialogType.UPDATE_CHECKING_PROCESS_DIALOG:
				// The back key cannot close the progress dialog, and it has no buttons, so the
				// caller must dismiss it.
				setCancelable(false);

				setContentView(R.layout.dialog_progress_body);
				getWindow().setGravity(Gravity.CENTER);

				((TextView)findViewById(R.id.progress_bar_text)).setText(mContext.getString(R.string.checking_for_updates));

				// The spinner tint is only applied from API 21 on. Older devices keep the default
				// colour.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					((ProgressBar)findViewById(R.id.progress_bar)).getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.progress_color), PorterDuff.Mode.SRC_IN);
				}
				break;

				/* One Button Dialog */
			case FOTADialogType.NOT_COUPLED_DIALOG:
				setContentView(R.layout.dialog_body_button);

				showFlagContent = mContext.getString(R.string.not_both_connected_content);

				((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);

				// 1 is the CANCEL bit, so here the single button goes to the cancel listener
				// instead of the dismiss listener.
				registerClickListener(1);
				break;

				/* One Button Dialog */
			case FOTADialogType.FAIL_TO_COPY_DIALOG:
				setContentView(R.layout.dialog_body_button);
				if(mSubCategory == 3)
					showFlagContent = mContext.getString(R.string.could_not_copy_content2);
				else
					showFlagContent = mContext.getString(R.string.could_not_copy_content1);

				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);
				((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

				registerClickListener(2);
				break;

				/* One Button Dialog */
			case FOTADialogType.NETWORK_SERVER_ERROR_DIALOG:
				setContentView(R.layout.dialog_header_body_button);

				showFlagContent = mContext.getString(R.string.network_or_server_error_content);
				showFlagHeader = mContext.getString(R.string.could_not_update_software_header);

				((TextView) findViewById(R.id.dialog_title_txt)).setText(showFlagHeader);
				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);
				((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

				registerClickListener(2);
				break;

				/* One Button Dialog */
			case FOTADialogType.LATEST_VERSION_INSTALLED_DIALOG:
				setContentView(R.layout.dialog_body_button);

				showFlagContent = mContext.getString(R.string.latest_version_installed_content);

				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);
				((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

				registerClickListener(2);
				break;

				/* One Button Dialog */
			case FOTADialogType.ROAMING_ALERT_DIALOG:
				setContentView(R.layout.dialog_header_body_button);

				if(Utilities.isChinaModel()) {
					showFlagHeader = mContext.getString(R.string.connect_go_wifi_network_header_chn);
					showFlagContent = mContext.getString(R.string.roaming_alert_content_chn);
				} else {
					showFlagHeader = mContext.getString(R.string.connect_go_wifi_network_header);
					showFlagContent = mContext.getString(R.string.roaming_alert_content);
				}

				((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.dialog_title_txt)).setText(showFlagHeader);
				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);

				registerClickListener(2);
				break;

				/* One Button Dialog */
			case FOTADialogType.DOWNLOAD_FAILED_DIALOG:
				setContentView(R.layout.dialog_header_body_button);

				showFlagHeader = mContext.getString(R.string.could_not_complete_download_header);
				showFlagContent = mContext.getString(R.string.disconnected_from_network_content);

				((TextView) findViewById(R.id.dialog_title_txt)).setText(showFlagHeader);
				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);
				((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);

				registerClickListener(2);
				break;

				/* One Button Dialog */
			case FOTADialogType.INSTALL_NOW_NOTICE_DIALOG:
				setContentView(R.layout.dialog_header_body_button);

				showFlagContent = mContext.getString(R.string.install_now_notice_content);
				showFlagHeader = mContext.getString(R.string.software_update);

				((LinearLayout) findViewById(R.id.two_button_layout)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.dialog_title_txt)).setText(showFlagHeader);
				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);

				registerClickListener(2);

				break;

				/* Two Buttons Dialog */
			case FOTADialogType.DEVICE_NOT_ENOUGH_SPACE_DIALOG:
				setContentView(R.layout.dialog_header_body_button);

				// The space asked for is twice the download size. For a 100 MB download, the
				// message shows 200 MB, written as formatSize's number followed by the unit from
				// getSizeUnit.
				long requiredMemory = Util.getLatestSWVersionDownloadSize();
				requiredMemory*=2;
				String formattedSize = DeviceUtil.formatSize(DeviceUtil.getSizeUnit(requiredMemory), requiredMemory) + " " + DeviceUtil.getSizeUnit(requiredMemory);

				showFlagHeader = mContext.getString(R.string.not_enough_space_header);
				showFlagContent = mContext.getString(R.string.unable_to_download_to_device_content, formattedSize);

				((LinearLayout) findViewById(R.id.one_button_layout)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.dialog_title_txt)).setText(showFlagHeader);
				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);
				((TextView) findViewById(R.id.dialog_right_button)).setText(mContext.getString(R.string.go_to_storage_button));

				// Two calls are made so the left button goes to the dismiss listener and the
				// relabelled right button (go to storage) goes to the cancel listener. The single
				// button, which the cancel call sets last, sits in the hidden one-button row.
				registerClickListener(2);
				registerClickListener(1);

				break;


				/* Two Buttons Dialog */
			case FOTADialogType.FAIL_TO_COPY_TRY_AGAIN_DIALOG:
				setContentView(R.layout.dialog_body_button);

				showFlagContent = mContext.getString(R.string.could_not_copy_content2);
				((TextView) findViewById(R.id.dialog_body_txt)).setText(showFlagContent);
				((LinearLayout) findViewById(R.id.one_button_layout)).setVisibility(View.GONE);
				
				// While the static forceFotaRequired flag is set, the back key cannot close this
				// dialog, so the user must choose one of its two buttons.
				if(InfoTabFragment.forceFotaRequired){
					setCancelable(false);
				}
				
				// Like the storage dialog, the left button dismisses and the right button cancels.
				registerClickListener(2);
				registerClickListener(1);

				break;
		}

		//Set dialog width
		getWindow().setLayout(calcPopupWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

	} //end of onCreate()

	/**
	 * Turns dp into pixels with the application context's density and rounds to the nearest pixel.
	 * For example, 570 dp at density 2.0 gives 1140.5, which becomes 1140.
	 */
	private static int convertDipToPixels(float dipValue) {
        DisplayMetrics metrics = ApplicationClass.appContext.getResources().getDisplayMetrics();
        return (int)(dipValue * metrics.density + 0.5f);
	}

	/**
	 * On a phone the width is 95 percent of windowSize.x in portrait or windowSize.y in landscape,
	 * and on a tablet it is DIALOG_WIDTH_TABLET of the same side. Both are capped at 570 dp.
	 * Example: a 1080 px wide portrait phone at density 3 gives 1026, which is under the 1710 px
	 * cap. A 1600 px tablet at density 2 gives 1000, which is under 1140.
	 */
	private int calcPopupWidth() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		Point windowSize = new Point();
		display.getSize(windowSize);
		int displayWidth = 0;
		int currentOrientation = mContext.getResources().getConfiguration().orientation;

		int retWidth = 0;
		if (!Utilities.isTablet()) {
			if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				displayWidth = windowSize.x;
				retWidth = (int) (displayWidth * 0.95);
			} else { // for landscape
				displayWidth = windowSize.y;
				retWidth = (int) (displayWidth * 0.95);
			}
			// always set the width by maximum 570, even for phone
			int limitedWidth = convertDipToPixels(570);
			// The smaller of the scaled width and the cap is kept.
			retWidth = (retWidth > limitedWidth) ? limitedWidth : retWidth;
		} else { // for tablet only
			if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				displayWidth = windowSize.x;
			} else {
				displayWidth = windowSize.y;
			}

			retWidth = (int) (displayWidth * DIALOG_WIDTH_TABLET);
			// For Table Only Check maximum width is exist or not and set as a window size
			int limitedWidth = convertDipToPixels(570);
			retWidth = (retWidth > limitedWidth) ? limitedWidth : retWidth;
		}
		return retWidth;
	}
}
