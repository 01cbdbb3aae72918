/*
 * Handles a dialog button press by starting MainActivity from the held fragment; MinutesFragment
 * sets it as the button of its no-connection dialog.
 */
package com.MiraLio.bms;

import android.content.DialogInterface;
import android.content.Intent;

class MainActivityDialogListener implements DialogInterface.OnClickListener {

    final MinutesFragment fragment;

    MainActivityDialogListener(MinutesFragment callerFragment) {
        this.fragment = callerFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent i = new Intent(fragment.getActivity(), MainActivity.class);
        fragment.startActivity(i);
    }
}
