package app.setupwizard.eula;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import app.friday.util3.FridayUtils;
import app.receiver.Logger;
import app.ui.anim.TaggedRunnable;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardNotificationManageActivity;

/**
 * Shared base class for {@link SetupStep} implementations that sets up the
 * description {@link TextView}, a default "Continue" handler, and a static
 * {@link #continueToNextStep2(Activity, boolean)} helper that opens the
 * notification step with a slide transition. Subclasses implement
 * {@link SetupStep#getLayoutId()} and extend {@link SetupStep#onCreateView(Bundle)}
 * for their specific views and content.
 */
public abstract class BaseSetupStep implements SetupStep {

    public static final String TAG = "Friday_" + BaseSetupStep.class.getSimpleName();

    /** Host activity. */
    public final Activity activity;
    /** Typed reference to the hosting activity for wizard-specific wiring. */
    public final SetupWizardEULAActivity wizardActivity;
    public TextView descriptionView;
    public CheckBoxItem agreeCheckItem;

    public BaseSetupStep(FragmentActivity activity, SetupWizardEULAActivity wizardActivity) {
        this.activity = activity;
        this.wizardActivity = wizardActivity;
    }

    /**
     * Resolve shared views. Subclasses should call {@code super.onCreateView(bundle)}
     * first, then install their {@link CheckBoxItem} listeners and footer click
     * handlers.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The description holds clickable spans. LinkMovementMethod is what makes them respond to
        // taps.
        descriptionView = (TextView) activity.findViewById(R.id.text_description);
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());

        // The Handler uses the calling thread's looper. The posted TaggedRunnable runs after
        // onCreateView returns, so views that subclasses set up after the super call already exist
        // by then.
        Handler handler = new Handler();
        handler.post(new TaggedRunnable(1, this));
    }


    /**
     * Logs the choice and opens the notification step. It then records the diagnostic logging
     * setting and sends the page and the event, with isChecked as "1" or "0".
     */
    public static void continueToNextStep2(Activity activity, boolean isChecked) {
        StringBuilder sb = new StringBuilder("continueToNextStep() : ");
        sb.append(isChecked);
        Logger.log(TAG, sb.toString());
        SetupWizardEULAActivity.startSetupFragment(activity, SetupWizardNotificationManageActivity.class);
        Util.setDiagnosticLoggingInfo(isChecked);
        
        FridayUtils.sendPage2("553");
        FridayUtils.sendEvent2("5130", "553", null, isChecked ? "1" : "0");
        // Called right after the start so that the slide animation applies to that transition.
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Default click behaviour: continues with the checked state of
     * {@link #agreeCheckItem}, or {@code false} when there is none.
     */
    @Override
    public void onContinue() {
        Logger.log(TAG, "onClickContinue()");
        // A step without agreeCheckItem counts as not consenting.
        boolean isSendDiagnosticInfo = agreeCheckItem != null && ((CheckBox) agreeCheckItem.checkBox).isChecked();
        continueToNextStep2(activity, isSendDiagnosticInfo);
    }

    /**
     * Moves on from the notification-access dialog without granting access (its "later" button).
     * The dialog is not shown again, because its flag was set when it opened.
     */
    public void advance() {
        onContinue();
    }

    /** Same as {@link #advance()}, for the dialog being cancelled (back key). */
    public void cancel() {
        onContinue();
    }
}
