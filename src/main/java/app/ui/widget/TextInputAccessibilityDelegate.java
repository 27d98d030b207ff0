/*
 * Describes a TextInputLayout's field to accessibility services. It fills in typed text, hint,
 * placeholder, error, maximum length and label links from the layout's current state. It then
 * passes the node info and events on to the object from layout.c.b(). API level checks choose
 * between native hint fields and folding the hint into the text.
 */
package app.ui.widget;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import accessibility.NodeInfoWrapper;
import helper.FotaChannel;
import viewhelper.AccessibilityDelegateBase;
import widgets.EnumKey;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {

    public final TextInputLayout textInputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void onInitializeNodeInfo(View view, NodeInfoWrapper nodeInfoWrapper) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoWrapper.nodeInfo;
        // The base node info is filled in first so that the calls below override it.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout layout = this.textInputLayout;
        EditText editText = layout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = layout.getHint();
        CharSequence error = layout.getError();
        CharSequence placeholderText = layout.getPlaceholderText();
        int counterMaxLength = layout.getCounterMaxLength();
        CharSequence counterOverflowDescription = layout.getCounterOverflowDescription();
        boolean isEmpty = TextUtils.isEmpty(text);
        boolean z = !isEmpty;
        boolean isEmpty2 = TextUtils.isEmpty(hint);
        boolean z2 = !isEmpty2;
        boolean z3 = !layout.t0;
        boolean isEmpty3 = TextUtils.isEmpty(error);
        // True when there is an error or a counter-overflow description to report.
        boolean z4 = (isEmpty3 && TextUtils.isEmpty(counterOverflowDescription)) ? false : true;
        String charSequence = z2 ? hint.toString() : "";
        IndicatorArea indicatorArea = layout.b_2;
        View view2 = indicatorArea.primaryView;
        // Visibility 0 is View.VISIBLE; a visible primary view becomes the node's label target,
        // otherwise the fallback view is linked.
        if (view2.getVisibility() == 0) {
            accessibilityNodeInfo.setLabelFor(view2);
            if (Build.VERSION.SDK_INT >= 22) {
                FotaChannel.linkAccessibility(view2, accessibilityNodeInfo);
            }
        } else if (Build.VERSION.SDK_INT >= 22) {
            FotaChannel.linkAccessibility(indicatorArea.fallbackView, accessibilityNodeInfo);
        }
        // Text priority is typed text, then hint, then placeholder; for example, with empty text,
        // hint "Email", placeholder "Required" and z3 true, the text becomes "Email, Required".
        if (z) {
            nodeInfoWrapper.setText(text);
        } else if (!TextUtils.isEmpty(charSequence)) {
            nodeInfoWrapper.setText(charSequence);
            if (z3 && placeholderText != null) {
                nodeInfoWrapper.setText(charSequence + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            nodeInfoWrapper.setText(placeholderText);
        }
        // From API 26 the hint has its own field; below that, it is appended to the text, giving
        // "abc, Email" when "abc" is typed.
        if (!TextUtils.isEmpty(charSequence)) {
            if (Build.VERSION.SDK_INT >= 26) {
                nodeInfoWrapper.setHintText(charSequence);
            } else {
                nodeInfoWrapper.setText(z ? text + ", " + charSequence : charSequence);
            }
            if (Build.VERSION.SDK_INT >= 26) {
                // Showing hint text is true only while the field is empty.
                accessibilityNodeInfo.setShowingHintText(isEmpty);
            } else {
                nodeInfoWrapper.setBooleanProperty(4, isEmpty);
            }
        }
        // The max length is reported only when the text length equals the counter limit exactly;
        // with a limit of 10, ten characters report 10 and nine report -1.
        accessibilityNodeInfo.setMaxTextLength((text == null || text.length() != counterMaxLength) ? -1 : counterMaxLength);
        if (z4) {
            // The error text wins over the counter-overflow description when both are set.
            accessibilityNodeInfo.setError(!isEmpty3 ? error : counterOverflowDescription);
        }
        EnumKey enumKey = layout.j.y;
        if (enumKey != null) {
            accessibilityNodeInfo.setLabelFor(enumKey);
        }
        // Runs last, so it sees every field set above.
        layout.c.b().n(nodeInfoWrapper);
    }

    @Override
    public final void onAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onAccessibilityEvent(view, accessibilityEvent);
        // The base handling runs before the event is forwarded.
        this.textInputLayout.c.b().o(accessibilityEvent);
    }
}
