/*
 * Handles single clicks for two setup wizard screens, choosing the action by the kind given to the
 * constructor and casting the stored fragment to the screen that action needs. Kinds 0 to 2 act on
 * the personal-information consent screen: show its info dialog, skip, or continue. Any other kind
 * acts on the EULA screen, either continuing at once or first requesting missing permissions.
 */
package app.setupwizard.eula;

import android.view.View;

import app.friday.TaskHolder;
import app.friday.util3.FridayUtil;
import app.friday.util3.FridayUtils;
import app.receiver.Logger;
import app.ui.base.SingleClickListener;
import androidx.appcompat.app.AlertDialog;
import permission.PermissionHelper;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;
import com.samsung.accessory.fridaymgr.R;

// Shared click listener for the setup wizard screens; kind selects the action.
public final class ClickListener extends SingleClickListener {
   public final int kind;
   /**
    * Must be a UsePersonalInformationForActivity for kinds 0 to 2 and a SetupWizardEULAActivity
    * otherwise, or the matching cast throws ClassCastException.
    */
   public final BaseFragment fragment;

   public ClickListener(BaseFragment baseFragment, int i) {
      super();
      this.kind = i;
      this.fragment = baseFragment;
   }

   @Override
   public final void onSingleClick(View view) {
      switch (this.kind) {
         case 0:
            UsePersonalInformationForActivity usePersonalInformationForActivity = (UsePersonalInformationForActivity) this.fragment;
            TaskHolder taskHolder = usePersonalInformationForActivity.infoHelper;
            // A new dialog is built only when none exists yet or the last one is no longer
            // showing, so repeated taps never stack dialogs.
            if (taskHolder == null || !((AlertDialog) taskHolder.target).isShowing()) {
               TaskHolder infoHelper = new TaskHolder(usePersonalInformationForActivity.requireActivity(), usePersonalInformationForActivity.getString(R.string.collection_and_use_of_personal_information), usePersonalInformationForActivity.getString(R.string.china_msg_use_personal_info));
               // Replaces the previous holder, so the showing check on the next tap looks at this
               // dialog.
               usePersonalInformationForActivity.infoHelper = infoHelper;
               // The background is applied before show(), while the dialog is not yet on screen.
               FridayUtil.applyDialogBackground2((AlertDialog) infoHelper.target);
               ((AlertDialog) usePersonalInformationForActivity.infoHelper.target).show();
               return;
            }
            return;
         case 1:
            UsePersonalInformationForActivity usePersonalInformationForActivity2 = (UsePersonalInformationForActivity) this.fragment;
            usePersonalInformationForActivity2.getClass();
            Logger.log("Friday_UsePersonalInformationForActivity", "onClickSkip()");
            Logger.log("Friday_UsePersonalInformationForActivity", "_continue() : false");
            // Skip and continue differ only in the flag passed here: false for skip, true for
            // continue.
            BaseSetupStep.continueToNextStep2(usePersonalInformationForActivity2.requireActivity(), false);
            return;
         case 2:
            UsePersonalInformationForActivity usePersonalInformationForActivity3 = (UsePersonalInformationForActivity) this.fragment;
            usePersonalInformationForActivity3.getClass();
            Logger.log("Friday_UsePersonalInformationForActivity", "onClickContinue()");
            Logger.log("Friday_UsePersonalInformationForActivity", "_continue() : true");
            BaseSetupStep.continueToNextStep2(usePersonalInformationForActivity3.requireActivity(), true);
            return;
         // Every kind other than 0, 1 and 2 lands here.
         default:
            SetupWizardEULAActivity setupWizardEULAActivity = (SetupWizardEULAActivity) this.fragment;
            // The preference picks which permission set must be held: the first-system set when it
            // is true, the required set when it is false.
            if (!FridayUtils.getBooleanPreference("request_permission_first_system")) {
               PermissionHelper.getInstance();
               if (!PermissionHelper.hasPermissions(setupWizardEULAActivity.requireActivity(), PermissionHelper.getRequiredPermissions())) {
                  // With any permission in the chosen set missing, checkBeforeContinue is not
                  // called; permissions are requested and permissionCheckPending is set instead.
                  setupWizardEULAActivity.requestPermissionsIfNeeded();
                  setupWizardEULAActivity.permissionCheckPending = true;
               } else {
                  setupWizardEULAActivity.checkBeforeContinue();
               }
            } else {
               PermissionHelper.getInstance();
               if (!PermissionHelper.hasPermissions(setupWizardEULAActivity.requireActivity(), PermissionHelper.getFirstSystemPermissions())) {
                  setupWizardEULAActivity.requestPermissionsIfNeeded();
                  setupWizardEULAActivity.permissionCheckPending = true;
               } else {
                  setupWizardEULAActivity.checkBeforeContinue();
               }
            }
            return;
      }
   }
}
