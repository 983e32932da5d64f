/*
 * Declares an empty support-library Fragment subclass that adds no fields or behaviour of its own.
 */
package com.evvavex.spc;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{

}
