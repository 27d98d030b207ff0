/*
 * Callback interface that receives a call state as an int.
 */
package com.samsung.accessory.friday.service;

interface CallBack {
    void callStateChanged(int state);
}
