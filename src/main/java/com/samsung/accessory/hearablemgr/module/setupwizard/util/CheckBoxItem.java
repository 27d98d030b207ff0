/*
 * Binds a row layout holding a check box, a title and an optional details text to one object that
 * sets, reads and toggles the box and redraws the title. The constructor looks up the views, wires
 * the click and checked-change handlers, then draws the title once. refresh and update only
 * forward to updateUI and setChecked. The title is rebuilt from the stored resource id on every
 * redraw, with its last bracketed stretch recoloured.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.util;

import android.content.Context;
import androidx.core.content.ContextCompat;
import com.samsung.accessory.fridaymgr.R;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

public class CheckBoxItem {
    private final View mItemView;
    private CheckBox mCheckBox;
    /** The same box as mCheckBox, for the setup-step callers that read it directly. */
    public CheckBox checkBox;
    private TextView mTextTitle;
    private int mTitleResId;

    public CheckBoxItem(View itemView, int titleResId, View.OnClickListener onClick, CompoundButton.OnCheckedChangeListener onCheckedChange, View.OnClickListener onDetail) {
        this.mItemView = itemView;
        setupCheckBox(itemView, onClick, onCheckedChange);
        setupTitleTextView(itemView, titleResId);
        setupDetailsTextView(itemView, onDetail);
        updateUI();
    }

    private void setupCheckBox(View itemView, final View.OnClickListener onClick, CompoundButton.OnCheckedChangeListener checkedChange) {
        this.mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        this.checkBox = this.mCheckBox;
        // A click anywhere on the row either goes to the supplied onClick or toggles the box. With
        // a listener, the box changes only if that listener changes it. With null, toggle flips it
        // and fires the checked-change listener set below.
        itemView.findViewById(com.samsung.accessory.fridaymgr.R.id.layout_checkbox_item).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (onClick != null) {
                    onClick.onClick(view);
                } else {
                    CheckBoxItem.this.mCheckBox.toggle();
                }
            }
        });
        this.mCheckBox.setOnCheckedChangeListener(checkedChange);
    }

    private void setupTitleTextView(View itemView, int titleResId) {
        // Only the id is kept; the string is looked up through the title's context each time
        // updateTitleTextView runs.
        this.mTitleResId = titleResId;
        this.mTextTitle = (TextView) itemView.findViewById(com.samsung.accessory.fridaymgr.R.id.text_title);
    }

    private void setupDetailsTextView(View itemView, View.OnClickListener onDetailClick) {
        TextView detailsText = (TextView) itemView.findViewById(com.samsung.accessory.fridaymgr.R.id.text_details);
        // The details view may be absent from the layout; then onDetail is never attached.
        if (detailsText != null) {
            // ORs bit 8 into the existing paint flags, keeping all other bits.
            detailsText.setPaintFlags(detailsText.getPaintFlags() | 8);
            detailsText.setOnClickListener(onDetailClick);
        }
    }

    public void setChecked(boolean checked) {
        this.mCheckBox.setChecked(checked);
    }

    public boolean isChecked() {
        return this.mCheckBox.isChecked();
    }

    public void updateUI() {
        updateTitleTextView();
    }

    /** Redraws the title; the name the setup steps call. */
    public void refresh() {
        updateUI();
    }

    /** Sets the box; the name the setup steps call. */
    public void update(boolean checked) {
        setChecked(checked);
    }

    public View getView() {
        return this.mItemView;
    }

    private void updateTitleTextView() {
        Context context = this.mTextTitle.getContext();
        SpannableStringBuilder titleText = createOptionalSpanString(context, context.getString(this.mTitleResId));
        this.mTextTitle.setText(titleText);
    }

    private static SpannableStringBuilder createOptionalSpanString(Context context, String text) {
        // lastIndexOf with a character code finds the final occurrence of each of the two
        // characters. If either is missing, it returns -1 and the text is left unstyled.
        int startIndex = text.lastIndexOf(40);
        int endIndex = text.lastIndexOf(41);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (startIndex != -1 && endIndex != -1) {
            // The colour is the description text colour passed through UiUtil.alphaColor with a
            // factor of 0.5f.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(UiUtil.alphaColor(ContextCompat.getColor(context, com.samsung.accessory.fridaymgr.R.color.color_description_text), 0.5f));
            // setSpan's end is exclusive, hence endIndex + 1. For example, with startIndex 6 and
            // endIndex 12, the span covers 6 up to 13, so characters 6 through 12 inclusive take
            // the colour.
            spannableStringBuilder.setSpan(colorSpan, startIndex, endIndex + 1, 33);
        }
        return spannableStringBuilder;
    }
}
