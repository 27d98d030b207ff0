/*
 * Keeps an agreement flag, type and info string in one of two stores chosen by
 * DiagMonUtils.getMode: when it returns 1 they live in an AgreementState object, otherwise in this
 * class's legacy fields. The mode is read again on every call, so each getter and agreeDefault use
 * whichever store matches the current mode. agreeDefault writes the default type and derives the
 * agreed flag from it.
 */
package app.agreement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

import app.diagmon.DiagMonUtils;

public final class AgreementManager {
    public final Context context;
    public boolean flagged = false;
    public String legacyAgreement = "";
    public boolean legacyAgreed;
    public String agreementType = "";
    public String versionName = "";
    public AgreementState state;

    public AgreementManager(Context context) {
        this.context = context;
        this.legacyAgreed = false;
        try {
            // If the package lookup throws NameNotFoundException, versionName keeps its
            // empty-string default.
            this.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The state object and its empty lists are created only if the mode was 1 at construction,
        // and the mode-1 branches below dereference it.
        if (DiagMonUtils.getMode(this.context) == 1) {
            state = new AgreementState();
            AgreementState agreementState = state;
            agreementState.agreed = false;
            agreementState.agreement = "";
            agreementState.agreementInfo = "";
            agreementState.agreedItems = new ArrayList();
            state.pendingItems = new ArrayList();
        }
    }

    public final boolean isAgreed() {
        if (DiagMonUtils.getMode(context) == 1) {
            return state.agreed;
        }
        return this.legacyAgreed;
    }

    public final String getAgreementType() {
        if (DiagMonUtils.getMode(context) == 1) {
            return state.agreement;
        }
        return this.agreementType;
    }

    public final void reset() {
        if (DiagMonUtils.getMode(context) == 1) {
            state.getClass();
        }
    }

    public final AgreementState getState() {
        if (DiagMonUtils.getMode(context) == 1) {
            return state;
        }
        // Callers get null outside mode 1, so they must check the result before using it.
        return null;
    }

    public final String getAgreementInfo() {
        if (DiagMonUtils.getMode(context) == 1) {
            return state.agreementInfo;
        }
        return this.legacyAgreement;
    }

    /**
     * The type is always "D" here. In mode 1 it passes the "S" mapping unchanged and reaches the
     * "Y"/"D" branch, which sets agreed to true. In other modes the "D" branch sets legacyAgreed
     * to true.
     */
    public final void agreeDefault() {
        agreementType = "D";
        if (DiagMonUtils.getMode(context) == 1) {
            state.agreement = agreementType;
            // "S" is treated as "Y"
            if (state.agreement.equals("S")) {
                state.agreement = "Y";
            }
            if (state.agreement.isEmpty()) {
                Log.w(DiagMonUtils.TAG, "Empty agreement");
                state.agreed = false;
            } else if (state.agreement.equals("Y") ||
                    state.agreement.equals("D")) {
                state.agreed = true;
            } else {
                Log.w(DiagMonUtils.TAG, "Wrong agreement : " + agreementType);
                state.agreed = false;
            }
        } else {
            if (agreementType.equals("S")) {
                legacyAgreed = true;
            } else if (agreementType.equals("D")) {
                legacyAgreed = true;
            } else {
                legacyAgreed = false;
            }
        }
    }
}
