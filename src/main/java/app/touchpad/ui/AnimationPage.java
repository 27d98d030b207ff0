package app.touchpad.ui;

/**
 * A touchpad tutorial page whose demo animation can be started again from its first step (the
 * pager listeners call it when the page becomes the current one). The pages implement it through
 * TouchpadAdapter.OnPageSelectable.
 */
public interface AnimationPage {
    void restart();
}
