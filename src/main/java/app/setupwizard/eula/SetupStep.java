package app.setupwizard.eula;

import android.os.Bundle;

/**
 * One screen of the setup flow: its layout, its view wiring and its Continue action.
 */
public interface SetupStep {

    /**
     * Called when the user taps "Continue" on this step.
     */
    void onContinue();

    /**
     * Resolve view references and install listeners, with the activity's
     * saved instance state.
     */
    void onCreateView(Bundle savedInstanceState);

    /**
     * @return The layout resource of this step.
     */
    int getLayoutId();
}
