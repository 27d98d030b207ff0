package app.wrapper;

import app.friday.util.TaggedHolder;

import L.Q_2;
import L.r_2;
import L.u0;

import app.remote2.BTRemoteStub;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardMainDeviceDescription;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import g0.O_2;
import g0.P_2;
import g0.p0_2;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import k.C_2;
import k.i_2;
import k.k_2;
import k.v_2;

import l.X_2;
import l.j_2;
import l.r1_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.friday.util3.FridayUtils;
import app.stub.DebugLog;
import app.receiver.Logger;
import app.update.StubUtil;
import app.touchpad.ui.AnimationPage;
import app.asset.LoadCallback;
import app.task.CursorSource;
import app.friday.TaskHolder;
import app.ui.base.SingleClickListener;
import notice.LinkSpan;
import app.ble.BleConnectionManager;

/**
 * One class serves many unrelated callback interfaces. Each constructor fixes kind and stores a
 * target of a matching type, and each method casts target to the type it expects. Calling a method
 * on an instance built for another kind fails with ClassCastException.
 */
public class DispatchHolder
        implements I0.a_2,
                   i_2,
                   CursorSource,
                   L.e_2,
                   p1.d_2,
                   U1.a_2,
                   n0.e_2,
                   LoadCallback,
                   p0_2,
                   v_2,
                   X_2,
                   r_2 {

    /**
     * Filled lazily by getSharedInstance. Because the field is public, it can also be replaced
     * directly without the lock.
     */
    public static DispatchHolder sharedInstance;

    // Selects which of the merged behaviours this instance provides
    public final int kind;

    public Object target;

    public DispatchHolder(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Synchronized so concurrent first calls create only one instance. That instance has kind 0
     * and a null target.
     */
    public static synchronized DispatchHolder getSharedInstance() {
        if (sharedInstance == null) {
            DispatchHolder holder = new DispatchHolder(0, false);
            holder.target = null;
            sharedInstance = holder;
        }
        return sharedInstance;
    }

    private final void handleItem(final k_2 menu) {}

    /**
     * Reports a call state change only when both READ_PHONE_STATE and READ_SMS are granted. If
     * either is missing, nothing is reported at all.
     */
    public void sendPhoneNumber(int i) {
        String phoneNumber;
        switch (this.kind) {
            case 13:
                // For kind 13 the target is a stub, and the service is read from it. Every other
                // kind expects the service itself as the target.
                BTRemoteStub btRemoteStub = (BTRemoteStub)this.target;
                if (Logger.checkPermission(btRemoteStub.service, "android.permission.READ_PHONE_STATE") == 0) {
                    MainService service = btRemoteStub.service;
                    if (Logger.checkPermission(service, "android.permission.READ_SMS") == 0) {
                        try {
                            phoneNumber = service.telephonyManager.getLine1Number();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed number lookup still reports the call state, with an empty
                            // number.
                            phoneNumber = "";
                        }
                        MainService.handleCallStateChanged(service, i, phoneNumber);
                    }
                }
                break;
            default:
                MainService mainService = (MainService)this.target;
                if (Logger.checkPermission(mainService, "android.permission.READ_PHONE_STATE") == 0
                    && Logger.checkPermission(mainService, "android.permission.READ_SMS") == 0) {
                    try {
                        phoneNumber = mainService.telephonyManager.getLine1Number();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        phoneNumber = "";
                    }
                    MainService.handleCallStateChanged(mainService, i, phoneNumber);
                }
        }
    }

    public M.i_2 getViewHolder(final int i) {
        return null;
    }

    public M.i_2 getItemHolder(final int i) {
        return null;
    }

    public boolean performCustomAction(final int n, final int n2, final Bundle bundle) {
        return false;
    }

    public boolean sendAccessoryInfo(String accType, String address) {
        // Created on first use with every field set to an empty string. Later reads therefore
        // never see a null field, and the trim below cannot fail on a fresh object.
        if ((r1_2) this.target == null) {
            r1_2 accessoryInfo = new r1_2();
            accessoryInfo.a = "";
            accessoryInfo.b = "";
            accessoryInfo.c = "";
            accessoryInfo.d = "";
            accessoryInfo.e = "";
            accessoryInfo.f = "";
            accessoryInfo.g = "";
            target = accessoryInfo;
        }
        r1_2 accessoryInfo = (r1_2) this.target;
        if (!TextUtils.isEmpty("GEAR ICONX")) {
            accessoryInfo.a = "GEAR ICONX";
        }
        r1_2 accessoryInfo2 = (r1_2) this.target;
        if (TextUtils.isEmpty("SM-R170")) {
            accessoryInfo2.d = "";
        } else {
            accessoryInfo2.d = "SM-R170";
        }
        r1_2 accessoryInfo3 = (r1_2) this.target;
        // A null or empty accessory type is stored as an empty string, never as null.
        if (TextUtils.isEmpty(accType)) {
            accessoryInfo3.b = "";
        } else {
            accessoryInfo3.b = accType;
        }
        r1_2 accessoryInfo4 = (r1_2) this.target;
        if (TextUtils.isEmpty(address)) {
            accessoryInfo4.c = "";
        } else {
            accessoryInfo4.c = address;
        }
        r1_2 accessoryInfo5 = (r1_2) this.target;
        File cacheDir = StubUtil.downloadDir;
        String simOperator =
                ((TelephonyManager)
                                ApplicationClass.appContext.getSystemService(
                                        Context.TELEPHONY_SERVICE))
                        .getSimOperator();
        String mcc;
        // Only an operator string longer than three characters is split. For example, "310260"
        // gives MCC "310" and MNC "260". A three-character or shorter value leaves both empty.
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
        r1_2 accessoryInfo6 = (r1_2) this.target;
        // The operator is queried a second time here. MCC and MNC could come from different
        // readings if the SIM changes between the two calls.
        String simOperator2 =
                ((TelephonyManager)
                                ApplicationClass.appContext.getSystemService(
                                        Context.TELEPHONY_SERVICE))
                        .getSimOperator();
        String mnc;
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
        r1_2 accInfo = (r1_2) this.target;
        CompletePageRunnable completePageRunnable2 = new CompletePageRunnable();
        completePageRunnable2.accessoryInfo = accInfo;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("accessoryTypeCode", (String) accInfo.a);
            jSONObject.put(
                    "accessorySerialNumber", "TWID:" + ((String) accInfo.b).trim());
            jSONObject.put("accessoryBDAddress", (String) accInfo.c);
            // The model ID is sent only when non-empty. The fields above are always present,
            // possibly empty.
            if (!TextUtils.isEmpty((String) accInfo.d)) {
                jSONObject.put("accessoryModelID", (String) accInfo.d);
            }
            if (!TextUtils.isEmpty("")) {
                jSONObject.put("accessoryMCC", "");
            }
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("hostDeviceMccByNetwork", (String) accInfo.e);
            jSONObject2.put("hostDeviceMncByNetwork", (String) accInfo.f);
            jSONObject.put("hostDeviceInfo", jSONObject2);
            completePageRunnable2.put("accessoryVO", jSONObject);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        Object accessoryType = ((r1_2) this.target).a;
        TaggedHolder taggedHolder =
                new TaggedHolder(7);
        taggedHolder.primary = "https://directory.example/api/v1/accessory";
        taggedHolder.secondary = "POST";
        taggedHolder.extra = completePageRunnable2;
        int httpRequest = taggedHolder.sendRequest();
        // A result of 3 is retried exactly once. Only a result of 2 counts as failure. Any other
        // result, including a second 3, returns true.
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

    /**
     * Kind 3 never handles the click. Other kinds pass it to the toolbar's listener N, and without
     * one the result is false.
     */
    @Override
    public boolean p(k_2 menu, MenuItem menuItem) {
        switch (this.kind) {
            case 3:
                ((NavigationView)this.target).getClass();
                return false;
            default:
                i_2 menuItemClickListener = ((Toolbar)this.target).N;
                if (menuItemClickListener != null && menuItemClickListener.p(menu, menuItem)) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public void a(final int n) {}

    /**
     * Forwards to the presenter's callback e only when one is set.
     */
    @Override
    public void b(final k_2 menu, final boolean b) {
        final Object target = this.target;
        if (menu instanceof C_2) {
            ((C_2)menu).z.k().c(false);
        }
        final v_2 e = ((j_2) target).e;
        if (e != null) {
            e.b(menu, b);
        }
    }

    @Override
    public int c() {
        final O_2 layoutManager = (O_2) this.target;
        return layoutManager.n - layoutManager.H();
    }

    /**
     * The client may be null when no provider matched the URI at construction, so release is
     * skipped.
     */
    @Override
    public void close() {
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public int d() {
        return ((O_2) this.target).G();
    }

    /**
     * Returns false without forwarding when the menu is the presenter's own menu c. Otherwise y is
     * updated before the callback sees the menu.
     */
    @Override
    public boolean e(final k_2 menu) {
        boolean b = false;
        final j_2 presenter = (j_2) this.target;
        if (menu == presenter.c) {
            return false;
        }
        presenter.y = ((C_2)menu).A.a;
        final v_2 e = presenter.e;
        if (e != null) {
            b = e.e(menu);
        }
        return b;
    }

    @Override
    public int f() {
        return ((ContentInfo)this.target).getSource();
    }

    /**
     * Kind 19 drives the setup wizard pages, and every other kind drives the tutorial pages.
     * Positions outside 0 to 3 update no views.
     */
    @Override
    public void g(final int n) {

        // 2131165561 marks the indicator of the selected page, 2131165560 the others
        switch (kind) {
            case 19:

            DebugLog.logValue(n, "position::", "Friday_SetupWizardMainDeviceDescription");
            SetupWizardMainDeviceDescription setupWizardMainDeviceDescriptionActivity =
                    (SetupWizardMainDeviceDescription) this.target;

            switch (n) {
                case 0:
                    setupWizardMainDeviceDescriptionActivity.stepIcon1.setImageResource(2131165561);
                    setupWizardMainDeviceDescriptionActivity.stepIcon2.setImageResource(2131165560);
                    setupWizardMainDeviceDescriptionActivity.titleText.setText(2131755536);
                    setupWizardMainDeviceDescriptionActivity.descriptionText.setText(2131755532);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setVisibility(8);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel2.setVisibility(8);
                    break;

                case 1:
                    setupWizardMainDeviceDescriptionActivity.stepIcon1.setImageResource(2131165560);
                    setupWizardMainDeviceDescriptionActivity.stepIcon2.setImageResource(2131165561);
                    setupWizardMainDeviceDescriptionActivity.stepIcon3.setImageResource(2131165560);
                    setupWizardMainDeviceDescriptionActivity.titleText.setText(2131755529);
                    setupWizardMainDeviceDescriptionActivity.descriptionText.setText(2131755530);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setVisibility(0);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel2.setVisibility(0);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setText(2131755521);
                    break;

                case 2:
                    setupWizardMainDeviceDescriptionActivity.stepIcon2.setImageResource(2131165560);
                    setupWizardMainDeviceDescriptionActivity.stepIcon3.setImageResource(2131165561);
                    setupWizardMainDeviceDescriptionActivity.stepIcon4.setImageResource(2131165560);
                    setupWizardMainDeviceDescriptionActivity.titleText.setText(2131755540);
                    setupWizardMainDeviceDescriptionActivity.descriptionText.setText(2131755533);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setVisibility(8);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel2.setVisibility(8);
                    break;

                case 3:
                    setupWizardMainDeviceDescriptionActivity.stepIcon3.setImageResource(2131165560);
                    setupWizardMainDeviceDescriptionActivity.stepIcon4.setImageResource(2131165561);
                    setupWizardMainDeviceDescriptionActivity.titleText.setText(2131755539);
                    setupWizardMainDeviceDescriptionActivity.descriptionText.setText(2131755538);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setVisibility(0);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel2.setVisibility(0);
                    setupWizardMainDeviceDescriptionActivity.hiddenLabel1.setText(2131755528);
                    break;

                default:
                    break;
            }

            // Each event records the direction of travel by comparing the new position with the
            // previous step. Position 0 can only be reached going back, and 4 only going forward.
            switch (n) {
                case 0:
                    if (setupWizardMainDeviceDescriptionActivity.currentStep >= n
                            && n < setupWizardMainDeviceDescriptionActivity.currentStep) {
                        FridayUtils.sendEvent2("6663", "525", null, null);
                    }
                    break;

                case 1:
                    if (setupWizardMainDeviceDescriptionActivity.currentStep < n) {
                        FridayUtils.sendEvent2("6662", "525", null, null);
                    } else if (n < setupWizardMainDeviceDescriptionActivity.currentStep) {
                        FridayUtils.sendEvent2("6665", "525", null, null);
                    }
                    break;

                case 2:
                    if (setupWizardMainDeviceDescriptionActivity.currentStep < n) {
                        FridayUtils.sendEvent2("6664", "525", null, null);
                    } else if (n < setupWizardMainDeviceDescriptionActivity.currentStep) {
                        FridayUtils.sendEvent2("6667", "525", null, null);
                    }
                    break;

                case 3:
                    if (setupWizardMainDeviceDescriptionActivity.currentStep < n) {
                        FridayUtils.sendEvent2("6666", "525", null, null);
                    } else if (n < setupWizardMainDeviceDescriptionActivity.currentStep) {
                        FridayUtils.sendEvent2("6669", "525", null, null);
                    }
                    break;

                case 4:
                    if (setupWizardMainDeviceDescriptionActivity.currentStep >= n) {
                        break;
                    }
                    FridayUtils.sendEvent2("6668", "525", null, null);
                    break;

                default:
                    break;
            }

            // Updated only after the events above, because they compare against the previous step.
            setupWizardMainDeviceDescriptionActivity.currentStep = n;
            ((AnimationPage)setupWizardMainDeviceDescriptionActivity.pagerAdapter.f(setupWizardMainDeviceDescriptionActivity.currentStep)).e();

                break;


            default:
        DebugLog.logValue(n, "position::", "Friday_TutorialActivity");
        TutorialActivity tutorialActivity = (TutorialActivity)this.target;

                switch (n) {
                    case 0:
                        tutorialActivity.tutorialImage1.setImageResource(2131165561);
                        tutorialActivity.tutorialImage2.setImageResource(2131165560);
                        tutorialActivity.titleText.setText(2131755536);
                        tutorialActivity.descriptionText.setText(2131755532);
                        tutorialActivity.hiddenTextOne.setVisibility(8);
                        tutorialActivity.hiddenTextTwo.setVisibility(8);
                        break;

                    case 1:
                        tutorialActivity.tutorialImage1.setImageResource(2131165560);
                        tutorialActivity.tutorialImage2.setImageResource(2131165561);
                        tutorialActivity.tutorialImage3.setImageResource(2131165560);
                        tutorialActivity.titleText.setText(2131755529);
                        tutorialActivity.descriptionText.setText(2131755530);
                        tutorialActivity.hiddenTextOne.setVisibility(0);
                        tutorialActivity.hiddenTextTwo.setVisibility(0);
                        tutorialActivity.hiddenTextOne.setText(2131755521);
                        break;

                    case 2:
                        tutorialActivity.tutorialImage2.setImageResource(2131165560);
                        tutorialActivity.tutorialImage3.setImageResource(2131165561);
                        tutorialActivity.tutorialImage4.setImageResource(2131165560);
                        tutorialActivity.titleText.setText(2131755540);
                        tutorialActivity.descriptionText.setText(2131755533);
                        tutorialActivity.hiddenTextOne.setVisibility(8);
                        tutorialActivity.hiddenTextTwo.setVisibility(8);
                        break;

                    case 3:
                        tutorialActivity.tutorialImage3.setImageResource(2131165560);
                        tutorialActivity.tutorialImage4.setImageResource(2131165561);
                        tutorialActivity.titleText.setText(2131755539);
                        tutorialActivity.descriptionText.setText(2131755538);
                        tutorialActivity.hiddenTextOne.setText(2131755528);
                        tutorialActivity.hiddenTextOne.setVisibility(0);
                        tutorialActivity.hiddenTextTwo.setVisibility(0);
                        break;
                }
        ((AnimationPage)tutorialActivity.pagerAdapter.f(n)).e();
        }
    }

    @Override
    public int h(final View view) {
        // The returned edge includes the view's right margin. k() does the same on the left by
        // subtracting leftMargin.
        final ViewGroup.MarginLayoutParams marginLayoutParams = (P_2) view.getLayoutParams();
        ((O_2) this.target).getClass();
        return O_2.B(view) + marginLayoutParams.rightMargin;
    }

    /**
     * The dialog is dismissed first so it does not outlive the activity that finishAffinity is
     * about to close.
     */
    @Override
    public void i() {
        BaseFragment baseFragment = (BaseFragment)this.target;
        Dialog dialog = baseFragment.permissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        baseFragment.k().finishAffinity();
    }

    @Override
    public void x(int layoutParams) {
    }

    @Override
    public ClipData j() {
        return ((ContentInfo)this.target).getClip();
    }

    @Override
    public int k(final View view) {
        final ViewGroup.MarginLayoutParams marginLayoutParams = (P_2) view.getLayoutParams();
        ((O_2) this.target).getClass();
        return O_2.A(view) - marginLayoutParams.leftMargin;
    }

    @Override
    public int l() {
        return ((ContentInfo)this.target).getFlags();
    }

    /**
     * Returns null both when there is no client and when the provider process fails. Callers must
     * handle a null cursor.
     */
    @Override
    public Cursor m(Uri uri, String[] projection, String[] selectionArgs) {
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", (Throwable) ex);
            return null;
        }
    }

    @Override
    public void n() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Kind 3 ignores this event. Other kinds forward the menu to the toolbar's callback N when one
     * is set.
     */
    @Override
    public void o(final k_2 menu) {
        switch (this.kind) {
            case 3:
                break;
            default:
                final Toolbar toolbar = (Toolbar)this.target;
                j_2 t;
                if ((t = toolbar.a.t) == null || !t.i()) {
                    final Iterator iterator = ((CopyOnWriteArrayList)toolbar.G.b_2).iterator();
                    if (iterator.hasNext()) {
                        DebugLog.castItem(iterator.next());
                        throw null;
                    }
                }
                final i_2 callback = toolbar.N;
                if (callback != null) {
                    callback.o(menu);
                }
                break;
        }
    }

    /**
     * The argument carries no data, so it is ignored.
     */
    @Override
    public void q(final Object o) {
        Void result = (Void) o;
        ((BleConnectionManager) this.target).e();
    }

    @Override
    public void r(final Typeface typeface) {
        final E0.d_2 textHelper = (E0.d_2) this.target;
        if (textHelper.o(typeface)) {
            textHelper.i(false);
        }
    }

    @Override
    public ContentInfo s() {
        return (ContentInfo) this.target;
    }

    /**
     * Codes 9, 0 and any value above 11 map to an empty message. Each matched case breaks out of
     * the label so the empty fallback is skipped.
     */
    @Override
    public void t(final int n, final Object o) {
        String s = null;
        Label_0233: {
            switch (n) {
                case 1: {
                    s = "RESULT_INSTALL_SUCCESS";
                    break Label_0233;
                }
                case 2: {
                    s = "RESULT_ALREADY_INSTALLED";
                    break Label_0233;
                }
                case 3: {
                    s = "RESULT_UNSUPPORTED_ART_VERSION";
                    break Label_0233;
                }
                case 4: {
                    s = "RESULT_NOT_WRITABLE";
                    break Label_0233;
                }
                case 5: {
                    s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                    break Label_0233;
                }
                case 6: {
                    s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                    break Label_0233;
                }
                case 7: {
                    s = "RESULT_IO_EXCEPTION";
                    break Label_0233;
                }
                case 8: {
                    s = "RESULT_PARSE_EXCEPTION";
                    break Label_0233;
                }
                case 10: {
                    s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                    break Label_0233;
                }
                case 11: {
                    s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                    break Label_0233;
                }
            }
            s = "";
        }
        // Codes 6, 7 and 8 are logged as errors with o as the cause. All others are logged at
        // debug level without it.
        if (n != 6 && n != 7 && n != 8) {
            Log.d("ProfileInstaller", s);
        } else {
            Log.e("ProfileInstaller", s, (Throwable) o);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(n);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 6:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * The insets are kept only when the layout fits system windows. Layout is requested only when
     * the stored value actually changes, which avoids extra layout passes on repeated identical
     * insets.
     */
    @Override
    public u0 u(View view, u0 windowInsetsCompat) {
        CollapsingToolbarLayout
        collapsingToolbarLayout = (CollapsingToolbarLayout)this.target;
        u0 insets;

        // getClass() here forces a NullPointerException on a null target before any field is used.
        // The same call in other methods serves the same purpose.
        collapsingToolbarLayout.getClass();
        WeakHashMap weakHashMap = Q_2.a;
        if (collapsingToolbarLayout.getFitsSystemWindows()) {
            insets = windowInsetsCompat;
        } else {
            insets = null;
        }
        if (!Objects.equals(collapsingToolbarLayout.A_3, insets)) {
            collapsingToolbarLayout.A_3 = insets;
            collapsingToolbarLayout.requestLayout();
        }

        return windowInsetsCompat.a.c();
    }

    @Override
    public View v(final int n) {
        return ((O_2) this.target).u(n);
    }

    /**
     * Opens this app's details screen in system settings, so a permission can be granted there by
     * hand. The event is logged before the screen is launched.
     */
    @Override
    public void w() {
        BaseFragment baseFragment = (BaseFragment)this.target;
        String packageName = baseFragment.k().getPackageName();

        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName));

        FridayUtils.logEvent("request_permission_from_setting");
        baseFragment.U(intent);
    }

    /**
     * The index counts all spans currently in the string. An index past the end does nothing, and
     * a negative index is not checked. The new style covers exactly the range of the span at that
     * index.
     */
    public void applySpan(int index, CharacterStyle characterStyle) {
        SpannableString spannableString = (SpannableString)this.target;
        Object[] allSpans = spannableString.getSpans(0, spannableString.length(), Object.class);
        if (allSpans == null || index >= allSpans.length) {
            return;
        }
        Object span = allSpans[index];
        spannableString.setSpan(characterStyle, spannableString.getSpanStart(span), spannableString.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The bold style and the link are applied over the same existing span. Spans are looked up
     * again for each call.
     */
    public void applyLinkSpans(int index, SingleClickListener singleClickListener) {
        applySpan(index, new StyleSpan(Typeface.BOLD));
        applySpan(index, new LinkSpan(2, singleClickListener));
    }

    /**
     * Leaves target null. Callers of this constructor must assign it themselves.
     */
    public DispatchHolder(final int kind, final boolean b) {
        this.kind = kind;
    }

    /**
     * Builds n pairs of underline tags as format arguments. For example, n = 2 gives "<u>",
     * "</u>", "<u>", "</u>", so the format string should hold 2n placeholders. The HTML is parsed
     * only after formatting.
     */
    public DispatchHolder(final int n, final String s) {
        this.kind = 4;
        final Object[] array = new Object[(n * 2)];
        for (int i = 0; i < array.length; ++i) {
            String s2 = "<u>";
            if (i % 2 != 0) {
                s2 = "</u>";
            }
            array[i] = s2;
        }
        this.target = new SpannableString(Html.fromHtml(String.format(s, array)));
    }

    public DispatchHolder(final View view) {
        this.kind = 8;
        // API 30 and above wrap the view in the newer controller. Older releases use TaskHolder
        // with the same view.
        if (Build.VERSION.SDK_INT >= 30) {
            final L.v_2 target = new L.v_2(7, view);
            target.c = view;
            this.target = target;
        } else {
            this.target = new TaskHolder(7, view);
        }
    }

    public DispatchHolder(WindowInsetsController windowInsetsController) {
        this.kind = 8;
        L.v_2 controller = new L.v_2(7, null);
        controller.d = windowInsetsController;
        this.target = controller;
    }

    public DispatchHolder(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 9: {
                // API 26 and above get M.k_2, and older releases get M.j_2. Both are given this
                // instance.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new M.k_2(this);
                } else {
                    this.target = new M.j_2(this);
                }
                break;
            }
            case 23: {
                // Bounded to 25 entries. Once full, offer fails and put blocks until space frees.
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

    public DispatchHolder(final EditText target) {
        this.kind = 12;
        m1.c_2.o(target, "editText cannot be null");
        this.target = new U1.d_2(target);
    }

    public DispatchHolder(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
        this.kind = 10;
        // API 25 and above use Q.f. Older releases keep the same three values in a TaggedHolder.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new Q.f(uri, clipDescription, uri2);
        } else {
            this.target = new TaggedHolder(uri, clipDescription, uri2);
        }
    }

    public DispatchHolder(Context context, Uri uri) {
        this.kind = 5;
        // An unstable client is used so that a provider crash does not kill this process. It is
        // null when no provider serves the URI, and close() must be called to release it.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }


    public DispatchHolder(final ContentInfo contentInfo) {
        this.kind = 6;
        // Fails fast with a NullPointerException when contentInfo is null.
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }
}
