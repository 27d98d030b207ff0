/*
 * A radio button that can take its button tint from theme colours. setUseMaterialThemeColors(true)
 * installs a four-state tint list built from the theme's activated, on-surface and surface
 * colours, and false clears the tint. onAttachedToWindow installs the tint again when the flag is
 * set but the button has no tint.
 */
package app.ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.friday.util3.FridayUtils;
import app.resources2.AttrIds;
import app.resources2.ResourceIds;
import app.ui.widget.CompoundButtonTint;

public final class MaterialRadioButton extends AppCompatRadioButton {
   public static final int defaultStyle = ResourceIds.Widget_MaterialComponents_CompoundButton_RadioButton;
   public static final int[][] tintStateList;
   public boolean useMaterialThemeColors;
   /**
    * Built on first request and then reused, so theme colours are resolved only once per button.
    */
   public ColorStateList materialThemeTintList;

   public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.materialThemeTintList == null) {
         int[] colors = new int[4];
         int selected = FridayUtils.resolveViewAttrColor(this, AttrIds.colorControlActivated);
         int normal = FridayUtils.resolveViewAttrColor(this, AttrIds.colorOnSurface);
         int background = FridayUtils.resolveViewAttrColor(this, AttrIds.colorSurface);
         // Entry i pairs with row i of tintStateList: the first row gets the activated colour at
         // alpha 1.0, the second the on-surface colour at 0.54, and the last two the on-surface
         // colour at 0.38, each combined with the surface colour by applyAlphaToColor.
         colors[0] = FridayUtils.applyAlphaToColor(1.0F, background, selected);
         colors[1] = FridayUtils.applyAlphaToColor(0.54F, background, normal);
         colors[2] = FridayUtils.applyAlphaToColor(0.38F, background, normal);
         colors[3] = FridayUtils.applyAlphaToColor(0.38F, background, normal);
         this.materialThemeTintList = new ColorStateList(tintStateList, colors);
      }

      return this.materialThemeTintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // An existing tint is left alone, so a tint set in code or XML outlives attachment.
      if (this.useMaterialThemeColors && CompoundButtonTint.getButtonTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         CompoundButtonTint.setButtonTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         // Clears the tint entirely; no earlier tint is kept to restore.
         CompoundButtonTint.setButtonTintList(this, null);
      }

   }

   static {
      // ColorStateList uses the first row whose states match, so these rows must stay in step with
      // the colours array; a negative entry requires that state to be absent.
      tintStateList = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
   }
}
