/*
 * Supplies the password-toggle end icon for an input layout, along with its content description
 * and a click listener. It keeps a reference to the EditText and decides whether the password is
 * shown by checking the field's transformation method. Hiding installs
 * PasswordTransformationMethod. setEditText and update both refresh the icon state.
 */
package app.ui.widget;

import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.setupwizard.eula.ClickDispatcher;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class PasswordToggleDelegate extends EnumValueProto {
    public final ClickDispatcher iconClickListener;
    public EditText editText;
    public int iconResId;

    /**
     * A non-zero i10 replaces the default eye drawable; 0 keeps it.
     */
    public PasswordToggleDelegate(InputLayout inputLayout, int i10) {
        super(inputLayout);
        this.iconResId = DrawableIds.design_password_eye;
        // One listener is created per delegate and returned by every getOnIconClickListener call.
        this.iconClickListener = new ClickDispatcher(5, this);
        if (i10 != 0) {
            this.iconResId = i10;
        }
    }

    @Override
    public final void update() {
        refreshIconState();
    }

    @Override
    public final int getIconContentDescription() {
        return StringIds.password_toggle_content_description;
    }

    @Override
    public final int getIconResId() {
        return this.iconResId;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.iconClickListener;
    }

    @Override
    public final boolean isIconEnabled() {
        return true;
    }

    @Override
    public final boolean isPasswordVisible() {
        TextView editText = this.editText;
        // Counts as visible when no EditText is attached yet, or when its transformation is
        // anything other than a PasswordTransformationMethod, including null.
        return !(editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public final void hidePasswordIfNeeded() {
        TextView editText = this.editText;
        if (editText != null) {
            // Masks only when the input type equals one of these four values exactly; any other
            // type is left unmasked.
            if (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224) {
                this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    public final void hidePassword() {
        // Unlike hidePasswordIfNeeded, this masks whatever the input type is. It does nothing
        // before setEditText has attached a field.
        TextView editText = this.editText;
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
