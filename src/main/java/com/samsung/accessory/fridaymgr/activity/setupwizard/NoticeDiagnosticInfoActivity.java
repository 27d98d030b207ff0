/*
 * Notice page for sharing diagnostic data: the title is a single string resource and the body
 * joins four description paragraphs.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import com.samsung.accessory.fridaymgr.R;

import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.StmsNotice;

public class NoticeDiagnosticInfoActivity extends NoticeActivity {

    @Override
    public final String getBodyText() {
        StringBuilder sb = new StringBuilder();
        // Each paragraph is fetched through StmsNotice and separated from the next by a blank
        // line. The joined text then passes through processForJapanModel before it is returned.
        sb.append(StmsNotice.getString(R.string.SREG_H_SHARE_DIAGNOSTIC_DATA_DESC_1));
        sb.append("\n\n");
        sb.append(StmsNotice.getString(R.string.SREG_H_SHARE_DIAGNOSTIC_DATA_DESC_2));
        sb.append("\n\n");
        sb.append(StmsNotice.getString(R.string.SREG_H_SHARE_DIAGNOSTIC_DATA_DESC_3));
        sb.append("\n\n");
        sb.append(StmsNotice.getString(R.string.SREG_H_SHARE_DIAGNOSTIC_DATA_DESC_4));
        return StmsNotice.processForJapanModel(sb.toString());
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.SREG_H_SHARE_DIAGNOSTIC_DATA);
    }

    @Override
    public final String getLogTag() {
        return "Friday_" + NoticeDiagnosticInfoActivity.class.getSimpleName();
    }
}
