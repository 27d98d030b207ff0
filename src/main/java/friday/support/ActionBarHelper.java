/*
 * Builds a custom action bar for an activity and exposes its views as public fields for screens to
 * fill. The constructor only stores the context and creates a click listener. initViews must run
 * next: it inflates the layout, fills the view fields, casts the context to AppCompatActivity and
 * installs the layout as the action bar's custom view through an ActionBarHolder. clearContainers,
 * setActionBarTitle2 and updateTitlePadding use those fields without null checks, so they need
 * initViews first. Static helpers read a remote device's Bluetooth name and strip a parenthesised
 * suffix from it.
 */
package friday.support;

import app.friday.ui.ActionClickListener;

import android.app.ActionBar;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.friday.util3.AnalyticsPageNames;
import app.receiver.Logger;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.accessory.fridaymgr.R;

public final class ActionBarHelper {

    /**
     * Built with mode 1 and this helper; initViews attaches it to homeButton, the only view given
     * a click listener in this class.
     */
    public final ActionClickListener clickListener;
    public final Context context;
    /**
     * Set by initViews from the context; null before that, which setActionBarTitle2 checks for.
     */
    public AppCompatActivity activity;
    /**
     * Null until initViews builds it; records which action bar type the activity exposes.
     */
    public ActionBarHolder actionBarHolder;
    public LinearLayout actionContainer;
    public RelativeLayout actionBarLayout;
    public ImageView arrowView;
    public ImageView backButton;
    /**
     * FridayBaseActivity assigns itself here right after initViews and setupBackButton.
     */
    public ActionBarCallback listener;
    public ImageView iconView;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;
    public LinearLayout menuContainer;
    public View dividerView;
    public TextView titleLabel;
    /**
     * The inflated custom layout; initViews looks up every view field inside it.
     */
    public View rootView;
    public TextView titleView;
    /**
     * initViews also stores this same view object in backLayout.
     */
    public LinearLayout homeButton;
    /** Title area of second-depth screens (back button), hidden on the main screen. */
    public View backLayout;
    /** Clickable drawer area and its icon, shown on the main screen only. */
    public View drawerButton;
    public ImageView drawerIcon;
    /** Logo title shown when the alias equals the Bluetooth name, else the alias title layout. */
    public View defaultTitleView;
    /**
     * initViews points this at the same view as titleLayout.
     */
    public View subtitleView;
    public LinearLayout titleLayout;
    /** Last device name reported by the Bluetooth bond receiver. */
    public static String deviceName;

    /**
     * Only stores the context and creates the click listener; no view exists until initViews runs.
     */
    public ActionBarHelper(final Context context) {
        actionBarHolder = null;
        clickListener = new ActionClickListener(1, this);
        this.context = context;
        // The resolved dimensions are not kept.
        Math.round(context.getResources().getDimension(R.dimen.status_bar_height));
        Math.round(context.getResources().getDimension(R.dimen.action_bar_height));
        Math.round(context.getResources().getDimension(R.dimen.actionbar_button_margin));
        Math.round(context.getResources().getDimension(R.dimen.actionbar_button_width));
    }

    /**
     * Returns null when the device has no Bluetooth adapter and a fixed placeholder name when the
     * adapter is off; only with the adapter on is the remote device asked for its name.
     */
    public static String getBluetoothName(String address) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String str = null;
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                try {
                    BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);
                    try {
                        str = remoteDevice.getName();
                    } catch (Throwable th) {
                        // A failure inside getName goes to the error handler and leaves the result
                        // null.
                        AnalyticsPageNames.handleError(th);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    // getRemoteDevice throws IllegalArgumentException for a malformed address, so
                    // the fixed text "Bluetooth" is returned instead.
                    str = "Bluetooth";
                }
                Logger.log("Friday_ActionBarHelper", "getBTName = " + str);
                return str;
            } else {
                return "Gear IconX";
            }
        }
        Logger.log("Friday_ActionBarHelper", "mBluetoothAdapter is null !!!!");
        return null;
    }

    /**
     * Cuts the name at its first '(' and trims the rest, so "Earphones (A1B2)" becomes
     * "Earphones"; a name without '(' comes back untrimmed, one starting with '(' becomes an empty
     * string, and null stays null.
     */
    public static String getSimpleBluetoothName(String bluetooth_name) {
        String substring;
        String str = null;
        if (bluetooth_name != null) {
            Logger.log("Friday_ActionBarHelper", "getSimpleBTName BTName = " + bluetooth_name);
            int indexOf = bluetooth_name.indexOf("(");
            if (indexOf != -1) {
                substring = bluetooth_name.substring(0, indexOf).trim();
                Logger.log("Friday_ActionBarHelper", "getSimpleBTName simpleName = " + substring);
            } else {
                substring = bluetooth_name;
            }
            str = substring;
        }
        return str;
    }

    public final void initViews() {
        // Inflated without a parent; its layout params are supplied when it is set as the custom
        // view at the end.
        rootView = LayoutInflater.from(context).inflate(R.layout.abs_custom_layout, null);
        actionBarLayout = rootView.findViewById(R.id.rl_action_bar);
        iconView = (ImageView) rootView.findViewById(R.id.img_action_bar_friday_icon);
        dividerView = rootView.findViewById(R.id.divider);
        actionContainer = rootView.findViewById(R.id.ll_action_menu);
        titleLabel = rootView.findViewById(R.id.title);
        arrowView = rootView.findViewById(R.id.title_icon);
        Spinner spinner = rootView.findViewById(R.id.spn_action_bar_navi);
        menuContainer = rootView.findViewById(R.id.menu_wrap);
        backButton = rootView.findViewById(R.id.back_btn);
        homeButton = rootView.findViewById(R.id.ll_btn_home);
        titleView = rootView.findViewById(R.id.my_title);
        titleLayout = rootView.findViewById(R.id.action_bar_title_layout);
        // backLayout is the same object as homeButton, not a separate lookup.
        backLayout = homeButton;
        drawerButton = rootView.findViewById(R.id.drawer_button_layout);
        drawerIcon = rootView.findViewById(R.id.drawer_button);
        defaultTitleView = rootView.findViewById(R.id.tvActionTitleImg);
        // subtitleView shares the titleLayout view.
        subtitleView = titleLayout;
        LinearLayout checkBoxLayout = rootView.findViewById(R.id.all_checkbox_layout);
        CheckBox checkBox = rootView.findViewById(R.id.checkBox);
        TextView textView = rootView.findViewById(R.id.text_status);
        homeButton.setOnClickListener(clickListener);
        leftContainer = rootView.findViewById(R.id.ll_action_left_icon);
        rightContainer = rootView.findViewById(R.id.ll_action_icon_wrap);
        leftContainer.setGravity(0x15);
        // The cast throws ClassCastException unless the context is an AppCompatActivity.
        activity = (AppCompatActivity) context;

        final AppCompatActivity activity = this.activity;
        // Later steps prefer supportActionBar and fall back to the framework actionBar when it is
        // null.
        ActionBarHolder holder = new ActionBarHolder();
        if (activity instanceof AppCompatActivity) {
            holder.supportActionBar = activity.getSupportActionBar();
            Logger.log(ActionBarHolder.TAG, "mActionBarV7 = " + holder.supportActionBar);
        } else {
            ActionBar actionBar = activity.getActionBar();
            holder.actionBar = actionBar;
            Logger.log(ActionBarHolder.TAG, "mActionBar = " + actionBar);
        }
        actionBarHolder = holder;
        // Home-as-up, the home icon and the built-in title are switched off and custom views
        // switched on, so only the inflated layout shows.
        androidx.appcompat.app.ActionBar supportActionBar = actionBarHolder.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            actionBarHolder.actionBar.setDisplayHomeAsUpEnabled(false);
        }

        supportActionBar = actionBarHolder.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(false);
        } else {
            actionBarHolder.actionBar.setDisplayShowHomeEnabled(false);
        }

        supportActionBar = actionBarHolder.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        } else {
            actionBarHolder.actionBar.setDisplayShowTitleEnabled(false);
        }

        supportActionBar = actionBarHolder.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(true);
        } else {
            actionBarHolder.actionBar.setDisplayShowCustomEnabled(true);
        }

        // setDisplayOptions replaces the whole option mask, so this single value overrides the
        // four flags set just above.
        supportActionBar = actionBarHolder.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayOptions(16);
        } else {
            actionBarHolder.actionBar.setDisplayOptions(16);
        }
        View rootView = this.rootView;

        // The params class follows the action bar type because the support bar's setCustomView
        // needs its own LayoutParams class.
        ViewGroup.MarginLayoutParams layoutParams;
        if (actionBarHolder.supportActionBar != null) {
            layoutParams = new androidx.appcompat.app.ActionBar.LayoutParams(-1, -2);
        } else {
            layoutParams = new ActionBar.LayoutParams(-1, -2);
        }

        holder = actionBarHolder;
        supportActionBar = holder.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setCustomView(rootView, (androidx.appcompat.app.ActionBar.LayoutParams) layoutParams);
        } else {
            holder.actionBar.setCustomView(rootView);
        }
    }

    /**
     * Removes every child from both icon containers; the other views in the bar are left as they
     * are.
     */
    public final void clearContainers() {
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
    }

    /**
     * The text and colour go to titleView, while the accessibility description goes to titleLabel;
     * the resolved string also becomes the activity title, and the title arrow is hidden.
     */
    public final void setActionBarTitle2(int titleRes) {
        Log.i("Friday_ActionBarHelper", "setActionBarTitle(int)" + titleRes);
        titleView.setText(titleRes);
        titleView.setTextColor(context.getResources().getColor(R.color.action_bar_title_color));
        String title = context.getResources().getString(titleRes);
        Activity activity = this.activity;
        if (activity != null) {
            activity.setTitle(title);
        }
        titleLabel.setContentDescription(title);
        arrowView.setVisibility(View.GONE);
    }

    /**
     * Caps titleLabel's width to the room left after its x position, both icon containers and a 16
     * px gap: root width 1080, x 48, left 120 and right 240 give 1080 - (48 + 120 + 240) - 16 =
     * 656.
     */
    public final void updateTitlePadding() {
        Log.i("Friday_ActionBarHelper", "setActionBarTitleRightPadding()");
        int w = rootView.getWidth();
        int x = (int) titleLabel.getX();
        int leftContainerW = leftContainer.getWidth();
        int rightContainerW = rightContainer.getWidth();
        int min = w - ((x + leftContainerW) + rightContainerW) - 16;
        // Before layout every width is 0, so the result is negative and the old max width is kept;
        // the same happens whenever the containers fill the bar.
        if (min > 0) {
            titleLabel.setMaxWidth(min);
        }
    }

    /**
     * Returns early when initViews found no back button in the layout.
     */
    public final void setupBackButton() {
        ImageView view = this.backButton;
        if (view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        this.backButton.setBackground(null);
        this.backButton.setImageResource(R.drawable.stat_de_ic_back);
        this.backButton.setContentDescription(this.context.getResources().getString(R.string.IDS_ST_SK_BODY_MOVE_UP_TO_PS_PARENT_SCREEN_THE_PS_ABB)
                + ", " + this.context.getResources().getString(R.string.IDS_ACCS_BUTTON));

        final Configuration configuration = this.context.getResources().getConfiguration();
        // getLayoutDirection returns 1 for right-to-left and 0 for left-to-right.
        float dir = (float) configuration.getLayoutDirection();
        // Mirror the back icon for right-to-left layouts.
        if (dir == 1.0f) {
            // dir is 1 here, so scaleX becomes -1 and the icon flips horizontally.
            this.backButton.setScaleX(-1.0f * dir);
        }

        // Falls back to a fresh lookup when titleLabel is null; rootView must already be inflated.
        if (this.titleLabel == null) {
            this.titleLabel = this.rootView.findViewById(R.id.title);
        }

        // The cast requires titleLabel's parent to be a LinearLayout; any other parent gives a
        // different params class and throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.titleLabel.getLayoutParams();
        // The product is 0 for any density, so the left margin is cleared.
        params.leftMargin = (int) (this.context.getResources().getDisplayMetrics().density * 0);
        this.titleLabel.setLayoutParams(params);
    }

    /**
     * Keeps the device name reported by the bond receiver; the action bar shows it (or the alias)
     * the next time a screen builds its title.
     */
    public static void setDeviceName(String name) {
        Log.i("Friday_ActionBarHelper", "setDeviceName() : " + name);
        deviceName = name;
    }
}
