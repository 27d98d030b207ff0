/*
 * Routes many unrelated callbacks and helpers through one class: the kind chosen at construction
 * and the untyped target decide what each method casts target to and does. It reports the line
 * number on call-state changes, posts an accessory registration as JSON, updates tutorial or
 * setup-wizard page indicators, handles permission-dialog choices, builds and restyles underlined
 * text spans, measures RecyclerView child bounds, queries a content provider, and reads
 * ContentInfo fields. The target field is the only shared state, and every method assumes it holds
 * the type its kind implies, so calling a method on an instance built for another kind fails with
 * a ClassCastException. Spans must be built by the (int, String) constructor before applySpan or
 * applyLinkSpans runs, and a provider client opened by the (Context, Uri) constructor is queried
 * with m and then released with close.
 */
package app.wrapper;

import app.friday.util.TaggedHolder;

import app.remote2.BTRemoteStub;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardMainDeviceDescription;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import auth.RegistrationPayload;
import app.friday.util3.FridayUtils;
import app.stub.DebugLog;
import app.receiver.Logger;
import app.update.StubUtil;
import app.touchpad.ui.AnimationPage;
import app.ui.base.SingleClickListener;
import notice.LinkSpan;
import permission.PermissionHelper;
import com.samsung.accessory.fridaymgr.R;

/**
 * Page-change listener and permission-dialog callback at once; which branch a callback takes
 * depends on kind, and the two page-scroll overrides at the end are empty.
 */
public class DispatchHolder implements ViewPager.OnPageChangeListener, PermissionHelper.Callback {

    /**
     * Holds the single instance created lazily by getSharedInstance; it is public and not final,
     * so other code can also overwrite it.
     */
    public static DispatchHolder sharedInstance;

    // Selects which of the merged behaviours this instance provides
    public final int kind;

    /**
     * Untyped payload whose real type follows from kind and the constructor used, for example a
     * SpannableString for kind 4, a ContentProviderClient for kind 5 and a ContentInfo for kind 6.
     */
    public Object target;

    /**
     * Stores the given target as is, so the caller must pass an object matching the kind, for
     * example a BTRemoteStub for kind 13 or a page activity for kind 19.
     */
    public DispatchHolder(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances. The instance gets kind 0 and a null target, because the boolean constructor never
     * assigns target.
     */
    public static synchronized DispatchHolder getSharedInstance() {
        if (sharedInstance == null) {
            DispatchHolder holder = new DispatchHolder(0, false);
            holder.target = null;
            sharedInstance = holder;
        }
        return sharedInstance;
    }

    /**
     * Reports a call-state change together with the device line number, but only when both
     * phone-state and SMS permission checks return 0. If either check fails, nothing is reported
     * at all.
     */
    public void sendPhoneNumber(int i) {
        String phoneNumber;
        switch (this.kind) {
            case 13:
                // Kind 13 reaches the service through a BTRemoteStub, while every other kind casts
                // target straight to the service.
                BTRemoteStub btRemoteStub = (BTRemoteStub)this.target;
                if (Logger.checkPermission(btRemoteStub.service, "android.permission.READ_PHONE_STATE") == 0) {
                    MainService service = btRemoteStub.service;
                    if (Logger.checkPermission(service, "android.permission.READ_SMS") == 0) {
                        try {
                            // getLine1Number can throw when access is refused, and the catch turns
                            // that into an empty number so the state change is still reported.
                            phoneNumber = service.telephonyManager.getLine1Number();
                        } catch (Exception e) {
                            e.printStackTrace();
                            phoneNumber = "";
                        }
                        MainService.onCallStateChanged(service, i, phoneNumber);
                    }
                }
                break;
            default:
                MainService mainService = (MainService)this.target;
                // Same two permission checks as the kind-13 branch, combined with && so the SMS
                // check runs only after the phone-state check has passed.
                if (Logger.checkPermission(mainService, "android.permission.READ_PHONE_STATE") == 0
                    && Logger.checkPermission(mainService, "android.permission.READ_SMS") == 0) {
                    try {
                        phoneNumber = mainService.telephonyManager.getLine1Number();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        phoneNumber = "";
                    }
                    MainService.onCallStateChanged(mainService, i, phoneNumber);
                }
        }
    }

    // accessibility, menu, ProfileInstaller, font and insets callbacks reach library internals: cut; the real library runs its own copy
    public boolean sendAccessoryInfo(String accType, String address) {
        // Creates the info object on first use with every field set to an empty string, so later
        // calls reuse and overwrite the same object instead of starting from scratch.
        if ((AccessoryInfo) this.target == null) {
            AccessoryInfo accessoryInfo = new AccessoryInfo();
            accessoryInfo.a = "";
            accessoryInfo.b = "";
            accessoryInfo.c = "";
            accessoryInfo.d = "";
            accessoryInfo.e = "";
            accessoryInfo.f = "";
            accessoryInfo.g = "";
            target = accessoryInfo;
        }
        AccessoryInfo accessoryInfo = (AccessoryInfo) this.target;
        // The type code is a fixed non-empty constant, so this assignment always happens.
        if (!TextUtils.isEmpty("GEAR ICONX")) {
            accessoryInfo.a = "GEAR ICONX";
        }
        AccessoryInfo accessoryInfo2 = (AccessoryInfo) this.target;
        if (TextUtils.isEmpty("SM-R170")) {
            accessoryInfo2.d = "";
        } else {
            accessoryInfo2.d = "SM-R170";
        }
        AccessoryInfo accessoryInfo3 = (AccessoryInfo) this.target;
        // Null or empty inputs are stored as empty strings, so the JSON built below never receives
        // a null for the serial number or address.
        if (TextUtils.isEmpty(accType)) {
            accessoryInfo3.b = "";
        } else {
            accessoryInfo3.b = accType;
        }
        AccessoryInfo accessoryInfo4 = (AccessoryInfo) this.target;
        if (TextUtils.isEmpty(address)) {
            accessoryInfo4.c = "";
        } else {
            accessoryInfo4.c = address;
        }
        AccessoryInfo accessoryInfo5 = (AccessoryInfo) this.target;
        File cacheDir = StubUtil.downloadDir;
        String simOperator =
                ((TelephonyManager)
                                ApplicationClass.appContext.getSystemService(
                                        Context.TELEPHONY_SERVICE))
                        .getSimOperator();
        String mcc;
        // The SIM operator string is the MCC (first three digits) followed by the MNC. For example
        // "310260" gives the MCC "310", and a string of three characters or fewer gives an empty
        // MCC.
        if (simOperator != null && simOperator.length() > 3) {
            mcc = simOperator.substring(0, 3);
        } else {
            mcc = "";
        }
        if (TextUtils.isEmpty(mcc)) {
            accessoryInfo5.e = "";
        } else {
            accessoryInfo5.e = mcc;
        }
        AccessoryInfo accessoryInfo6 = (AccessoryInfo) this.target;
        String simOperator2 =
                ((TelephonyManager)
                                ApplicationClass.appContext.getSystemService(
                                        Context.TELEPHONY_SERVICE))
                        .getSimOperator();
        String mnc;
        // Takes the rest of the operator string after the first three characters, so "310260"
        // gives the MNC "260". The length test must match the MCC test above, so that both values
        // are either set or empty together.
        if (simOperator2 != null && simOperator2.length() > 3) {
            mnc = simOperator2.substring(3);
        } else {
            mnc = "";
        }
        accessoryInfo6.getClass();
        if (TextUtils.isEmpty(mnc)) {
            accessoryInfo6.f = "";
        } else {
            accessoryInfo6.f = mnc;
        }
        AccessoryInfo accInfo = (AccessoryInfo) this.target;
        // The payload wraps the accessory info, and the JSON below is stored under "accessoryVO"
        // through its put method.
        RegistrationPayload completePageRunnable2 = new RegistrationPayload();
        completePageRunnable2.accessory = accInfo;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("accessoryTypeCode", (String) accInfo.a);
            // The serial number is trimmed and prefixed, so an accessory type of " AB12 " is sent
            // as "TWID:AB12".
            jSONObject.put(
                    "accessorySerialNumber", "TWID:" + ((String) accInfo.b).trim());
            jSONObject.put("accessoryBDAddress", (String) accInfo.c);
            // The model ID is added only when it is non-empty; the type code, serial number and
            // address keys are always written, even when their values are empty.
            if (!TextUtils.isEmpty((String) accInfo.d)) {
                jSONObject.put("accessoryModelID", (String) accInfo.d);
            }
            if (!TextUtils.isEmpty("")) {
                jSONObject.put("accessoryMCC", "");
            }
            JSONObject jSONObject2 = new JSONObject();
            // The network MCC and MNC go into a nested hostDeviceInfo object inside the accessory
            // object, not at its top level.
            jSONObject2.put("hostDeviceMccByNetwork", (String) accInfo.e);
            jSONObject2.put("hostDeviceMncByNetwork", (String) accInfo.f);
            jSONObject.put("hostDeviceInfo", jSONObject2);
            completePageRunnable2.put("accessoryVO", jSONObject);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        Object accessoryType = ((AccessoryInfo) this.target).a;
        TaggedHolder taggedHolder =
                new TaggedHolder(7);
        // The system property "registration.server.url" (a base URL) points it at a stand-in (start, tests).
        taggedHolder.primary = System.getProperty("registration.server.url", "https://directory.example") + "/api/v1/accessory";
        taggedHolder.secondary = "POST";
        taggedHolder.extra = completePageRunnable2;
        // sendRequest returns a status code that the two checks below read.
        int httpRequest = taggedHolder.sendRequest();
        // A result of 3 leads to exactly one more attempt. If the retry also returns 3, the method
        // still returns true, because only 2 is treated as failure.
        if (httpRequest == 3) {
            Logger.log("Friday_SOAgentService", "Retry");
            httpRequest = taggedHolder.sendRequest();
        }
        if (httpRequest == 2) {
            Logger.log("Friday_SOAgentService", "Fail to send");
            return false;
        }
        return true;
    }

    @Override
    public void onPageSelected(final int n) {

        // R.drawable.tutorial_indicator_selected marks the indicator of the selected page, R.drawable.tutorial_indicator_normal the others
        switch (kind) {
            // Setup-wizard branch: besides updating the indicators it sends a navigation event and
            // records the current page, which the tutorial branch does not do.
            case 19:

            DebugLog.logValue(n, "position::", "Friday_SetupWizardMainDeviceDescription");
            SetupWizardMainDeviceDescription setupWizardMainDeviceDescriptionActivity =
                    (SetupWizardMainDeviceDescription) this.target;

            // Each page marks its own indicator as selected and resets its neighbours to normal,
            // so the indicators stay right whether the user swipes forwards or backwards one page.
            switch (n) {
                case 0:
                    setupWizardMainDeviceDescriptionActivity.stepIcon1.setImageResource(R.drawable.tutorial_indicator_selected);
                    setupWizardMainDeviceDescriptionActivity.stepIcon2.setImageResource(R.drawable.tutorial_indicator_normal);
                    setupWizardMainDeviceDescriptionActivity.titleText.setText(R.string.touchpad_single_tap_title);
                    setupWizardMainDeviceDescriptionActivity.descriptionText.setText(R.string.touchpad_single_tap_desc);
                    // 8 is View.GONE and 0 is View.VISIBLE; only the double-tap and touch-and-hold
                    // pages show the two extra labels.
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setVisibility(8);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel2.setVisibility(8);
                    break;

                case 1:
                    setupWizardMainDeviceDescriptionActivity.stepIcon1.setImageResource(R.drawable.tutorial_indicator_normal);
                    setupWizardMainDeviceDescriptionActivity.stepIcon2.setImageResource(R.drawable.tutorial_indicator_selected);
                    setupWizardMainDeviceDescriptionActivity.stepIcon3.setImageResource(R.drawable.tutorial_indicator_normal);
                    setupWizardMainDeviceDescriptionActivity.titleText.setText(R.string.touchpad_double_tap_title);
                    setupWizardMainDeviceDescriptionActivity.descriptionText.setText(R.string.touchpad_double_tap_desc);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setVisibility(0);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel2.setVisibility(0);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setText(R.string.touchpad_double_tap_note);
                    break;

                case 2:
                    setupWizardMainDeviceDescriptionActivity.stepIcon2.setImageResource(R.drawable.tutorial_indicator_normal);
                    setupWizardMainDeviceDescriptionActivity.stepIcon3.setImageResource(R.drawable.tutorial_indicator_selected);
                    setupWizardMainDeviceDescriptionActivity.stepIcon4.setImageResource(R.drawable.tutorial_indicator_normal);
                    setupWizardMainDeviceDescriptionActivity.titleText.setText(R.string.touchpad_triple_tap_title);
                    setupWizardMainDeviceDescriptionActivity.descriptionText.setText(R.string.touchpad_triple_tap_desc);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setVisibility(8);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel2.setVisibility(8);
                    break;

                case 3:
                    setupWizardMainDeviceDescriptionActivity.stepIcon3.setImageResource(R.drawable.tutorial_indicator_normal);
                    setupWizardMainDeviceDescriptionActivity.stepIcon4.setImageResource(R.drawable.tutorial_indicator_selected);
                    setupWizardMainDeviceDescriptionActivity.titleText.setText(R.string.touchpad_touch_hold_title);
                    setupWizardMainDeviceDescriptionActivity.descriptionText.setText(R.string.touchpad_touch_hold_desc);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setVisibility(0);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel2.setVisibility(0);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setText(R.string.touchpad_touch_hold_note);
                    break;

                default:
                    break;
            }

            // Compares the new page n with mCurrentPage, which still holds the previous page, to
            // send one event for moving forwards and another for moving back. For example, going
            // from page 1 to page 2 sends the page-2 forward event.
            switch (n) {
                case 0:
                    // The two conditions together reduce to n < mCurrentPage, so page 0 sends its
                    // event only when the user comes back from a later page.
                    if (setupWizardMainDeviceDescriptionActivity.mCurrentPage >= n
                            && n < setupWizardMainDeviceDescriptionActivity.mCurrentPage) {
                        FridayUtils.sendEvent2("6663", "525", null, null);
                    }
                    break;

                case 1:
                    if (setupWizardMainDeviceDescriptionActivity.mCurrentPage < n) {
                        FridayUtils.sendEvent2("6662", "525", null, null);
                    } else if (n < setupWizardMainDeviceDescriptionActivity.mCurrentPage) {
                        FridayUtils.sendEvent2("6665", "525", null, null);
                    }
                    break;

                case 2:
                    if (setupWizardMainDeviceDescriptionActivity.mCurrentPage < n) {
                        FridayUtils.sendEvent2("6664", "525", null, null);
                    } else if (n < setupWizardMainDeviceDescriptionActivity.mCurrentPage) {
                        FridayUtils.sendEvent2("6667", "525", null, null);
                    }
                    break;

                case 3:
                    if (setupWizardMainDeviceDescriptionActivity.mCurrentPage < n) {
                        FridayUtils.sendEvent2("6666", "525", null, null);
                    } else if (n < setupWizardMainDeviceDescriptionActivity.mCurrentPage) {
                        FridayUtils.sendEvent2("6669", "525", null, null);
                    }
                    break;

                // Page 4 changes no labels in the switch above, but moving forward onto it still
                // sends an event.
                case 4:
                    if (setupWizardMainDeviceDescriptionActivity.mCurrentPage >= n) {
                        break;
                    }
                    FridayUtils.sendEvent2("6668", "525", null, null);
                    break;

                default:
                    break;
            }

            // The update must come after the event switch, because the comparisons above need the
            // previous page. The animation of the new page then restarts from the beginning.
            setupWizardMainDeviceDescriptionActivity.mCurrentPage = n;
            ((AnimationPage)setupWizardMainDeviceDescriptionActivity.pagerAdapter.getItem(setupWizardMainDeviceDescriptionActivity.mCurrentPage)).restart();

                break;


            // Every kind other than 19 treats target as the tutorial activity; it keeps no page
            // history and sends no events.
            default:
        DebugLog.logValue(n, "position::", "Friday_TutorialActivity");
        TutorialActivity tutorialActivity = (TutorialActivity)this.target;

                // There is no branch for pages beyond 3, so those pages leave the labels unchanged
                // and only restart their animation.
                switch (n) {
                    case 0:
                        tutorialActivity.tutorialImage1.setImageResource(R.drawable.tutorial_indicator_selected);
                        tutorialActivity.tutorialImage2.setImageResource(R.drawable.tutorial_indicator_normal);
                        tutorialActivity.titleText.setText(R.string.touchpad_single_tap_title);
                        tutorialActivity.descriptionText.setText(R.string.touchpad_single_tap_desc);
                        tutorialActivity.hiddenTextOne.setVisibility(8);
                        tutorialActivity.hiddenTextTwo.setVisibility(8);
                        break;

                    case 1:
                        tutorialActivity.tutorialImage1.setImageResource(R.drawable.tutorial_indicator_normal);
                        tutorialActivity.tutorialImage2.setImageResource(R.drawable.tutorial_indicator_selected);
                        tutorialActivity.tutorialImage3.setImageResource(R.drawable.tutorial_indicator_normal);
                        tutorialActivity.titleText.setText(R.string.touchpad_double_tap_title);
                        tutorialActivity.descriptionText.setText(R.string.touchpad_double_tap_desc);
                        tutorialActivity.hiddenTextOne.setVisibility(0);
                        tutorialActivity.hiddenTextTwo.setVisibility(0);
                        tutorialActivity.hiddenTextOne.setText(R.string.touchpad_double_tap_note);
                        break;

                    case 2:
                        tutorialActivity.tutorialImage2.setImageResource(R.drawable.tutorial_indicator_normal);
                        tutorialActivity.tutorialImage3.setImageResource(R.drawable.tutorial_indicator_selected);
                        tutorialActivity.tutorialImage4.setImageResource(R.drawable.tutorial_indicator_normal);
                        tutorialActivity.titleText.setText(R.string.touchpad_triple_tap_title);
                        tutorialActivity.descriptionText.setText(R.string.touchpad_triple_tap_desc);
                        tutorialActivity.hiddenTextOne.setVisibility(8);
                        tutorialActivity.hiddenTextTwo.setVisibility(8);
                        break;

                    case 3:
                        tutorialActivity.tutorialImage3.setImageResource(R.drawable.tutorial_indicator_normal);
                        tutorialActivity.tutorialImage4.setImageResource(R.drawable.tutorial_indicator_selected);
                        tutorialActivity.titleText.setText(R.string.touchpad_touch_hold_title);
                        tutorialActivity.descriptionText.setText(R.string.touchpad_touch_hold_desc);
                        tutorialActivity.hiddenTextOne.setText(R.string.touchpad_touch_hold_note);
                        tutorialActivity.hiddenTextOne.setVisibility(0);
                        tutorialActivity.hiddenTextTwo.setVisibility(0);
                        break;
                }
        ((AnimationPage)tutorialActivity.pagerAdapter.getItem(n)).restart();
        }
    }

    /**
     * Permission refused: closes any open permission dialog and then finishes this activity
     * together with the activities below it that share its affinity.
     */
    @Override
    public void onCancel() {
        BaseFragment baseFragment = (BaseFragment)this.target;
        Dialog dialog = baseFragment.permissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        baseFragment.requireActivity().finishAffinity();
    }

    /**
     * Opens the system app-details screen for this app's own package, so the user can grant the
     * permission by hand; the event is logged before the screen starts.
     */
    @Override
    public void onSettings() {
        BaseFragment baseFragment = (BaseFragment)this.target;
        String packageName = baseFragment.requireActivity().getPackageName();

        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName));

        FridayUtils.sendEvent2("request_permission_from_setting", null, null, null);
        baseFragment.startActivity(intent);
    }

    /**
     * Adds a style over the same range as an existing span of the target string, found by its
     * index among all spans of any type. An index past the end of the span array is ignored
     * without an error.
     */
    public void applySpan(int index, CharacterStyle characterStyle) {
        SpannableString spannableString = (SpannableString)this.target;
        // Asking for Object.class returns every span over the whole text, including the underline
        // spans created by the formatting constructor.
        Object[] allSpans = spannableString.getSpans(0, spannableString.length(), Object.class);
        if (allSpans == null || index >= allSpans.length) {
            return;
        }
        Object span = allSpans[index];
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the range does not take
        // on the new style.
        spannableString.setSpan(characterStyle, spannableString.getSpanStart(span), spannableString.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Makes the indexed span bold and clickable; the click goes to the given listener through the
     * link span.
     */
    public void applyLinkSpans(int index, SingleClickListener singleClickListener) {
        applySpan(index, new StyleSpan(Typeface.BOLD));
        applySpan(index, new LinkSpan(2, singleClickListener));
    }

    /**
     * Leaves target null; getSharedInstance relies on this constructor.
     */
    public DispatchHolder(final int kind, final boolean b) {
        this.kind = kind;
    }

    /**
     * Formats s with n pairs of underline tags and parses the result as HTML, so each pair becomes
     * one underline span that applySpan can later find by index.
     */
    public DispatchHolder(final int n, final String s) {
        this.kind = 4;
        // Two arguments per underlined phrase, because each phrase needs an opening and a closing
        // tag.
        final Object[] array = new Object[(n * 2)];
        for (int i = 0; i < array.length; ++i) {
            String s2 = "<u>";
            // Even slots open and odd slots close, so n = 2 yields "<u>", "</u>", "<u>", "</u>". A
            // format string of "Read %s terms %s and %s policy %s" then becomes "Read <u>terms</u>
            // and <u>policy</u>".
            if (i % 2 != 0) {
                s2 = "</u>";
            }
            array[i] = s2;
        }
        this.target = new SpannableString(Html.fromHtml(String.format(s, array)));
    }

    // WindowInsetsController, EmojiEditText and InputContentInfo constructors (kinds 8, 10, 12) reach library internals: cut

    // Library roles on public API only (RecyclerView bounds check, FontProvider query client, ContentInfo): kept as they were.
    public void a(final int n) {}

    /**
     * Right edge of the area children may use: the layout manager's width minus its right padding.
     */
    public int c() {
        final RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    /**
     * Releases the provider client acquired by the (Context, Uri) constructor. A null client,
     * which the constructor stores when no provider matched the URI, is skipped.
     */
    public void close() {
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    public int d() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    public int f() {
        return ((ContentInfo)this.target).getSource();
    }

    /**
     * Right edge of a child including its decorations and right margin; for example, a decorated
     * right of 200 with a margin of 8 gives 208.
     */
    public int h(final View view) {
        final ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + marginLayoutParams.rightMargin;
    }

    public void x(int layoutParams) {
    }

    public ClipData j() {
        return ((ContentInfo)this.target).getClip();
    }

    /**
     * Left edge of a child including its decorations and left margin; for example, a decorated
     * left of 40 with a margin of 8 gives 32.
     */
    public int k(final View view) {
        final ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - marginLayoutParams.leftMargin;
    }

    public int l() {
        return ((ContentInfo)this.target).getFlags();
    }

    /**
     * Runs a query whose selection is fixed to "query = ?", so selectionArgs must supply exactly
     * one value. It returns null when there is no client or the remote call fails, so callers must
     * check for null, and they must close any cursor they get back.
     */
    public Cursor m(Uri uri, String[] projection, String[] selectionArgs) {
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException ex) {
            // Only RemoteException is caught here; other exceptions from the provider reach the
            // caller.
            Log.w("FontsProvider", "Unable to query the content provider", (Throwable) ex);
            return null;
        }
    }

    public ContentInfo s() {
        return (ContentInfo) this.target;
    }

    /**
     * Kind 6 prints the wrapped ContentInfo inside braces; every other kind falls back to the
     * default identity string.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 6:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }

    public View v(final int n) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(n);
    }

    /**
     * Kind 23 gets a queue that holds at most 25 items, so offer fails and put blocks once it is
     * full. Every other kind gets an empty list that is safe to iterate while other threads modify
     * it.
     */
    public DispatchHolder(final int kind) {
        this.kind = kind;
        switch (kind) {
            // kind 9 (AccessibilityNodeProviderCompat impls) is library-internal: cut
            case 23: {
                this.target = new LinkedBlockingQueue<>(25);
                break;
            }
            default: {
                this.target = new CopyOnWriteArrayList<>();
                new HashMap<>();
                break;
            }
        }
    }

    public DispatchHolder(Context context, Uri uri) {
        this.kind = 5;
        // An unstable client keeps this process from being killed when the provider's process
        // dies. The call returns null when no provider matches the URI, and close and m both allow
        // for that.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public DispatchHolder(final ContentInfo contentInfo) {
        this.kind = 6;
        // Calling getClass on the argument throws a NullPointerException at once for null, so kind
        // 6 never holds a null ContentInfo.
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    /**
     * Both scroll callbacks are empty; only page selection matters to this listener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
