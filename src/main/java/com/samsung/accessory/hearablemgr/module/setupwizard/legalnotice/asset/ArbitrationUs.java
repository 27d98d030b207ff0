package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset;

import app.friday.util3.FridayUtil;
import legalnotice.ArbitrationNotice;

/**
 * The US Arbitration Agreement that precedes the EULA for US users, read from
 * assets/LegalNotice/Arbitration/ in the first matching locale (English or Spanish).
 */
public final class ArbitrationUs {
    public static final String FOLDER = "Arbitration";

    private ArbitrationUs() {
    }

    public static ArbitrationNotice create() {
        return new ArbitrationNotice(FOLDER, FridayUtil.getLocales());
    }
}
