/*
 * Declares an empty support fragment that adds no views or behavior.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.support.v4.app.Fragment;

public class SampleFragment3 extends Fragment {
}
