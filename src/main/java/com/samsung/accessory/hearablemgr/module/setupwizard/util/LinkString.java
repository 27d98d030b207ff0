package com.samsung.accessory.hearablemgr.module.setupwizard.util;

import android.text.style.CharacterStyle;
import android.view.View;

import app.wrapper.DispatchHolder;
import notice.LinkSpan;

/**
 * An HTML string whose n underlined parts (<u>…</u>, given as %s pairs) can be styled or made
 * clickable by index. This is DispatchHolder(int, String) under its readable name.
 */
public class LinkString extends DispatchHolder {

    public LinkString(String format, int count) {
        super(count, format);
    }

    public void addLinkSpan(int index, View.OnClickListener listener) {
        applySpan(index, new LinkSpan(2, listener));
    }

    public void addLinkSpan(int index, CharacterStyle style) {
        applySpan(index, style);
    }

    public CharSequence toCharSequence() {
        return (CharSequence) this.target;
    }
}
