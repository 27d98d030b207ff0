/*
 * Builds and maintains a MaterialButton's layered background, all inset by the four inset fields.
 * A tinted, stroked main shape sits over a transparent surface shape whose stroke can take the
 * theme's surface colour, and a ripple uses a third shape as its mask. updateBackground creates
 * the whole stack from the current fields and hands it to the button. updateTint and
 * setShapeAppearanceModel instead patch the layers already in place, which getShapeLayer and
 * getInnerLayer find by walking the stored layerDrawable. Fields must therefore be set before a
 * rebuild for it to pick them up.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import app.resources2.AttrIds;
import app.ripple.RippleColors;
import app.ripple.RippleCompatDrawable;
import app.ripple.RippleState;
import app.shape.ShapeDrawableState;
import app.shape.ShapeLayerDrawable;
import app.shape.ShapeModel;
import app.shape.ShapeableLayer;
import app.tint.DrawableTint;
import app.friday.util3.FridayUtils;
import app.view.ViewRegistry;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public static final boolean IS_LOLLIPOP;
    public static final boolean IS_LOLLIPOP_OR_LOWER;
    public ColorStateList backgroundTint;
    public final MaterialButton button;
    public int cornerRadius;
    public boolean cornerRadiusSet;
    public int elevation;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    /**
     * Assigned in updateBackground; until then it is null and both layer getters return null.
     */
    public LayerDrawable layerDrawable;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public ShapeModel shapeAppearanceModel;
    public PorterDuff.Mode tintMode;
    /**
     * When true, setShapeAppearanceModel patches layers on every SDK level, and
     * updatePaddingOffset skips the rebuild and only shifts padding.
     */
    public boolean isShapeAppearanceModelCacheDirty = false;
    public Drawable selectableItemRippleDrawable = null;
    public boolean useSurfaceColor = false;
    public boolean checkable = false;
    public boolean drawable = true;

    static {
        int sdk_int = Build.VERSION.SDK_INT;
        IS_LOLLIPOP = true;
        // True for SDK 22 and below; on those levels a shape change rebuilds the whole background
        // unless the cache is dirty.
        IS_LOLLIPOP_OR_LOWER = sdk_int <= 22;
    }

    public MaterialButtonHelper(MaterialButton button, ShapeModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /**
     * The ripple has two layers, content at 0 and mask at 1, so this returns layer 1, the shape
     * stored as selectableItemRippleDrawable. A stack with more than two layers yields index 2
     * instead.
     */
    public final ShapeableLayer getInnerLayer() {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.layerDrawable.getNumberOfLayers() > 2) {
                return (ShapeableLayer) this.layerDrawable.getDrawable(2);
            }
            return (ShapeableLayer) this.layerDrawable.getDrawable(1);
        }
        return null;
    }

    // true returns the surface layer (index 0), false the main shape layer (index 1)
    public final ShapeLayerDrawable getShapeLayer(boolean surfaceLayer) {
        // Walks from ripple layer 0, an InsetDrawable, to the LayerDrawable it wraps, which holds
        // the surface at 0 and the main shape at 1.
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            if (IS_LOLLIPOP) {
                return (ShapeLayerDrawable) ((LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0);
            }
            return (ShapeLayerDrawable) this.layerDrawable.getDrawable(!surfaceLayer ? 1 : 0);
        }
        return null;
    }

    public final void setShapeAppearanceModel(ShapeModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        // Patches the live layers unless running on SDK 22 or lower with a clean cache; that case
        // falls through to a full rebuild.
        if (!IS_LOLLIPOP_OR_LOWER || this.isShapeAppearanceModelCacheDirty) {
            if (getShapeLayer(false) != null) {
                getShapeLayer(false).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getShapeLayer(true) != null) {
                getShapeLayer(true).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getInnerLayer() != null) {
                getInnerLayer().setShapeAppearanceModel(shapeAppearanceModel);
                return;
            }
            return;
        }
        // Padding is captured before the rebuild and written back after it, so replacing the
        // background leaves the button's padding as it was.
        int start = this.button.getPaddingStart();
        int top = this.button.getPaddingTop();
        int end = this.button.getPaddingEnd();
        int bottom = this.button.getPaddingBottom();
        updateBackground();
        MaterialButton materialButton = this.button;
        WeakHashMap weakHashMap = ViewRegistry.views;
        materialButton.setPaddingRelative(start, top, end, bottom);
    }

    /**
     * Padding moves by the change in inset: with paddingTop 10, old insetTop 6 and new top 8, the
     * new top padding is 10 + 8 - 6 = 12.
     */
    public final void updatePaddingOffset(int top, int bottom) {
        int paddingStart = this.button.getPaddingStart();
        WeakHashMap weakHashMap = ViewRegistry.views;
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = this.button.getPaddingEnd();
        int paddingBottom = this.button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // Written before updateBackground, so the new InsetDrawable uses the new insets.
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.isShapeAppearanceModelCacheDirty) {
            updateBackground();
        }
        this.button.setPaddingRelative(paddingStart, (paddingTop + top) - oldInsetTop, paddingEnd, (paddingBottom + bottom) - oldInsetBottom);
    }

    public final void updateBackground() {
        // Main shape: tinted from backgroundTint, with tintMode applied only when set, and stroked
        // with strokeWidth and strokeColor.
        ShapeLayerDrawable materialShapeDrawable = new ShapeLayerDrawable(this.shapeAppearanceModel);
        materialShapeDrawable.initContext(this.button.getContext());
        DrawableTint.setTintList(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            DrawableTint.setTintMode(materialShapeDrawable, mode);
        }
        float strokeWidthValue = this.strokeWidth;
        ColorStateList strokeColorValue = this.strokeColor;
        materialShapeDrawable.shapeState.strokeWidth = strokeWidthValue;
        materialShapeDrawable.invalidateSelf();
        ShapeDrawableState shapeState = materialShapeDrawable.shapeState;
        // onStateChange runs only when the stroke colour object differs, so state-dependent
        // colours are recomputed just after a change.
        if (shapeState.strokeColor != strokeColorValue) {
            shapeState.strokeColor = strokeColorValue;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        ShapeLayerDrawable materialShapeDrawable2 = new ShapeLayerDrawable(this.shapeAppearanceModel);
        // The surface shape is tinted 0, fully transparent, so only its stroke shows. That stroke
        // is the theme's colorSurface when useSurfaceColor is set, else 0.
        materialShapeDrawable2.setTint(0);
        float surfaceStrokeWidth = this.strokeWidth;
        int surfaceColor = this.useSurfaceColor ? FridayUtils.getThemeColor(this.button, AttrIds.colorSurface) : 0;
        materialShapeDrawable2.shapeState.strokeWidth = surfaceStrokeWidth;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList surfaceColorList = ColorStateList.valueOf(surfaceColor);
        ShapeDrawableState surfaceState = materialShapeDrawable2.shapeState;
        if (surfaceState.strokeColor != surfaceColorList) {
            surfaceState.strokeColor = surfaceColorList;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        Drawable background;
        if (IS_LOLLIPOP) {
            ShapeLayerDrawable materialShapeDrawable3 = new ShapeLayerDrawable(this.shapeAppearanceModel);
            this.selectableItemRippleDrawable = materialShapeDrawable3;
            // Tinted -1, opaque white. A RippleDrawable uses only the mask's alpha to clip the
            // ripple, so the ripple follows the button's shape.
            DrawableTint.setTint(materialShapeDrawable3, -1);
            // The content is the inset surface-and-main pair, so getShapeLayer must unwrap the
            // inset drawable to reach either shape.
            RippleDrawable rippleDrawable = new RippleDrawable(RippleColors.convert(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.selectableItemRippleDrawable);
            background = rippleDrawable;
            this.layerDrawable = rippleDrawable;
        } else {
            ShapeModel shapeModel = this.shapeAppearanceModel;
            ShapeLayerDrawable materialShapeDrawable4 = new ShapeLayerDrawable(shapeModel);
            RippleState rippleState = new RippleState();
            rippleState.delegate = materialShapeDrawable4;
            rippleState.shouldDraw = false;
            this.selectableItemRippleDrawable = new RippleCompatDrawable(rippleState);
            DrawableTint.setTintList(this.selectableItemRippleDrawable, RippleColors.convert(this.rippleColor));
            Drawable[] drawableArr = {materialShapeDrawable2, materialShapeDrawable, this.selectableItemRippleDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
            this.layerDrawable = layerDrawable;
            background = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        this.button.setInternalBackground(background);
        // Elevation and drawable state go to the main shape only once it is installed, looked up
        // again through getShapeLayer.
        ShapeLayerDrawable shapeLayer = getShapeLayer(false);
        if (shapeLayer != null) {
            shapeLayer.applyElevation(this.elevation);
            shapeLayer.setState(this.button.getDrawableState());
        }
    }

    /**
     * Refreshes stroke width and colours on the existing layers without rebuilding. Before
     * updateBackground has run, both lookups are null and nothing changes. The surface layer is
     * only touched when the main one exists.
     */
    public final void updateTint() {
        ShapeLayerDrawable shapeLayer = getShapeLayer(false);
        ShapeLayerDrawable shapeLayer2 = getShapeLayer(true);
        if (shapeLayer != null) {
            float strokeWidthValue = this.strokeWidth;
            ColorStateList strokeColorValue = this.strokeColor;
            shapeLayer.shapeState.strokeWidth = strokeWidthValue;
            shapeLayer.invalidateSelf();
            ShapeDrawableState shapeState = shapeLayer.shapeState;
            if (shapeState.strokeColor != strokeColorValue) {
                shapeState.strokeColor = strokeColorValue;
                shapeLayer.onStateChange(shapeLayer.getState());
            }
            if (shapeLayer2 != null) {
                int surfaceColor = 0;
                if (this.useSurfaceColor) {
                    surfaceColor = FridayUtils.getThemeColor(this.button, AttrIds.colorSurface);
                }
                float surfaceStrokeWidth = this.strokeWidth;
                shapeLayer2.shapeState.strokeWidth = surfaceStrokeWidth;
                shapeLayer2.invalidateSelf();
                ColorStateList surfaceColorList = ColorStateList.valueOf(surfaceColor);
                ShapeDrawableState surfaceState = shapeLayer2.shapeState;
                if (surfaceState.strokeColor != surfaceColorList) {
                    surfaceState.strokeColor = surfaceColorList;
                    shapeLayer2.onStateChange(shapeLayer2.getState());
                }
            }
        }
    }
}
