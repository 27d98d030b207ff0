/*
 * Callback interface reporting a dial change as a number of steps.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

public interface DialEventListener {
    void onDialChanged(int steps);
}
