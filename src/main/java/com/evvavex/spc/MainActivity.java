package com.evvavex.spc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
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
            case R.id.tab_client:
                fragment = new ClientFragment();
                break;
            default:
                return;
        }
        for (TextView tab : tabs) {
            tab.setSelected(tab == view);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

}
