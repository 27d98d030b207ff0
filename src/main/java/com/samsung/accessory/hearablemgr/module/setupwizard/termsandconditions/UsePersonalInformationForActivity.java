/*
 * Shows a setup-wizard consent screen with two question headers, two checkbox rows and a Next
 * button, and keeps the Next button and secondary row tied to the main checkbox. onActivityCreated
 * looks up the views through the host activity, wires their listeners and sets the main checkbox
 * from the diagnostic logging setting. onResume then fills in the texts and copies the main
 * checkbox state to the secondary row and the Next button. onResume therefore relies on
 * onActivityCreated having run with a non-null activity.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;

import app.friday.TaskHolder;

import app.setupwizard.eula.ClickDispatcher;
import app.setupwizard.eula.CheckedChangeListener;
import app.setupwizard.eula.ClickListener;

import app.receiver.Logger;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.friday.utils.Util;

public class UsePersonalInformationForActivity extends BaseFragment {
    public CheckBoxItem mainConsentRow;
    public CheckBoxItem secondaryConsentRow;
    public TaskHolder infoHelper;
    public TextView detailText;
    public TextView headerText;
    public Button nextButton;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.d("Friday_UsePersonalInformationForActivity", "onCreateView()");
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.activity_use_personal_information, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        Logger.d("Friday_UsePersonalInformationForActivity", "onActivityCreated()");
        super.onActivityCreated(bundle);
        // Views are found through the activity rather than the fragment's own view, so they must
        // already be in the activity's hierarchy.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.headerText = (TextView) activity.findViewById(R.id.txt_question1_header);
            this.detailText = (TextView) activity.findViewById(R.id.txt_question1_desc);
            // The main row is the only row with a checked-change listener; its checked and click
            // listeners both use index 0.
            this.mainConsentRow = new CheckBoxItem(activity.findViewById(R.id.checkbox_layout1), R.string.use_pi_for_activity_checkbox_text, null, new CheckedChangeListener(0, this), new ClickListener(this, 0));
            // The secondary row gets only a ClickDispatcher with index 2 and no checked-change or
            // click listener.
            this.secondaryConsentRow = new CheckBoxItem(activity.findViewById(R.id.checkbox_layout2), R.string.use_pi_for_activity_sub_checkbox_text, new ClickDispatcher(2, this), null, null);
            ((TextView) activity.findViewById(R.id.txt_question2_header)).setOnClickListener(new ClickListener(this, 1));
            Button button = (Button) activity.findViewById(R.id.next);
            this.nextButton = button;
            // The question-2 header and the Next button share the ClickListener type with indices
            // 1 and 2, so each index selects the handling for one view.
            button.setOnClickListener(new ClickListener(this, 2));
            this.mainConsentRow.setChecked(Util.getDiagnosticLoggingInfo());
            return;
        }
        // No views are bound in this case, so the fields that onResume reads stay null.
        Log.e("Friday_UsePersonalInformationForActivity", "onActivityCreated() : activity == null");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Logger.d("Friday_UsePersonalInformationForActivity", "onCreate()");
        super.onCreate(bundle);
    }

    @Override
    public final void onResume() {
        Logger.d("Friday_UsePersonalInformationForActivity", "onResume()");
        super.onResume();
        Logger.d("Friday_UsePersonalInformationForActivity", "updateUI()");
        // The product name string is passed as the format argument of the label string; the same
        // is done for the body below.
        this.headerText.setText(getString(R.string.use_pi_for_activity_label, getString(R.string.common_galaxy_wearable)));
        this.detailText.setText(getString(R.string.use_pi_for_activity_body, getString(R.string.common_galaxy_wearable)) + "\n");
        // The main row is refreshed first so the next two lines read its current state. For
        // example, an unchecked main box leaves the secondary row unchecked and Next disabled.
        this.mainConsentRow.refresh();
        this.secondaryConsentRow.setChecked(((CheckBox) this.mainConsentRow.checkBox).isChecked());
        this.nextButton.setEnabled(((CheckBox) this.mainConsentRow.checkBox).isChecked());
    }
}
