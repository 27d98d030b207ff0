/*
 * Shows a short text message in a rounded box over a view hierarchy, then fades it out and
 * detaches it. make() finds a host ViewGroup, attaches a full-size, invisible SimpleSnackbarLayer
 * to it and wraps that layer. show() starts a fade-in together with a delayed fade-out, and the
 * fade-out's end removes the layer. dismiss() cancels that pending fade-out and fades out from the
 * current alpha instead. mShown and mDismissed are only ever set to true, under the instance lock,
 * so each instance is shown at most once and dismissed at most once.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import seccompat.android.util.Log;

public class SimpleSnackbar {
    private static final String TAG = "Friday_" + SimpleSnackbar.class.getSimpleName();

    /**
     * getDuration() treats only LENGTH_LONG as long, so LENGTH_SHORT and any other value get the
     * short display time.
     */
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    /**
     * Display times and fade length are in milliseconds.
     */
    private static final long DURATION_SHOW_SHORT = 2000L;
    private static final long DURATION_SHOW_LONG = 3500L;
    private static final long DURATION_FADE_IN_OUT = 500L;

    @NonNull
    private final View mFrame;
    private final int mLengthMode;
    /**
     * Stays null until show() runs, which is why dismiss() checks it before cancelling.
     */
    private boolean mShown = false;
    private boolean mDismissed = false;
    private ValueAnimator mAnimatorAutoDismiss = null;

    private SimpleSnackbar(@NonNull final View frame, final int lengthMode) {
        mFrame = frame;
        mLengthMode = lengthMode;
    }

    /**
     * Tries three hosts in order: the content frame found under the view, then the view itself if
     * it is a ViewGroup, then its parent; with none of these it returns null and adds nothing. The
     * new layer is appended as the host's last child and stays attached but invisible until show()
     * or dismiss() removes it.
     */
    @Nullable
    public static SimpleSnackbar make(@NonNull final View view, @NonNull final CharSequence text,
                                      final int lengthMode) {
        ViewGroup decorView = view.findViewById(android.R.id.content);
        if (decorView == null) {
            decorView = toViewGroup(view);
        }
        if (decorView == null) {
            decorView = getParentViewGroupFrom(view);
        }

        if (decorView == null) {
            return null;
        }

        SimpleSnackbarLayer pillLayer = new SimpleSnackbarLayer(view.getContext(), text);
        decorView.addView(pillLayer);

        return new SimpleSnackbar(pillLayer, lengthMode);
    }

    private static ViewGroup toViewGroup(final View view) {
        return (view instanceof ViewGroup) ? (ViewGroup) view : null;
    }

    private static ViewGroup getParentViewGroupFrom(@NonNull final View view) {
        return (view.getParent() instanceof ViewGroup) ? (ViewGroup) view.getParent() : null;
    }
    
    /**
     * Both animators are started together, so the fade-out delay counts from this call. For
     * LENGTH_SHORT the fade-in runs over 0–500 ms, the text is fully shown until 2500 ms (2000 +
     * 500), and it has faded out by 3000 ms. For LENGTH_LONG the fade-out runs over 4000–4500 ms.
     * A second call returns at once.
     */
    public synchronized void show() {
        Log.d(TAG, "show() : " + mShown);
        if (mShown) {
            return;
        }
        
        mShown = true;

        final ValueAnimator animatorShow = createAlphaAnimator(0f, 1f);
        animatorShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                // The layer is created INVISIBLE, so it must be made visible here or the fade-in
                // would have no effect.
                mFrame.setVisibility(View.VISIBLE);
            }
        });

        // Fades out automatically once the fade-in and the display time have passed
        mAnimatorAutoDismiss = createAlphaAnimator(1f, 0f);
        mAnimatorAutoDismiss.setStartDelay(getDuration() + DURATION_FADE_IN_OUT);
        mAnimatorAutoDismiss.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel() reports onAnimationEnd after onAnimationCancel. This flag
            // stops onFinish() from running here when dismiss() has cancelled the fade and will
            // run onFinish() itself.
            boolean cancelled = false;

            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                // Once the automatic fade-out starts, isShown() returns false and a later
                // dismiss() returns without doing anything.
                setDismissed(true);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    onFinish();
                }
            }
        });

        animatorShow.start();
        mAnimatorAutoDismiss.start();
    }

    /**
     * The fade-out time scales with the current alpha. At alpha 0.6 it lasts 300 ms (0.6 × 500),
     * at full alpha 500 ms, and at alpha 0 it ends at once. If this is called before show(), the
     * layer's default alpha of 1 gives a 500 ms fade of an invisible layer before it is removed.
     */
    public synchronized void dismiss() {
        Log.d(TAG, "dismiss()");
        if (mDismissed) {
            return;
        }

        setDismissed(true);
        if (mAnimatorAutoDismiss != null) {
            mAnimatorAutoDismiss.cancel();
        }

        final ValueAnimator animatorTemp = createAlphaAnimator(mFrame.getAlpha(), 0F);
        animatorTemp.setDuration((long) (mFrame.getAlpha() * (double) DURATION_FADE_IN_OUT));
        animatorTemp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                onFinish();
            }
        });

        animatorTemp.start();
    }

    /**
     * True only from show() until a dismissal starts, whether by dismiss() or by the automatic
     * fade-out.
     */
    public synchronized boolean isShown() {
        return mShown && !mDismissed;
    }

    /**
     * Every animator writes its value straight into the layer's alpha, so the last one to update
     * sets what is drawn. The 500 ms duration set here is overridden by dismiss().
     */
    private ValueAnimator createAlphaAnimator(final float from, final float to) {
        ValueAnimator ret = ValueAnimator.ofFloat(from, to);
        ret.setDuration(DURATION_FADE_IN_OUT);
        ret.setInterpolator(new LinearInterpolator());
        ret.addUpdateListener(valueAnimator -> {
            mFrame.setAlpha((float) valueAnimator.getAnimatedValue());
        });
        return ret;
    }

    private long getDuration() {
        return mLengthMode == LENGTH_LONG ? DURATION_SHOW_LONG : DURATION_SHOW_SHORT;
    }

    private synchronized void setDismissed(final boolean dismissed) {
        mDismissed = dismissed;
    }

    /**
     * If the layer is already detached, getParent() returns null and the cast-and-remove throws.
     * Any such failure is logged, not propagated.
     */
    private void onFinish() {
        try {
            mFrame.setVisibility(View.INVISIBLE);
            ((ViewGroup) mFrame.getParent()).removeView(mFrame);
        } catch (Throwable t) {
            Log.e(TAG, "onFinish() : Exception : " + t);
        }
    }

    /**
     * Fills its parent and holds one background frame pinned to the bottom centre, with the text
     * inside it. It starts INVISIBLE so nothing appears until show() fades it in.
     */
    static class SimpleSnackbarLayer extends FrameLayout {
        private static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
        private static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

        public SimpleSnackbarLayer(final Context context, @NonNull final CharSequence text) {
            super(context);

            setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

            final Drawable backgroundDrawable = createBackgroundDrawable(context);
            final TextView textView = createTextView(context, text);
            final FrameLayout backgroundFrame = createBackgroundFrame(context, backgroundDrawable, textView);

            addView(backgroundFrame);
            setVisibility(View.INVISIBLE);
        }

        private Drawable createBackgroundDrawable(final Context context) {
            final GradientDrawable frameDrawable = new GradientDrawable();
            frameDrawable.setShape(GradientDrawable.RECTANGLE);
            // A 22 dp radius is half of the 44 dp minimum height, which gives a one-line message
            // fully rounded ends.
            frameDrawable.setCornerRadius(dpToPx(context, 22));
            frameDrawable.setColor(Color.parseColor("#E64D4D4D"));
            return frameDrawable;
        }

        private TextView createTextView(final Context context, final CharSequence text) {
            final TextView textView = new TextView(context);
            final LayoutParams textLp = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER);
            // Padding of the text inside the box: 20 dp on the left and right, 12 dp on the top
            // and bottom.
            textLp.setMargins(dpToPx(context, 20), dpToPx(context, 12), dpToPx(context, 20), dpToPx(context, 12));
            textView.setLayoutParams(textLp);

            textView.setTypeface(Typeface.create("sec-roboto-light", Typeface.NORMAL));
            textView.setTextColor(Color.parseColor("#fafafa"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            textView.setLineSpacing(spToPx(context, 1), 1f);

            textView.setText(text);
            return textView;
        }

        private FrameLayout createBackgroundFrame(final Context context, final Drawable background,
                                                  final TextView contentView) {
            FrameLayout frame = new FrameLayout(context);
            // Places the box at the bottom centre of the full-size layer, 30 dp from each side and
            // 17 dp above the bottom edge.
            LayoutParams backgroundLp = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
            backgroundLp.setMargins(dpToPx(context, 30), dpToPx(context, 17), dpToPx(context, 30), dpToPx(context, 17));
            frame.setLayoutParams(backgroundLp);

            frame.setMinimumHeight(dpToPx(context, 44));
            frame.setBackground(background);
            frame.addView(contentView);
            return frame;
        }

        /**
         * The cast truncates. For example, 22 dp at a density of 2.625 gives 57.75, which becomes
         * 57 px.
         */
        private static int dpToPx(final Context context, final float dp) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        }

        private static int spToPx(final Context context, final float sp) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
        }

        /**
         * Shadows the inherited FrameLayout.LayoutParams name inside the layer, so the
         * three-argument width, height and gravity constructor is used throughout.
         */
        private static class LayoutParams extends FrameLayout.LayoutParams {
            public LayoutParams(final int width, final int height, final int gravity) {
                super(width, height, gravity);
            }
        }
    }
}
