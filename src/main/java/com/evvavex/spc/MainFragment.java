/*
 * Declares an empty support-library Fragment with no layout or behavior.
 */
package com.evvavex.spc;

import android.support.v4.app.Fragment;

public class MainFragment extends Fragment {

}
