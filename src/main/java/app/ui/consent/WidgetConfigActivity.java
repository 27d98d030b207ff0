/*
 * Configuration screen for one widget instance: it loads the instance's stored style and lets the
 * user change colour, transparency and automatic dark-mode matching. Subclasses render a live
 * preview through the apply* hooks and supply the provider class and the update notification. On
 * save it writes the style back and returns the widget id. onCreate must bind the views and load
 * widgetSettings before any listener runs, because ClickListener, ColorRadioListener and
 * VolumeSeekListener read and write those public fields directly.
 */
package app.ui.consent;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.friday.BuildFlags;
import com.samsung.accessory.fridaymgr.R;
import app.setupwizard.eula.CheckedChangeListener;
import com.samsung.accessory.friday.utils.Util;
import app.util.consent.WidgetStyle;
import app.util.consent.WidgetStylePrefs;
import app.util.consent.WidgetUtils;

import java.util.Locale;

public abstract class WidgetConfigActivity extends AppCompatActivity
{
    public FrameLayout previewContainer;
    public ImageView confirmIcon;
    public RadioGroup colorGroup;
    public RadioButton lightRadio;
    public RadioButton darkRadio;
    public TextView volumeLabel;
    public SeekBar volumeSeekBar;
    public LinearLayout settingsRow;
    public SwitchCompat autoSwitch;
    public TextView infoText;
    public TextView cancelButton;
    public TextView saveButton;

    /**
     * Working copy that the listeners edit; only saveAndFinish persists it.
     */
    public WidgetStyle widgetSettings;
    /**
     * The instance being configured; it stays 0 when the launching intent has no extras or no id.
     */
    public int widgetId;
    public Locale locale;

    /**
     * Passed to WidgetStylePrefs, so loading and saving use the keys of the same provider class
     * whose onDeleted removes them.
     */
    public abstract Class getProviderClass();

    public abstract void applyColor(int color);

    public abstract void applyVolumeLevel(int level);

    public abstract void applyAutoMode(boolean enabled);

    public abstract void notifyWidgetUpdated(int widgetId);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(true);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        previewContainer = (FrameLayout)findViewById(R.id.widget_preview_container);
        confirmIcon = (ImageView)findViewById(R.id.iv_widget_confirm);
        colorGroup = (RadioGroup)findViewById(R.id.rg_widget_color);
        lightRadio = (RadioButton)findViewById(R.id.rb_widget_light);
        darkRadio = (RadioButton)findViewById(R.id.rb_widget_dark);
        volumeLabel = (TextView)findViewById(R.id.tv_widget_transparency);
        volumeSeekBar = (SeekBar)findViewById(R.id.sb_widget_transparency);
        settingsRow = (LinearLayout)findViewById(R.id.layout_widget_dark_mode);
        autoSwitch = (SwitchCompat)findViewById(R.id.sw_widget_dark_mode);
        infoText = (TextView)findViewById(R.id.tv_widget_dark_mode_info);
        cancelButton = (TextView)findViewById(R.id.btn_cancel);
        saveButton = (TextView)findViewById(R.id.btn_ok);
        Bundle extras = getIntent().getExtras();
        if(extras != null)
            widgetId = extras.getInt("appWidgetId", 0);
        // The style is read before the controls are set, because each control below mirrors one of
        // its fields.
        widgetSettings = new WidgetStylePrefs(this, getProviderClass()).loadStyle(widgetId);
        locale = Util.getLocale();
        // Only the exact light value checks the light radio; every other stored colour shows as
        // dark.
        if(widgetSettings.color == -328966)
        {
            lightRadio.setChecked(true);
            darkRadio.setChecked(false);
        } else
        {
            lightRadio.setChecked(false);
            darkRadio.setChecked(true);
        }
        volumeLabel.setText(String.format(locale, "%d%%", new Object[] {
            Integer.valueOf(widgetSettings.alpha)
        }));
        // Inverse of the listener's progress * 10: alpha 70 gives progress 7, and a value such as
        // 75 truncates to 7.
        volumeSeekBar.setProgress(widgetSettings.alpha / 10);
        autoSwitch.setChecked(widgetSettings.darkMode);
        // In night mode with matching on, the colour radios and transparency bar are disabled and
        // the bar is dimmed to 0.4. Outside night mode these controls stay untouched.
        if(WidgetUtils.isNightMode(getApplicationContext()))
        {
            lightRadio.setEnabled(!widgetSettings.darkMode);
            darkRadio.setEnabled(!widgetSettings.darkMode);
            volumeSeekBar.setEnabled(!widgetSettings.darkMode);
            float alpha;
            if(!widgetSettings.darkMode)
                alpha = 1.0F;
            else
                alpha = 0.4F;
            volumeSeekBar.setAlpha(alpha);
        }
        boolean showAutoSetting;
        // The auto-matching row appears when either the build version check or the platform level
        // check passes, while the info text picks its wording by platform level alone.
        if(BuildFlags.getVersionCode() >= 110000 || Build.VERSION.SDK_INT >= 29)
            showAutoSetting = true;
        else
            showAutoSetting = false;
        settingsRow.setVisibility(showAutoSetting ? View.VISIBLE : View.GONE);
        infoText.setText(getApplicationContext().getString(Build.VERSION.SDK_INT >= 29 ? R.string.widget_match_with_dark_mode : R.string.widget_night_mode));
        if(!WidgetUtils.isNightMode(this))
            getWindow().getDecorView().setSystemUiVisibility(0x2000);
        // Listeners are attached only after the controls are initialised, so the setChecked and
        // setProgress calls above do not fire them, call the preview hooks or overwrite
        // widgetSettings.
        confirmIcon.setOnClickListener(new ClickListener(this, 0));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(0, this));
        colorGroup.setOnCheckedChangeListener(new ColorRadioListener(this));
        settingsRow.setOnClickListener(new ClickListener(this, 1));
        autoSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        cancelButton.setOnClickListener(new ClickListener(this, 2));
        // The save button uses kind 3, which ClickListener handles in its default branch, the same
        // as the confirm icon.
        saveButton.setOnClickListener(new ClickListener(this, 3));
    }

    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // recreate reruns onCreate, which rebuilds widgetSettings through loadStyle instead of
        // keeping the current in-memory object.
        recreate();
    }

    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        // The save and cancel items are inflated only for orientation value 2; otherwise the menu
        // stays empty.
        if(getResources().getConfiguration().orientation == 2)
            getMenuInflater().inflate(R.menu.menu_widget_setting, menu);
        return true;
    }

    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch(id)
        {
            case R.id.menu_widget_cancel:
                finish();
                return true;
            case R.id.menu_widget_save:
                saveAndFinish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void saveAndFinish()
    {
        WidgetStylePrefs prefs = new WidgetStylePrefs(this, getProviderClass());
        // The style is saved first, so anything that reads the preferences after
        // notifyWidgetUpdated sees the new values.
        prefs.saveStyle(widgetId, widgetSettings);
        Intent result = new Intent();
        // The result intent hands back the same widget id that the launching intent supplied.
        result.putExtra("appWidgetId", widgetId);
        setResult(-1, result);
        notifyWidgetUpdated(widgetId);
        finish();
    }
}
