/*
 * Gives the SingleFragmentActivity base a new SteelCateListFragment from createFragment.
 */
package com.evvavex.spc;

import android.support.v4.app.Fragment;

public class SteelCateListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new SteelCateListFragment();
    }
}
