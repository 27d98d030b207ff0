/*
 * Builds and drives a custom action bar for a FragmentActivity: it inflates one layout, caches its
 * child views in fields and installs the layout as the action bar's custom view. After
 * createActionBar has run, callers switch between title, logo, spinner, drawer and select-all
 * modes by toggling visibility and layout params on those cached views. They also add buttons and
 * switches to the two containers. A device spinner is filled from SpinnerMenuItem entries, whose
 * Bluetooth names are shortened when that stays unambiguous. Up-button clicks are forwarded to an
 * ActionBarListener.
 */
package com.samsung.android.uhm.framework.ui.base;

import android.app.ActionBar;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.music.framework.MusicFwUiUtil;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothDeviceName;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;
import com.samsung.android.uhm.framework.ui.actionbar.ActionBarButton;
import com.samsung.android.uhm.framework.ui.actionbar.ActionBarButtonView;
import com.samsung.android.uhm.framework.ui.drawermenu.SpinnerMenuItem;

import java.util.ArrayList;
import java.util.HashMap;

import seccompat.android.util.Log;

public class ActionBarHelper {
    private static String TAG = "Friday_ActionBarHelper";

    private Context mContext;
    private ActionBarCompat mActionBar = null;
    private View mActionBarLayout;
    private View mDrawerLayout;
    private ImageView mUpButton;
    private LinearLayout mUpButtonLayout;
    private ImageView mDrawerButton;
    private LinearLayout mTitleTxtLayout;
    private TextView mTitleTxt;
    private TextView mMainTitleTxt;
    private TextView mAllCheckCountText;
    private LinearLayout mMainTitleLayout;
    private LinearLayout mAllCheckBoxLayout;
    private LinearLayout mSeconDepthTitleLayout;
    private Spinner mSpinner;
    private CheckBox mAllCheckBox;
    private ImageView mMainLogoImg;
    private RelativeLayout mButtonLayout;
    private LinearLayout mActionBarButtonContainer;
    private LinearLayout mActionBarSwitchContainer;
    private ArrayList<String> mSpinnerItemList;
    private ArrayAdapter<String> mSpinnerAdapter;
    private FragmentActivity mActivity;
    private int mActionBarButtonSelectorId = R.drawable.action_bar_button_background_selector;

    private ActionBarListener mActionBarListener;

    /**
     * Default handler for the up-button layout; it forwards the click to the listener registered
     * through setActionBarListener, so that listener must be set before the first click.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setOriginTitleClick();
        }
    };

    private float mActionButtonTextSize = 15.0f;
    /**
     * The four dimensions below are read once in the constructor and rounded to whole pixels, so
     * they do not follow later configuration changes.
     */
    private final int ACTIONBAR_DIVIDER_WIDTH;
    private final int ACTIONBAR_DIVIDER_HEIGHT;
    private final int ACTIONBAR_BUTTON_MARGIN;
    private final int ACTIONBAR_BUTTON_WIDTH;

    public interface ActionBarListener {
        void closeScreen();
    }

    public void setOriginTitleClick() {
        mActionBarListener.closeScreen();
    }

    /**
     * Replaces the click handler of the title/button area; pass getTitleClickListener() to restore
     * the default close-screen behaviour.
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        mButtonLayout.setOnClickListener(listener);
    }

    public View.OnClickListener getTitleClickListener() {
        return mOnClickListener;
    }

    public ActionBarHelper(Context context) {
        this.mContext = context;
        // getDimension already returns pixels for the current density; Math.round turns the float
        // into the int that layout params need.
        ACTIONBAR_DIVIDER_WIDTH = Math.round(context.getResources().getDimension(R.dimen.actionbar_divider_width));
        ACTIONBAR_DIVIDER_HEIGHT = Math.round(context.getResources().getDimension(R.dimen.actionbar_divider_height));
        ACTIONBAR_BUTTON_MARGIN = Math.round(context.getResources().getDimension(R.dimen.actionbar_button_margin));
        ACTIONBAR_BUTTON_WIDTH = Math.round(context.getResources().getDimension(R.dimen.actionbar_button_width));
    }

    /**
     * Must run before almost every other method, because the view fields stay null until here; the
     * context given to the constructor must be a FragmentActivity or the cast below throws
     * ClassCastException.
     */
    public void createActionBar() {
        mActionBarLayout = LayoutInflater.from(mContext).inflate(R.layout.custom_actionbar, null);

        mButtonLayout = (RelativeLayout) mActionBarLayout.findViewById(R.id.ly_action_bar_button);
        mDrawerButton = (ImageView) mActionBarLayout.findViewById(R.id.drawer_button);
        mDrawerLayout = (View) mActionBarLayout.findViewById(R.id.drawer_button_layout);
        mMainTitleLayout = (LinearLayout) mActionBarLayout.findViewById(R.id.layout_title);
        mMainTitleTxt = (TextView) mActionBarLayout.findViewById(R.id.tvActionTitle);
        mMainLogoImg = (ImageView) mActionBarLayout.findViewById(R.id.tvActionTitleImg);
        mSpinner = (Spinner) mActionBarLayout.findViewById(R.id.pluginListSpinner);
        mSeconDepthTitleLayout = (LinearLayout) mActionBarLayout.findViewById(R.id.second_depth_title_layout);
        mUpButton = (ImageView) mActionBarLayout.findViewById(R.id.action_up_button);
        mUpButtonLayout = (LinearLayout) mActionBarLayout.findViewById(R.id.layout_drawer);
        mTitleTxtLayout = (LinearLayout) mActionBarLayout.findViewById(R.id.title_txt_layout);
        mTitleTxt = (TextView) mActionBarLayout.findViewById(R.id.title_txt);
        mAllCheckBoxLayout = (LinearLayout)mActionBarLayout.findViewById(R.id.all_checkbox_layout);
        mAllCheckBox = (CheckBox)mActionBarLayout.findViewById(R.id.all_checkbox);
        mAllCheckCountText = (TextView)mActionBarLayout.findViewById(R.id.check_count_txt);

        mUpButtonLayout.setOnClickListener(mOnClickListener);
        mActionBarButtonContainer = (LinearLayout) mActionBarLayout.findViewById(R.id.ly_action_btn_holder);
        mActionBarSwitchContainer = (LinearLayout) mActionBarLayout.findViewById(R.id.ly_action_switch_holder);
        // Buttons pack against the right edge, so views added at index 0 sit furthest from it and
        // views appended sit at the edge.
        mActionBarButtonContainer.setGravity(Gravity.RIGHT | Gravity.CENTER);

        mActivity = (FragmentActivity) mContext;
        mActionBar = new ActionBarCompat(mActivity);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        // Leaves DISPLAY_SHOW_CUSTOM as the only display option, so home, up and the stock title
        // are all hidden in favour of the inflated layout.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        restoreDefaultCustomView();
    }

    /**
     * Hides the second-depth title and shows either the logo image (is2dCom true) or the text
     * title, then gives the shown view a 20 dp start margin through setActionBarStartMargin.
     */
    public void setActionBarDefault(boolean is2dCom) {
        Log.i(TAG, "setActionBarDefault()::" + is2dCom);
        mSeconDepthTitleLayout.setVisibility(LinearLayout.GONE);
        if (is2dCom) {
            mMainTitleLayout.setVisibility(View.GONE);
            mMainLogoImg.setVisibility(View.VISIBLE);
            setActionBarStartMargin(20, (View) mMainLogoImg);
        } else {
            mMainTitleLayout.setVisibility(View.VISIBLE);
            mMainLogoImg.setVisibility(View.GONE);
            setActionBarStartMargin(20, (View) mMainTitleTxt);
        }
    }

    /**
     * Sizes the spinner to span the logo when is2dCom is true: measure(0, 0) uses UNSPECIFIED
     * specs, so the logo reports its natural width even before layout. For example, a 120 px logo
     * plus a 72 px margin gives a spinner width of 192. The spinner was made visible just above,
     * so the branch that aligns the logo to the spinner's start always runs here.
     */
    public void setSpinnerShowing(boolean is2dCom) {
        Log.i(TAG, "setSpinnerShowing()::" + is2dCom);
        mSeconDepthTitleLayout.setVisibility(LinearLayout.GONE);
        setSpinnerVisibility(View.VISIBLE);

        if (is2dCom) {
            mMainLogoImg.setVisibility(ImageView.VISIBLE);
            mMainTitleLayout.setVisibility(View.GONE);
            mMainLogoImg.measure(0, 0);
            int titleLogImgPx = mMainLogoImg.getMeasuredWidth();
            int spinnerMarginPx = (int) MusicFwUiUtil.DP_TO_PX(24);

            int nWidth = titleLogImgPx + spinnerMarginPx;
            mSpinner.getLayoutParams().width = nWidth;

            if (mSpinner.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams rlLayout = (RelativeLayout.LayoutParams) mMainLogoImg.getLayoutParams();
                rlLayout.setMarginStart(0);
                rlLayout.addRule(RelativeLayout.ALIGN_START, mSpinner.getId());
                mMainLogoImg.setLayoutParams(rlLayout);
            }
            Log.i(TAG, "setSpinnerShowing():: nWidth=" + nWidth + ", titleLogImgPx=" + titleLogImgPx + ", spinnerMarginPx=" + spinnerMarginPx);
        } else {
            mMainLogoImg.setVisibility(ImageView.GONE);
            mMainTitleLayout.setVisibility(View.VISIBLE);
            // Without the logo the spinner goes back to wrapping its own content, undoing the
            // fixed width set in the other branch.
            mSpinner.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    public void setDrawerShowing(boolean is2dCom) {
        Log.i(TAG, "setDrawerShowing()::" + is2dCom);
        mSeconDepthTitleLayout.setVisibility(LinearLayout.GONE);
        mDrawerButton.setImageResource(R.drawable.tw_ic_ab_drawer_mtrl);
        mDrawerLayout.setVisibility(View.VISIBLE);
        // The two strings are joined with no separator between them and used as the drawer
        // button's accessibility description.
        StringBuffer stringBuffer = new StringBuffer()
                .append(mContext.getString(R.string.tb_drawer_menu_icon))
                .append(mContext.getString(R.string.tb_button));
        mDrawerLayout.setContentDescription(stringBuffer);

        if (is2dCom) {
            mMainTitleTxt.setVisibility(ImageView.GONE);
            mMainTitleLayout.setVisibility(View.GONE);
            mMainLogoImg.setVisibility(ImageView.VISIBLE);
        } else {
            mMainLogoImg.setVisibility(ImageView.GONE);
            mMainTitleTxt.setVisibility(ImageView.VISIBLE);
            mMainTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeats the logo-width sizing from setSpinnerShowing without changing visibility, for
     * callers that have already chosen the logo mode.
     */
    public void setLogoVisibility() {
        mMainLogoImg.measure(0, 0);
        int titleLogImgPx = mMainLogoImg.getMeasuredWidth();
        int spinnerMarginPx = (int) MusicFwUiUtil.DP_TO_PX(24);

        int nWidth = titleLogImgPx + spinnerMarginPx;
        mSpinner.getLayoutParams().width = nWidth;

        if (mSpinner.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams rlLayout = (RelativeLayout.LayoutParams) mMainLogoImg.getLayoutParams();
            rlLayout.setMarginStart(0);
            rlLayout.addRule(RelativeLayout.ALIGN_START, mSpinner.getId());
            mMainLogoImg.setLayoutParams(rlLayout);
        }
        Log.d(TAG, "setLogoVisibility():: nWidth=" + nWidth + ", titleLogImgPx=" + titleLogImgPx + ", spinnerMarginPx=" + spinnerMarginPx);
    }

    /**
     * Reverse of setLogoVisibility: the text title returns and the spinner width goes back to
     * WRAP_CONTENT.
     */
    public void setLogoInvisibilityforSpinner() {
        Log.d(TAG, "setLogoInvisibilityforSpinner()");
        mMainTitleLayout.setVisibility(View.VISIBLE);
        mMainLogoImg.setVisibility(ImageView.GONE);
        mSpinner.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    public void setLogoInvisiblityforText() {
        Log.d(TAG, "setLogoInvisiblityforText()");
        mMainTitleLayout.setVisibility(View.VISIBLE);
        mMainLogoImg.setVisibility(ImageView.GONE);
    }

    /**
     * mode is a View visibility constant for the select-all UI. Only GONE brings back the up
     * button and main title; VISIBLE or INVISIBLE hides both, so the checkbox takes their place.
     */
    public void setCheckBox(int mode) {
        mAllCheckBoxLayout.setVisibility(mode);
        mAllCheckCountText.setVisibility(mode);
        mUpButtonLayout.setVisibility(mode == View.GONE ? View.VISIBLE : View.GONE);
        mUpButton.setVisibility(mode == View.GONE ? View.VISIBLE : View.GONE);
        mMainTitleLayout.setVisibility(mode == View.GONE ? View.VISIBLE : View.GONE);
    }

    public void setSpinnerVisibility(int value) {
        Log.i(TAG, "setSpinnerVisibility()::value = " + value);
        if (mSpinner != null) {
            mSpinner.setVisibility(value);
        }
    }

    public void setDrawerVisibility(int value) {
        Log.i(TAG, "setDrawerVisibility()::value = " + value);
        mDrawerLayout.setVisibility(value);
    }

    /**
     * Returns btName unchanged when it differs from the name stored for deviceAddress, since that
     * means the user renamed it. Otherwise it cuts the name at the first "(" and trims, so
     * "Earbuds (1A2B)" becomes "Earbuds". A null name gives null.
     */
    public String getSimpleBTName(String btName, String deviceAddress) {
        if (btName == null) {
            return null;
        }

        Log.d(TAG, "getSimpleBTName BTName = " + btName);

        //Return original name for renamed item
        if (deviceAddress != null) {
            String origName = DeviceRegistryData.getBTName(deviceAddress, true);
            if (!btName.equals(origName)) {
                return btName;
            }
        }

        // Names without "(" are returned exactly as given, untrimmed.
        int indexOfSubstring = btName.indexOf("(");
        if (indexOfSubstring != -1) {
            btName = btName.substring(0, indexOfSubstring).trim();
            Log.d(TAG, "getSimpleBTName simpleName = " + btName);
        }

        return btName;
    }

    /**
     * Skips the rename check, so the parenthesised suffix is always stripped.
     */
    public String getSimpleBTName(String btName) {
        return getSimpleBTName(btName, null);
    }

    /**
     * Asks the default Bluetooth adapter for the remote device's name. It returns null when the
     * device has no adapter, and a fixed fallback name when Bluetooth is off. getRemoteDevice
     * throws IllegalArgumentException for a malformed address, which is mapped to "Bluetooth".
     */
    public static String getOriginalBTName(String btAddress, Context context) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String btName;

        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                try {
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(btAddress);
                    btName = new BluetoothDeviceName(device).get();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    btName = "Bluetooth";
                }

                Log.d(TAG, "getBTName = " + btName);
            } else {
                btName = "Gear IconX";
            }

            return btName;
        } else {
            Log.d(TAG, "mBluetoothAdapter is null !!!!");
        }
        return null;
    }

    /**
     * Appends one display string per item to listToFill, in item order. The first pass counts how
     * many items share each shortened adapter name. The second pass uses the shortened form only
     * for items whose display name still equals the adapter name and whose short form is unique.
     * For example, "Buds (A1)" and "Buds (B2)" both shorten to "Buds" with count 2, so both keep
     * their full names. A lone "Watch (C3)" becomes "Watch". Null or empty input leaves listToFill
     * untouched.
     */
    public void refactorSpinnerItemList(ArrayList<SpinnerMenuItem> itemList, ArrayList<String> listToFill) {
        Log.d(TAG, "refactorSpinnerItemList()");

        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        String uniqueName;
        String simpleName;

        ArrayList<String> iconxBTNameList = new ArrayList<String>();
        HashMap<String, Integer> map = new HashMap<>();
        for (SpinnerMenuItem item : itemList) {
            uniqueName = getOriginalBTName(item.getDeviceId(), mContext);
            simpleName = getSimpleBTName(uniqueName);

            // Stores "" for a missing name so that iconxBTNameList stays index-aligned with
            // itemList for the second loop.
            iconxBTNameList.add((uniqueName != null ? uniqueName : ""));

            Integer n = map.get(simpleName);
            if (n == null) {
                n = 1;
                map.put(simpleName, n);
            } else {
                map.put(simpleName, n + 1);
            }
        }


        int listSize = itemList.size();
        String displayText;

        Log.d(TAG, "refactorSpinnerItemList()::listSize = " + listSize);
        for (int i = 0; i < listSize; i++) {
            displayText = itemList.get(i).getDisplayName();
            String original = iconxBTNameList.get(i);
            Log.d(TAG, "refactorSpinnerItemList()::mSpinnerItemList(" + i + "), original = " + original);
            // A display name that differs from the adapter name counts as a custom name and is
            // kept as is.
            if (TextUtils.equals(displayText, original)) {
                simpleName = getSimpleBTName(original);
                Log.d(TAG, "refactorSpinnerItemList()::mSpinnerItemList(" + i + "), simpleName = " + simpleName);

                if (map.get(simpleName) == 1) {
                    displayText = simpleName;
                }
            }

            Log.d(TAG, "refactorSpinnerItemList()::mSpinnerItemList(" + i + ") = " + displayText);
            listToFill.add(displayText);
        }
    }

    /**
     * Rebuilds the adapter each call from a freshly refactored list; is2d only chooses the item
     * row layout, while the dropdown row layout is shared.
     */
    public void setSpinner(ArrayList<SpinnerMenuItem> spinnerItem, boolean is2d) {
        ArrayList<String> spinnerItemList = new ArrayList<>();

        refactorSpinnerItemList(spinnerItem, spinnerItemList);

        if(is2d) {
            mSpinnerAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_custom_item_rename, spinnerItemList);
        } else {
            mSpinnerAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_custom_item, spinnerItemList);
        }
        mSpinnerAdapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        mSpinner.setPopupBackgroundDrawable(mContext.getDrawable(R.drawable.background_dropdown_list));
        if ( mSpinner == null ) {
            mSpinner = (Spinner) mActionBarLayout.findViewById(R.id.pluginListSpinner);
        }

        Log.d(TAG, "setSpinner()::mSpinner = " + mSpinner);
        mSpinner.setAdapter(mSpinnerAdapter);
    }

    public void setSpinnerSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mSpinner.setOnItemSelectedListener(listener);
    }

    /**
     * Index 0 puts the view first in the container, ahead of any buttons appended by
     * addActionButton.
     */
    public void addButtonView(View buttonView) {
        mActionBarButtonContainer.addView(buttonView, 0);
    }

    public void addSwitchView(View view) {
        mActionBarSwitchContainer.addView(view, 0);

    }

    public void restoreDefaultCustomView() {
        setActionCustomView(mActionBarLayout, mActionBar.getDefaultActionBarLayoutParams());
    }

    public void setActionCustomView(View view, ViewGroup.MarginLayoutParams param) {
        mActionBar.setCustomView(view, param);
    }

    /**
     * Inflates one view per ActionBarButton and appends it to the container. A resource field
     * counts as set only when it is positive. An icon gives a fixed ACTIONBAR_BUTTON_WIDTH view;
     * text gives a wrap-content view with side padding. When both are set, the text layout params
     * are applied last and replace the fixed width.
     */
    public void addActionButton(ActionBarButton... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            ActionBarButtonView buttonView = (ActionBarButtonView) LayoutInflater.from(mContext).inflate(R.layout.action_bar_button, null);
            buttonView.setGravity(Gravity.CENTER);
            buttonView.setFocusable(true);

            // Selector or Background
            if (buttons[ i ].mBtnBackground > 0) {
                buttonView.setBackgroundResource(buttons[ i ].mBtnBackground);
            }

            // Added before its layout params are set, so the container first creates default
            // params for it, and setLayoutParams then replaces them.
            mActionBarButtonContainer.addView(buttonView);

            if (buttons[ i ].iconResId > 0) {
                // Use fixed width button
                buttonView.setLayoutParams(new LinearLayout.LayoutParams(ACTIONBAR_BUTTON_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT));

                buttonView.setActionIcon(buttons[ i ].iconResId);

            }
            if (buttons[ i ].listener != null) {
                buttonView.setOnClickListener(buttons[ i ].listener);
            }
            if (buttons[ i ].textResId > 0) {
                buttonView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                buttonView.setTextSize(mActionButtonTextSize);
                buttonView.setText(buttons[ i ].textResId);
                buttonView.setTextColor(mContext.getResources().getColor(R.color.actionbar_tint_title_color));
                buttonView.setPadding(ACTIONBAR_BUTTON_MARGIN, 0, ACTIONBAR_BUTTON_MARGIN, 0);
            }
        }
    }

    /**
     * Shows the up button with the given icon and clears the title's left margin. In a
     * right-to-left layout, LayoutDirection.RTL is 1, so scaleX becomes -1 and the icon is
     * mirrored. Returns early if createActionBar has not run.
     */
    public void setActionBarUpButton(int iconResId) {
        if ( mUpButton == null ) {
            return;
        }
        mUpButton.setVisibility(View.VISIBLE);
        mUpButton.setBackground(null);
        mUpButton.setImageResource(iconResId);
        mUpButton.setContentDescription(mContext.getResources().getString(R.string.navigate_up) + ", "
                + mContext.getResources().getString(R.string.tb_button));
        float factor = mContext.getResources().getConfiguration().getLayoutDirection();
        if (factor == LayoutDirection.RTL) {
            mUpButton.setScaleX(LayoutDirection.RTL * -1);
        }
        setActionBarTitleLeftMargin(0);
    }

    /**
     * The null checks let this run safely before createActionBar.
     */
    public void hideActionBarUpButton() {
        if (mUpButtonLayout != null) {
            mUpButtonLayout.setVisibility(View.GONE);
        }
        if (mUpButton != null) {
            mUpButton.setVisibility(View.GONE);
        }
    }

    /**
     * Besides hiding the up button, this makes the title/button area neither clickable nor
     * focusable and removes the title's left margin.
     */
    public void disableActionBarUpButton() {
        hideActionBarUpButton();
        setUpButtonClickable(false);
        setActionBarTitleLeftMargin(0);
    }

    /**
     * Assumes buttons alternate with separators (button, separator, button, …); three children
     * give (3 + 1) / 2 = 2 buttons.
     */
    public int getTotalActionBarButtonCount() {
        return (mActionBarButtonContainer.getChildCount() + 1) / 2;
    }

    public void removeAllActionBarButtons() {
        mActionBarButtonContainer.removeAllViews();
        mActionBarSwitchContainer.removeAllViews();
    }

    // Removes every button view except the last child of the container
    public void removeActionBarButtons() {
        mActionBarSwitchContainer.removeAllViews();
        int childCount = mActionBarButtonContainer.getChildCount();
        // Walking backwards from the second-to-last child keeps the remaining indices valid while
        // views are removed; with one or no children nothing is removed.
        for (int i = childCount - 2; i >= 0; i--) {
            mActionBarButtonContainer.removeViewAt(i);
        }
    }

    /**
     * Disabled buttons are drawn at 40% opacity; enableActionBarButton restores full opacity.
     */
    public void disableActionBarButton(int position) {
        Button b = getButtonByIndex(position);
        if (b != null) {
            b.setAlpha(0.4f);
            b.setEnabled(false);
        }
    }

    public void disableActionBarButtonNoAlpha(int position) {
        Button b = getButtonByIndex(position);
        if (b != null) {
            b.setEnabled(false);
        }
    }

    public void enableActionBarButton(int position) {
        Button b = getButtonByIndex(position);
        if (b != null) {
            b.setAlpha(1.0f);
            b.setEnabled(true);
        }
    }

    /**
     * position counts only children that are Buttons, so other views in the container are skipped.
     * Returns null when there are fewer matching Buttons than position + 1.
     */
    private Button getButtonByIndex(int position) {
        Button b = null;
        int count = 0;
        int childCount = mActionBarButtonContainer.getChildCount();

        for (int j = 0; j < childCount; j++) {
            View v = mActionBarButtonContainer.getChildAt(j);
            if (v instanceof Button) {
                if (count++ == position) {
                    b = (Button) v;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Uses the same button/separator alternation as getTotalActionBarButtonCount: button n sits at
     * child 2n, with its separator at 2n + 1. Hidden buttons become INVISIBLE rather than GONE, so
     * the others keep their positions.
     */
    public void setActionBarButtonVisiblity(boolean visible, int position) {
        View v = mActionBarButtonContainer.getChildAt(position * 2);
        if (v == null) {
            return;
        }
        View separator = mActionBarButtonContainer.getChildAt(position * 2 + 1);
        if (visible) {
            v.setVisibility(View.VISIBLE);
            if (separator != null) separator.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
            if (separator != null) separator.setVisibility(View.INVISIBLE);
        }
    }

    public void setActionBarTitleGravity(int gravity) {
        mButtonLayout = (RelativeLayout) mActionBarLayout.findViewById(R.id.ly_action_bar_button);
        mButtonLayout.setGravity(gravity);
    }

    public void setActionBarTitleWidth(int width) {
        Log.i(TAG, "setActionBarTitleWidth()");
        mButtonLayout = (RelativeLayout) mActionBarLayout.findViewById(R.id.ly_action_bar_button);
        // Adds 16 pixels to the requested width; MATCH_PARENT is instead turned into WRAP_CONTENT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width + 16, ViewGroup.LayoutParams.MATCH_PARENT);

        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        mButtonLayout.setLayoutParams(params);
    }

    public int getActionBarWidth() {
        // Measured width is 0 until the layout has been through a measure pass.
        int width = mButtonLayout.getMeasuredWidth();
        Log.i(TAG, "getActionBarWidth() : " + width);
        return width;
    }

    public void setActionBarTitleVisibility(int value) {
        Log.i(TAG, "setActionBarTitleVisibility()::value = " + value);
        mMainTitleLayout.setVisibility(value);
    }

    /**
     * Sets the second-depth title text, whereas setActionBarTitle(String) sets the main title
     * text; both update the activity title for accessibility.
     */
    public void setActionBarTitle(int textResId) {
        Log.i(TAG, "setActionBarTitle(int)" + textResId);
        mTitleTxt.setText(textResId);
        mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.action_title_text_color));
        setActionBarTitleTalkBack(mContext.getResources().getString(textResId));
        mMainLogoImg.setVisibility(View.GONE);
    }

    public void setActionBarTitleString(String text) {
        Log.i(TAG, "setActionBarTitleString(String)" + text);
        mTitleTxt.setText(text);
        mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.action_title_text_color));
        setActionBarTitleTalkBack(text);
        mMainLogoImg.setVisibility(View.GONE);
    }

    public void setActionBarTitle(String text) {
        Log.i(TAG, "setActionBarTitle(String)" + text);
        mMainTitleTxt.setText(text);
        mMainTitleTxt.setTextColor(mContext.getResources().getColor(R.color.action_title_text_color));
        setActionBarTitleTalkBack(text);
    }

    /**
     * Keeps the activity title and the main title's content description in step with the visible
     * title, so screen readers announce it.
     */
    private void setActionBarTitleTalkBack(String text){
        if ( mActivity != null ){
            mActivity.setTitle(text);
        }
        mMainTitleTxt.setContentDescription(text);
    }

    public void setActionBarTitleRightPadding() {
        Log.i(TAG, "setActionBarTitleRightPadding()");
        // Space left for the title after its x offset, both containers and a 16 px gap; for
        // example, 1080 − (150 + 300 + 0) − 16 = 614. Before layout the widths are 0, so the
        // result is not positive and no limit is set.
        int width = mActionBarLayout.getWidth() - ((int) mMainTitleTxt.getX() + mActionBarButtonContainer.getWidth() + mActionBarSwitchContainer.getWidth()) - 16;
        if (width > 0)
            mMainTitleTxt.setMaxWidth(width);
    }

    public void hideActionBar() {
        mActionBar.hide();
    }

    public void showActionBar() {
        mActionBar.show();
    }

    /**
     * Stores the listener that receives closeScreen when the up area is clicked.
     */
    public void setActionBarListener(ActionBarListener listener, boolean invertMode) {
        mActionBarListener = listener;

    }

    public void setFocusOntheRootView() {
        if (mButtonLayout != null) {
            mButtonLayout.requestFocus();
        }
    }

    /**
     * Acts on the whole title/button layout, not just the up-button image, toggling both
     * clickability and keyboard focusability.
     */
    public void setUpButtonClickable(boolean isClickable) {
        if (mButtonLayout != null) {
            mButtonLayout.setClickable(isClickable);
            mButtonLayout.setFocusable(isClickable);
        }
    }

    /**
     * margin is in dp. Only the main title text and the logo image are handled, and any other view
     * id is ignored. The casts match each view's parent type: a LinearLayout for the title and a
     * RelativeLayout for the logo.
     */
    public void setActionBarStartMargin(int margin, View titleView) {
        switch (titleView.getId()) {
            case R.id.tvActionTitle:
                if (mMainTitleTxt == null) {
                    mMainTitleTxt = (TextView) mActionBarLayout.findViewById(R.id.tvActionTitle);
                }
                LinearLayout.LayoutParams lLayout = (LinearLayout.LayoutParams) mMainTitleTxt.getLayoutParams();
                lLayout.leftMargin = (int) pxFromDp(margin);
                mMainTitleTxt.setLayoutParams(lLayout);
                break;
            case R.id.tvActionTitleImg:
                if (mMainLogoImg == null) {
                    mMainLogoImg = (ImageView) mActionBarLayout.findViewById(R.id.tvActionTitleImg);
                }
                RelativeLayout.LayoutParams rLayout = (RelativeLayout.LayoutParams) mMainLogoImg.getLayoutParams();
                rLayout.leftMargin = (int) pxFromDp(margin);
                mMainLogoImg.setLayoutParams(rLayout);
                break;

            default:
                break;
        }
    }

    /**
     * Converts margin from dp; 0 removes the margin. The view is looked up again if the field is
     * still null.
     */
    public void setActionBarTitleLeftMargin(int margin) {
        if (mMainTitleTxt == null) {
            mMainTitleTxt = (TextView) mActionBarLayout.findViewById(R.id.tvActionTitle);
        }
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) mMainTitleTxt.getLayoutParams();
        layout.leftMargin = (int) pxFromDp(margin);
        mMainTitleTxt.setLayoutParams(layout);

    }

    public void setActionBarTitleRightMargin(int margin) {
        if (mMainTitleTxt == null) {
            mMainTitleTxt = (TextView) mActionBarLayout.findViewById(R.id.tvActionTitle);
        }
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) mMainTitleTxt.getLayoutParams();
        layout.rightMargin = (int) pxFromDp(margin);
        mMainTitleTxt.setLayoutParams(layout);
    }

    public void setActionBarButtonSelectorId(int id) {
        mActionBarButtonSelectorId = id;
    }

    public LinearLayout getActionBarButtonContainer() {
        return mActionBarButtonContainer;
    }

    /**
     * true hides the divider under the action bar; it does nothing before createActionBar.
     */
    public void setDisableBgDivider(boolean isNotDrawDivider) {
        if (mActionBarLayout != null) {
            mActionBarLayout.findViewById(R.id.action_bar_divider).setVisibility(isNotDrawDivider ? View.GONE : View.VISIBLE);
        }
    }

    public RelativeLayout getButtonLayout() {
        return mButtonLayout;
    }

    public TextView getTitleText() {
        return mMainTitleTxt;
    }

    /**
     * Multiplies by display density, so 20 dp at density 2.625 is 52.5; callers truncate this to
     * 52 with an int cast.
     */
    private float pxFromDp(final float dp) {
        return dp * mContext.getResources().getDisplayMetrics().density;
    }

    public CheckBox getCheckBox() {
        return mAllCheckBox;
    }

    /**
     * Sets the selected-count text shown next to the select-all checkbox; its visibility is
     * managed by setCheckBox.
     */
    public void setCheckCount(String txt) {
        mAllCheckCountText.setText(txt);
    }
}
