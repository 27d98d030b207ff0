/*
 * A circular dial control: it draws an arc with one indicator per index and a dot for the current
 * index, and it turns touches into a snapped index that it reports to the listener. setDataSize
 * builds two maps between path angle and index. updateAngles turns currentIndex into the dot's
 * angle. onLayout fixes the size and arc bounds once, and onDraw and onTouchEvent both depend on
 * them. Nothing is drawn and touches are ignored until setDataSize gives a nonzero count.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import app.receiver.Logger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.samsung.accessory.fridaymgr.R;

import app.cards.EqualizerCard;

import app.friday.util3.FridayUtils;

import app.stub.DebugLog;

import java.util.TreeMap;

public class DialView extends ViewGroup {
    public boolean rtl;
    public int viewSize;
    public final float dotRadius;
    /**
     * Space kept between the arc and the view edge for the dot and its touch margin; with the
     * default dotRadius of 10 this is 10 + 12 = 22.
     */
    public final float touchRadius;
    public final float indicatorRadius;
    public final float arcInset;
    public final float sweepAngle;
    public final Paint onArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint offArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint onDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint offDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint offIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint onIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sorted by angle so that onTouchEvent can find the neighbouring indices with floorKey and
     * higherKey; indexToAngle serves drawing and updateAngles.
     */
    public final TreeMap<Float, Integer> angleToIndex = new TreeMap<>();
    public final TreeMap<Integer, Float> indexToAngle = new TreeMap<>();
    public final RectF arcBounds = new RectF();
    public int dataSize;
    public boolean dialOn;
    public int currentIndex;
    public float startAngle;
    /**
     * Degrees along the dial from the start of the sweep, from 0 to sweepAngle.
     */
    public float pathAngle;
    /**
     * Radians in the usual maths orientation (counterclockwise, y up), fed straight into cos and
     * sin in onDraw.
     */
    public double dotAngle;
    public DialEventListener listener;

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DialView);
        // Attributes are read by their index within the DialView styleable, and the fallback
        // values apply when an attribute is unset.
        dotRadius = typedArray.getDimension(5, 10.0f);
        indicatorRadius = typedArray.getDimension(8, 1.5f);
        touchRadius = dotRadius * 1.2f;
        arcInset = dotRadius + touchRadius;
        sweepAngle = typedArray.getInteger(14, 360);

        onArcPaint.setStyle(Paint.Style.STROKE);
        onArcPaint.setColor(typedArray.getColor(1, 0xff000000));
        onArcPaint.setStrokeWidth(typedArray.getDimension(2, 3.0f));
        onArcPaint.setStrokeCap(Paint.Cap.ROUND);
        offArcPaint.setStyle(Paint.Style.STROKE);
        offArcPaint.setColor(typedArray.getColor(0, 0xff000000));
        offArcPaint.setStrokeWidth(typedArray.getDimension(2, 3.0f));
        offArcPaint.setStrokeCap(Paint.Cap.ROUND);
        onDotPaint.setStyle(Paint.Style.FILL);
        onDotPaint.setColor(typedArray.getColor(4, 0xff000000));
        offDotPaint.setStyle(Paint.Style.FILL);
        offDotPaint.setColor(typedArray.getColor(3, 0xff000000));
        offIndicatorPaint.setStyle(Paint.Style.FILL);
        offIndicatorPaint.setColor(typedArray.getColor(6, 0xff000000));
        onIndicatorPaint.setStyle(Paint.Style.FILL);
        onIndicatorPaint.setColor(typedArray.getColor(7, 0xff000000));
        typedArray.recycle();
    }

    // Moves the dot to the angle of the current index.
    public final void updateAngles() {
        try {
            // An index missing from indexToAngle, for example before setDataSize, unboxes null and
            // throws; the catch only logs, so pathAngle and dotAngle keep their old values.
            pathAngle = indexToAngle.get(currentIndex);
            // Negation turns the clockwise canvas angle into a maths angle. With sweep 360,
            // startAngle is -270, so path 0 gives 270°, which is straight below the centre.
            dotAngle = Math.toRadians(-startAngle - pathAngle);
        } catch (NullPointerException e) {
            Logger.log("Friday_DialView", "mPathAngle: " + pathAngle);
            Logger.log("Friday_DialView", "mIndexMap: " + indexToAngle);
            Logger.log("Friday_DialView", "mCurrentIndex: " + currentIndex);
            Logger.log("Friday_DialView", "mDotAngle: " + dotAngle);
            Logger.log("Friday_DialView", "mStartAngle: " + startAngle);
            Logger.log("Friday_DialView", "mPathAngle: " + pathAngle);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataSize == 0) return;
        // The centre is viewSize/2 on both axes, and y is subtracted because screen y grows
        // downward.
        float dotX = viewSize / 2.0f +
                arcBounds.width() / 2.0f * (float) Math.cos(dotAngle);
        float dotY = viewSize / 2.0f -
                arcBounds.height() / 2.0f * (float) Math.sin(dotAngle);
        if (dialOn) {
            // The arc is drawn 3° beyond each end so that it reaches past the first and last
            // indicators.
            canvas.drawArc(arcBounds, startAngle - 3.0f, sweepAngle + 6.0f,
                    false, onArcPaint);
            for (int i = 0; i < dataSize; i++) {
                double indicatorAngle = Math.toRadians(-startAngle - indexToAngle.get(i));
                float indicatorX = viewSize / 2.0f +
                        arcBounds.width() / 2.0f * (float) Math.cos(indicatorAngle);
                float indicatorY = viewSize / 2.0f -
                        arcBounds.height() / 2.0f * (float) Math.sin(indicatorAngle);
                canvas.drawCircle(indicatorX, indicatorY, indicatorRadius, onIndicatorPaint);
            }
            canvas.drawCircle(dotX, dotY, dotRadius, onDotPaint);
        } else {
            canvas.drawArc(arcBounds, startAngle - 3.0f, sweepAngle + 6.0f,
                    false, offArcPaint);
            for (int i = 0; i < dataSize; i++) {
                double indicatorAngle = Math.toRadians(-startAngle - indexToAngle.get(i));
                float indicatorX = viewSize / 2.0f +
                        arcBounds.width() / 2.0f * (float) Math.cos(indicatorAngle);
                float indicatorY = viewSize / 2.0f -
                        arcBounds.height() / 2.0f * (float) Math.sin(indicatorAngle);
                canvas.drawCircle(indicatorX, indicatorY, indicatorRadius, offIndicatorPaint);
            }
            // When the dial is off and the view is disabled, only the arc and the indicators are
            // drawn, without the dot.
            if (isEnabled()) {
                canvas.drawCircle(dotX, dotY, dotRadius, offDotPaint);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Size is taken only on the first layout, and the width is used for both axes, so later
        // size changes never move arcBounds.
        if (viewSize == 0) {
            viewSize = r - l;
            arcBounds.set(arcInset, arcInset, viewSize - arcInset, viewSize - arcInset);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (dataSize == 0) return false;
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        // atan2 with the y difference inverted gives a maths angle in (-180, 180].
        float currAngle = (float) Math.toDegrees(Math.atan2(
                viewSize / 2 - eventY, eventX - viewSize / 2));
        // Touches in the lower-left quadrant move from (-180, -90) to (180, 270). The path then
        // runs continuously clockwise from the bottom: with startAngle -270, a touch to the left
        // (180°) maps to path 90 and one at the top (90°) maps to path 180.
        if (currAngle < 0.0f && eventX < viewSize / 2) {
            currAngle += 360.0f;
        }
        // Angle along the dial path, clamped to the sweep
        currAngle = -startAngle - currAngle;
        if (currAngle < 0.0f) {
            currAngle = 0.0f;
        }
        if (currAngle > sweepAngle) {
            currAngle = sweepAngle;
        }
        // setDataSize always maps angle 0, so once it has run, floorKey finds a key for any
        // clamped angle.
        Float lAngle = angleToIndex.floorKey(currAngle);
        if (lAngle == null) return false;
        Float rAngle = angleToIndex.higherKey(currAngle);
        int positionResult;
        // Snap to the nearest index
        if (rAngle != null) {
            float lDiff = currAngle - lAngle;
            float rDiff = rAngle - currAngle;
            if (lDiff <= rDiff) {
                positionResult = angleToIndex.get(lAngle);
            } else {
                positionResult = angleToIndex.get(rAngle);
            }
        } else {
            positionResult = angleToIndex.get(lAngle);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The down gesture is rejected when the squared distance from the centre exceeds
                // the squared half-size plus touchRadius; integer division applies to viewSize/2.
                if (Math.pow(eventX - viewSize / 2, 2) +
                        Math.pow(eventY - viewSize / 2, 2) >
                        Math.pow(viewSize / 2, 2) + touchRadius) return false;
                if (positionResult != currentIndex) {
                    // The listener is cast to EqualizerCard, so the object passed to
                    // setDialEventListener must be one.
                    currentIndex = positionResult;
                    ((EqualizerCard) listener).onDialChanged(positionResult);
                }
                // A down event may change the index without moving the dot; the dot moves on the
                // next move event or is snapped on up.
                break;
            case MotionEvent.ACTION_MOVE:
                if (positionResult != currentIndex) {
                    currentIndex = positionResult;
                    ((EqualizerCard) listener).onDialChanged(positionResult);
                }
                // While the finger drags, the dot follows the clamped finger angle rather than the
                // snapped index.
                pathAngle = currAngle;
                dotAngle = Math.toRadians(-startAngle - currAngle);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, the dot snaps back to the angle of the chosen index.
                updateAngles();
                DebugLog.logWithValue(currentIndex, "onDialViewActionUpEvent() : ", "Friday_SamsungAnalyticsUtil");
                // Only indices 0 to 4 send an analytics event; any other index is logged as an
                // error.
                switch (currentIndex) {
                    case 0:
                        FridayUtils.sendEvent2("2301", "102", null, null);
                        break;
                    case 1:
                        FridayUtils.sendEvent2("2302", "102", null, null);
                        break;
                    case 2:
                        FridayUtils.sendEvent2("2303", "102", null, null);
                        break;
                    case 3:
                        FridayUtils.sendEvent2("2304", "102", null, null);
                        break;
                    case 4:
                        FridayUtils.sendEvent2("2305", "102", null, null);
                        break;
                    default:
                        Log.e("Friday_SamsungAnalyticsUtil","onDialViewActionUpEvent() : error="+currentIndex);
                        break;
                }
                break;
            default:
                invalidate();
                return true;
        }
        invalidate();
        return true;
    }

    public void setDataSize(int size) {
        // A layout direction of 1 is right-to-left, which mirrors the order of the indices.
        rtl = getResources().getConfiguration().getLayoutDirection() == 1;
        angleToIndex.clear();
        indexToAngle.clear();
        dataSize = size;
        // The unused part of the circle is centred on the bottom. With sweep 270 the gap is 90, so
        // the start is -270 + 45 = -225.
        startAngle = -270.0f + (360.0f - sweepAngle) / 2.0f;
        // Spread the indices evenly over the sweep, mirrored for right-to-left layouts
        if (rtl) {
            angleToIndex.put(sweepAngle, 0);
            indexToAngle.put(0, sweepAngle);
            // Example with sweep 270 and size 4: the step is 90, giving angles 0, 90, 180 and 270
            // in left-to-right order, or 270 down to 0 in right-to-left. The end angles are put
            // explicitly so that the last index lands exactly on the sweep.
            float increment = sweepAngle / (dataSize - 1);
            for (int i = 1; i < dataSize - 1; i++) {
                float angle = sweepAngle - i * increment;
                angleToIndex.put(angle, i);
                indexToAngle.put(i, angle);
            }
            angleToIndex.put(0.0f, dataSize - 1);
            indexToAngle.put(dataSize - 1, 0.0f);
        } else {
            angleToIndex.put(0.0f, 0);
            indexToAngle.put(0, 0.0f);
            float increment = sweepAngle / (dataSize - 1);
            for (int i = 1; i < dataSize - 1; i++) {
                float angle = i * increment;
                angleToIndex.put(angle, i);
                indexToAngle.put(i, angle);
            }
            angleToIndex.put(sweepAngle, dataSize - 1);
            indexToAngle.put(dataSize - 1, sweepAngle);
        }
        // An index beyond the new count falls back to 0 before the dot is placed.
        if (currentIndex >= dataSize) {
            currentIndex = 0;
        }
        updateAngles();
        invalidate();
    }

    public void setDialEventListener(DialEventListener l) {
        listener = l;
    }

    /**
     * Only the paints used by onDraw change; the index and the angles stay the same.
     */
    public void setOnOff(boolean dialOn) {
        this.dialOn = dialOn;
        invalidate();
    }

    public void setPosition(int position) {
        if (dataSize == 0) return;
        // The listener is not notified here; a position without a mapped angle leaves the dot in
        // place through the catch in updateAngles.
        if (currentIndex == position) return;
        currentIndex = position;
        updateAngles();
        invalidate();
    }
}
