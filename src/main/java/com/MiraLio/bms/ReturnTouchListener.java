/*
 * Adds nothing to OneWayTouchListener; its onTouch behaviour is inherited unchanged.
 */
package com.MiraLio.bms;

// Pasa los toques a la lista de vuelta de stopFull, igual que en la de ida
class ReturnTouchListener extends OneWayTouchListener
{
    ReturnTouchListener(stopFull activity)
    {
        super(activity);
    }
}
