/*
 * Hosts five bottom tabs and swaps the matching fragment into one container. onCreate wires every
 * tab to onClick and opens home on first launch; onActivityResult reuses onClick to jump to the
 * cart tab.
 */
package com.evvavex.spc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled in onCreate, before any onClick call; onClick compares each entry with the clicked
     * view by reference.
     */
    private TextView[] tabs;

    /**
     * The bottom bar holds a tab for each screen; a tab shows its fragment in the container.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_cart),
                findViewById(R.id.tab_order), findViewById(R.id.tab_client), findViewById(R.id.tab_duxing)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // After recreation the fragment manager restores the previous fragment, so home is forced
        // only on first launch.
        if (savedInstanceState == null) {
            onClick(findViewById(R.id.tab_home));
        }
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        switch (view.getId()) {
            case R.id.tab_home:
                fragment = new SteelCateListFragment();
                break;
            case R.id.tab_cart:
                fragment = new FragmentTest();
                break;
            case R.id.tab_order:
                fragment = new OrderFragment();
                break;
            case R.id.tab_client:
                fragment = new ClientFragment();
                break;
            case R.id.tab_duxing:
                fragment = new DuxingFragment();
                break;
            // Any other id returns before tab highlights or the container change.
            default:
                return;
        }
        for (TextView tab : tabs) {
            tab.setSelected(tab == view);
        }
        // replace drops the current fragment, and each click builds a new instance, so a tab's
        // fragment state is not kept between switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * A calculator's cart icon ends it with result 1 and gwclb "1": the cart is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any finishing activity can trigger this; a result of 1
        // with gwclb "0" changes nothing.
        if (resultCode == 1 && data != null && "1".equals(data.getStringExtra("gwclb"))) {
            onClick(findViewById(R.id.tab_cart));
        }
    }

}
