/*
 * Builds the legal-information settings screen: it shows the app and privacy-notice versions, a
 * diagnostic-logging switch, and tappable rows that open one shared text dialog. Before the view
 * is inflated, onCreateView fills two text fields: one from EulaNotice and one from a
 * locale-matched announcement asset. onStart binds the rows and the switch to listeners, and
 * onResume then syncs the switch with the stored diagnostic setting. alertDialogForConfirmation2
 * picks the dialog's title and body from an integer code. For codes 0 and 1 it shows the two texts
 * prepared in onCreateView.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.friday.utils.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardToggleListener;
import androidx.appcompat.widget.SwitchCompat;


import app.ui.listeners.LegalInfoClickListener;
import app.ui.listeners.DialogKeyListener;

import app.stub.DebugLog;

import app.receiver.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import android.text.Html;

import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.fridaymgr.R;

public class SettingsLegalInformationActivity extends SettingsBaseFragment {
	/**
	 * EULA text built in onCreateView; alertDialogForConfirmation2 shows it for code 0.
	 */
	public String eulaString;

	/**
	 * Announcement asset text, or "" when no asset could be read; shown for dialog code 1.
	 */
	public String announcementString;

	public RelativeLayout diagnosticLayout;

	public SwitchCompat toggleSwitch;

	public AlertDialog dialog;

	public boolean isUpdateRequested;

	public boolean isAgreed;

	public CheckBox termsCheckBox;

	public CheckBox privacyCheckBox;

	public CheckBox marketingCheckBox;

	/**
	 * Stays null until onCreate, and onCreateView reads it, so onCreate must run first; the
	 * fragment lifecycle ensures this.
	 */
	public Locale locale = null;

	/**
	 * Returns "" for a null stream; otherwise it copies bytes until end of stream, closes the
	 * stream, and decodes the bytes as UTF-8.
	 */
	public static String readStreamToString(InputStream inputStream) {
		if (inputStream == null) {
			return "";
		}
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			// Reads one byte per call until read() returns -1.
			while (true) {
				int i2 = inputStream.read();
				if (-1 == i2) {
					break;
				}
				byteArrayOutputStream.write(i2);
			}
		} catch (IOException e) {
			// On a read failure the loop stops, but the bytes copied so far are still decoded and
			// returned as partial text.
			Log.e("Friday_SettingsLegalInformation", e.getMessage());
		} finally {
			try {
				inputStream.close();
			} catch (IOException e2) {
				Log.e("Friday_SettingsLegalInformation", e2.getMessage());
			}
		}
		String str = null;
		try {
			str = byteArrayOutputStream.toString("UTF-8");
		} catch (UnsupportedEncodingException e4) {
			e4.printStackTrace();
		}
		try {
			byteArrayOutputStream.close();
		} catch (IOException e5) {
			e5.printStackTrace();
		}
		if (str == null) {
			try {
				str = byteArrayOutputStream.toString("UTF-8");
			} catch (UnsupportedEncodingException e6) {
				e6.printStackTrace();
			}
		}
		return str;
	}

	@Override
	public final void onResume() {
		super.onResume();
		Log.i("Friday_SettingsLegalInformation", "onResume()");
		Log.i("Friday_SettingsLegalInformation", "updateUI()");
		boolean diagnosticLoggingInfo2 = Util.getDiagnosticLoggingInfo();
		this.toggleSwitch.setChecked(diagnosticLoggingInfo2);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The integer tells the shared LegalInfoClickListener which row was tapped; codes 2 to 6
		// here and 7 and 8 in the dialog are each distinct.
		getActivity().findViewById(R.id.legal_announcement_layout).setOnClickListener(new LegalInfoClickListener(this, 2));
		getActivity().findViewById(R.id.legal_eula_layout).setOnClickListener(new LegalInfoClickListener(this, 3));
		getActivity().findViewById(R.id.legal_privacy_notice_layout).setOnClickListener(new LegalInfoClickListener(this, 4));
		getActivity().findViewById(R.id.legal_safety_information_layout).setOnClickListener(new LegalInfoClickListener(this, 5));
		// Produces text such as "<label> : <version name>"; the privacy line below follows the
		// same pattern.
		StringBuilder append = new StringBuilder("" + ApplicationClass.appContext.getString(R.string.app_version_label)).append(" : ");
		append.append(Logger.getVersionName());
		((TextView) getActivity().findViewById(R.id.legal_app_version_text)).setText(append.toString());
		StringBuilder append3 = new StringBuilder("" + ApplicationClass.appContext.getString(R.string.privacy_notice)).append(" : ");
		append3.append(Logger.getProperty("terms_and_conditions.version_pn"));
		((TextView) getActivity().findViewById(R.id.legal_privacy_version_text)).setText(append3.toString());
		this.diagnosticLayout = (RelativeLayout) getActivity().findViewById(R.id.legal_diagnostic_layout);
		SwitchCompat switchCompat = (SwitchCompat) getActivity().findViewById(R.id.legal_diagnostic_switch);
		this.toggleSwitch = switchCompat;
		// The listener is attached before onResume calls setChecked, so that call reaches it
		// whenever the stored value differs from the switch's current state.
		switchCompat.setOnCheckedChangeListener(new SetupWizardToggleListener(this, 2));
		this.diagnosticLayout.setOnClickListener(new LegalInfoClickListener(this, 6));
	}

	@Override
	public final void onPostStart() {
		this.tabHelper.setActionBarTitle2(R.string.legal_information);
	}

	/**
	 * Builds and shows the legal dialog; the code i selects the title and body, and nothing
	 * happens while an earlier dialog is still showing.
	 */
	public final void alertDialogForConfirmation2(int i) {
		DebugLog.logValue(i, "alertDialogForConfirmation()::", "Friday_SettingsLegalInformation");
		Dialog dialog = this.dialog;
		// Guards against stacking a second dialog on one that is still visible.
		if (dialog == null || !dialog.isShowing()) {
			View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_legal_information, null);
			TextView textView = (TextView) inflate.findViewById(R.id.legal_dialog_body);
			TextView textView2 = (TextView) inflate.findViewById(R.id.legal_dialog_title);
			// Codes 0 to 5 each set a title and body; any other value leaves the layout's default
			// texts.
			if (i != 0) {
				if (i != 1) {
					if (i != 2) {
						if (i != 3) {
							if (i != 4) {
								if (i == 5) {
									textView2.setText(getString(R.string.diagnostic_data_title));
									textView.setText(R.string.diagnostic_data_desc);
								}
							} else {
								textView2.setText(getString(R.string.collection_and_use_of_personal_information));
								textView.setText(R.string.china_msg_use_personal_info);
							}
						} else {
							textView2.setText(getString(R.string.report_diagnostic_info));
							String k = ApplicationClass.appContext.getString(R.string.report_diagnostic_info_desc_1);
							StringBuilder sb = new StringBuilder();
							sb.append(k);
							sb.append("\n\n");
							// Joins four description strings with blank lines, e.g.
							// "a\n\nb\n\nc\n\nd". Html.fromHtml collapses raw newlines, so each
							// "\n" becomes "<br>", giving "a<br><br>b…".
							StringBuilder sb2 = new StringBuilder(sb.toString());
							String k2 = ApplicationClass.appContext.getString(R.string.report_diagnostic_info_desc_2);
							StringBuilder sb3 = new StringBuilder();
							sb3.append(k2);
							sb3.append("\n\n");
							sb2.append(sb3.toString());
							String k3 = ApplicationClass.appContext.getString(R.string.report_diagnostic_info_desc_3);
							StringBuilder sb4 = new StringBuilder();
							sb4.append(k3);
							sb4.append("\n\n");
							sb2.append(sb4.toString());
							sb2.append(ApplicationClass.appContext.getString(R.string.report_diagnostic_info_desc_4));
							textView.setText(Html.fromHtml(sb2.toString().replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
						}
					} else {
						textView2.setText(getString(R.string.privacy_notice));
						textView.setText(app.friday.util3.FridayUtil.getRegionalProfile().content);
					}
				} else {
					textView2.setText(getString(R.string.announcement_title));
					textView.setText(this.announcementString);
				}
			} else {
				textView2.setText(getString(R.string.eula_title));
				textView.setText(this.eulaString);
			}
			// setText(getText()) re-applies the current text so the auto-link mask set just before
			// takes effect on text that was already set.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setAutoLinkMask(1);
			textView.setText(textView.getText());
			textView.setClickable(true);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			dialogBuilder.setView(inflate);
			this.dialog = dialogBuilder.create();
			// Must be called before show(); feature 1 removes the dialog's title bar, since the
			// inflated layout has its own title.
			this.dialog.requestWindowFeature(1);
			this.dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
			this.dialog.show();
			// The AlertController button panel is not reachable; with no buttons set it stays hidden.
			TextView textView3 = (TextView) inflate.findViewById(R.id.legal_dialog_ok);
			TextView textView4 = (TextView) inflate.findViewById(R.id.legal_dialog_cancel);
			// The cancel control is hidden (8 is View.GONE), so only the OK control is visible; it
			// still gets a listener.
			textView4.setVisibility(8);
			textView3.setOnClickListener(new LegalInfoClickListener(this, 7));
			textView4.setOnClickListener(new LegalInfoClickListener(this, 8));
			this.dialog.setOnKeyListener(new DialogKeyListener(2));
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Captures the configuration locale once; it is used later to choose the announcement
		// asset.
		this.locale = getResources().getConfiguration().locale;
		Logger.debug("Friday_SettingsLegalInformation", "locale : " + this.locale.getLanguage());
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		String str;
		Logger.debug("Friday_SettingsLegalInformation", "onCreateView()");
		Logger.debug("Friday_SettingsLegalInformation", "prepareEULAString() - start");
		this.eulaString = new EulaNotice().toString();
		Context activity = getActivity();
		String str2 = "S-20181214-DU-Galaxy_Buds-1.0-1_Announcement.txt";
		Logger.debug("Friday_SettingsLegalInformation", "getFilePath():" + str2);
		AssetManager assets = getActivity().getAssets();
		InputStream inputStream = null;
		Logger.debug("Friday_SettingsLegalInformation", "locale.getLanguage().toLowerCase()" + this.locale.getLanguage().toLowerCase());
		Logger.debug("Friday_SettingsLegalInformation", "locale.getCountry().toLowerCase()" + this.locale.getCountry().toLowerCase());
		// Substitutes "%y" with the lowercase language and "%z" with "_" plus the lowercase
		// country; e.g. locale fr_CA gives "fr" and "_ca".
		String replace = str2.replace("%y", this.locale.getLanguage().toLowerCase());
		StringBuilder sb = new StringBuilder();
		sb.append("_");
		sb.append(this.locale.getCountry().toLowerCase());
		String replace2 = replace.replace("%z", sb.toString());
		try {
			// Opens and immediately closes the asset only to test that it exists; any exception
			// means the country-specific name is not used.
			assets.open(replace2).close();
			str = replace2;
		} catch (Exception unused) {
			Logger.debug("Friday_SettingsLegalInformation", "country is not using in file path");
			str = null;
		}
		// Falls back to the language-only file, then to English
		if (str == null) {
			replace2 = str2.replace("%y", this.locale.getLanguage().toLowerCase()).replace("%z", "");
			try {
				assets.open(replace2).close();
				str = replace2;
			} catch (Exception unused2) {
				Logger.debug("Friday_SettingsLegalInformation", "country is not using in file path");
			}
			if (str == null) {
				// If neither candidate opened, it falls back to the English name with no country
				// part.
				str = str2.replace("%y", "en").replace("%z", "");
			}
		} else {
			str = replace2;
		}
		String text = "";
		AssetManager assets2 = activity.getAssets();
		try {
			// Any failure to open or read leaves text as "", so the announcement dialog shows an
			// empty body rather than crashing.
			inputStream = assets2.open(str);
			text = readStreamToString(inputStream);
		} catch (Exception e) {
			Log.e("Friday_SettingsLegalInformation", e.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e("Friday_SettingsLegalInformation", e.getMessage());
				}
			}
		}
		this.announcementString = text;
		Logger.debug("Friday_SettingsLegalInformation", "prepareEULAString() - end");
		// The view is inflated without attaching it to the parent; onStart later finds its
		// children through the host activity.
		return layoutInflater.inflate(R.layout.fragment_legal_information, viewGroup, false);
	}
}
