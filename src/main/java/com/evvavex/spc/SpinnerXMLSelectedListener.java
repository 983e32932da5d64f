/*
 * Declares a spinner selection listener whose callbacks for a chosen item and for no selection
 * have empty bodies.
 */
package com.evvavex.spc;

import android.view.View;
import android.widget.AdapterView;

class SpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener{
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
