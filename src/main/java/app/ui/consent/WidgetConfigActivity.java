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

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.fridaymgr.widget.SwitchCompat;

import base.AppCompatActivityBase;
import app.friday.BuildFlags;
import app.setupwizard.eula.CheckedChangeListener;
import app.log.FridayUtil;
import app.util.consent.WidgetStyle;
import app.util.consent.WidgetStylePrefs;
import app.util.consent.WidgetUtils;

import java.util.Locale;

/**
 * Configures the style of one widget id. Subclasses supply the provider class and the preview
 * hooks.
 */
public abstract class WidgetConfigActivity extends AppCompatActivityBase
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

    public WidgetStyle widgetSettings;
    public int widgetId;
    public Locale locale;

    public abstract Class getProviderClass();

    public abstract void applyColor(int color);

    public abstract void applyVolumeLevel(int level);

    public abstract void applyAutoMode(boolean enabled);

    public abstract void notifyWidgetUpdated(int widgetId);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131427386);
        setSupportActionBar((Toolbar) findViewById(2131231619));
        getToolbarHelper().setup();
        overridePendingTransition(2130771980, 2130771981);
        previewContainer = (FrameLayout)findViewById(2131231668);
        confirmIcon = (ImageView)findViewById(2131231131);
        colorGroup = (RadioGroup)findViewById(2131231410);
        lightRadio = (RadioButton)findViewById(2131231412);
        darkRadio = (RadioButton)findViewById(2131231411);
        volumeLabel = (TextView)findViewById(2131231586);
        volumeSeekBar = (SeekBar)findViewById(2131231473);
        settingsRow = (LinearLayout)findViewById(2131231175);
        autoSwitch = (SwitchCompat)findViewById(2131231547);
        infoText = (TextView)findViewById(2131231589);
        cancelButton = (TextView)findViewById(2131230870);
        saveButton = (TextView)findViewById(2131230871);
        Bundle extras = getIntent().getExtras();
        // Without extras widgetId keeps its current value, and the style stored for that id is
        // loaded.
        if(extras != null)
            widgetId = extras.getInt("appWidgetId", 0);
        widgetSettings = new WidgetStylePrefs(this, getProviderClass()).loadStyle(widgetId);
        locale = FridayUtil.getLocale();
        // Only the exact light colour checks the light radio; any other stored colour shows dark.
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
        // Integer division drops the units digit, so alpha 75 shows progress 7.
        volumeSeekBar.setProgress(widgetSettings.alpha / 10);
        autoSwitch.setChecked(widgetSettings.darkMode);
        // In night mode with auto dark mode on, colour and transparency are locked: radios and
        // slider are disabled and the slider is dimmed to 0.4.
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
        // The auto setting row shows on API 29 or later, or when the version code is at least
        // 110000.
        if(BuildFlags.getVersionCode() >= 110000 || Build.VERSION.SDK_INT >= 29)
            showAutoSetting = true;
        else
            showAutoSetting = false;
        settingsRow.setVisibility(showAutoSetting ? View.VISIBLE : View.GONE);
        infoText.setText(getApplicationContext().getString(Build.VERSION.SDK_INT >= 29 ? 2131755608 : 2131755609));
        if(!WidgetUtils.isNightMode(this))
            getWindow().getDecorView().setSystemUiVisibility(0x2000);
        // Kinds must match ClickListener: 0 and 3 save, 1 toggles the switch, 2 cancels.
        confirmIcon.setOnClickListener(new ClickListener(this, 0));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(0, this));
        colorGroup.setOnCheckedChangeListener(new ColorRadioListener(this));
        settingsRow.setOnClickListener(new ClickListener(this, 1));
        autoSwitch.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        cancelButton.setOnClickListener(new ClickListener(this, 2));
        saveButton.setOnClickListener(new ClickListener(this, 3));
    }

    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Every configuration change recreates the screen. onCreate reloads the style from prefs,
        // so edits not yet saved revert.
        recreate();
    }

    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        // Orientation 2 is landscape; the menu is inflated only there.
        if(getResources().getConfiguration().orientation == 2)
            getMenuInflater().inflate(2131558400, menu);
        return true;
    }

    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch(id)
        {
            case 2131230880:
                finish();
                return true;
            case 2131231447:
                saveAndFinish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void saveAndFinish()
    {
        WidgetStylePrefs prefs = new WidgetStylePrefs(this, getProviderClass());
        // The style is saved before notifyWidgetUpdated, so the update reads the new prefs. Result
        // -1 is RESULT_OK with the widget id.
        prefs.saveStyle(widgetId, widgetSettings);
        Intent result = new Intent();
        result.putExtra("appWidgetId", widgetId);
        setResult(-1, result);
        notifyWidgetUpdated(widgetId);
        finish();
    }
}
