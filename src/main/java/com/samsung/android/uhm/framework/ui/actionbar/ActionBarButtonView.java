/*
 * A Button that can draw a resource icon centred on its face. When an icon is set, the text is
 * shifted right by half the icon width and the measured height grows to fit the icon plus padding.
 */
package com.samsung.android.uhm.framework.ui.actionbar;

import app.receiver.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ActionBarButtonView extends Button {

    public Drawable actionIcon;
    public int actionButtonIndex;
    public final Context context;

    public ActionBarButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.setMinimumWidth(0);
        this.setMinWidth(0);
    }

    public int getActionButtonIndex() {
        return actionButtonIndex;
    }

    /**
     * Text is drawn first on a canvas shifted right by half the icon width. The canvas is restored
     * before the icon is drawn, so the icon offset starts from the origin. The icon's x uses
     * integer division: a 100 px view with a 24 px icon places it at 50 - 12 = 38.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (actionIcon == null) {
            super.onDraw(canvas);
        } else {
            canvas.save();
            canvas.translate(actionIcon.getIntrinsicWidth() / 2.0F, 0F);
            super.onDraw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate((float) (getWidth() / 2 - actionIcon.getIntrinsicWidth() / 2), ((float) getHeight() - (float) actionIcon.getIntrinsicHeight()) / 2);
            actionIcon.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (actionIcon == null) {
            return;
        }
        int measuredHeight = this.getMeasuredHeight();
        int contentHeight = actionIcon.getIntrinsicHeight() + getPaddingTop();
        // The height becomes the larger of the normal measure and the icon height plus top and
        // bottom padding. For example, a 24 px icon with 8 px padding on each side forces at least
        // 40 px.
        int expectMeasureHeight = Math.max(measuredHeight, contentHeight + getPaddingBottom());
        setMeasuredDimension(getMeasuredWidth(), expectMeasureHeight);
    }

    public void setActionButtonIndex(int actionButtonIndex) {
        this.actionButtonIndex = actionButtonIndex;
    }

    /**
     * Ids of zero or below are ignored and leave any earlier icon in place. The bounds are fixed
     * at the intrinsic size because onDraw places the icon only by translating the canvas.
     */
    public void setActionIcon(int resId) {
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                this.actionIcon = drawable;
            }
        }
    }

    public void setContentDescriptionStringid(int contentDescriptionStringid) {
        String contentDescriptionStr = context.getResources().getString(contentDescriptionStringid);
        Logger.debug("ActionBarButtonView", "setContentDescriptionStringid contentDescriptionStr = " + contentDescriptionStr);
        setContentDescription(contentDescriptionStr);
    }
}
