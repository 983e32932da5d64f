package com.evvavex.spc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvavex.spc.model.SteelCate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a calculator as the home page does and types into it as a person would. */
class CalculatorSupport {

    static SteelPriceActivity open(String signName, String cateName) {
        SteelCate cate = new SteelCate();
        cate.setSignName(signName);
        cate.setCateName(cateName);
        return Robolectric.buildActivity(SteelPriceActivity.class,
                SteelPriceActivity.newIntent(RuntimeEnvironment.getApplication(), cate)).setup().get();
    }

    /** A calculator fragment that no screen opens, on an activity of its own. */
    static android.support.v7.app.AppCompatActivity host(android.support.v4.app.Fragment fragment) {
        android.support.v7.app.AppCompatActivity activity =
                Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The edit screen for a saved line, as the cart opens it. */
    static Activity edit(String cateName, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.evvavex.spc.utils.SpFragment_BtActivity.class)
                .putExtra("sortdata", cateName).putExtra("xg", "1").putExtra("xgid", String.valueOf(id));
        return Robolectric.buildActivity(com.evvavex.spc.utils.SpFragment_BtActivity.class, intent).setup().get();
    }

    static EditText field(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
    }

    /** Focuses the field, as a tap does, then types the text. */
    static void type(Activity activity, int id, String text) {
        EditText field = field(activity, id);
        field.setEnabled(true);
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return field(activity, id).getText().toString();
    }

    /** The count on the cart icon's badge, or "" while it is hidden. */
    static String badge(Activity activity) {
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.button_gwlist).getParent();
        TextView badge = (TextView) frame.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
