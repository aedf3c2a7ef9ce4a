/*
 * Shows a full-screen view built in code, with no layout resource, holding a single centred
 * message that application data can't be cleared.
 */
package dratevan.device.security;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClearDataActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout linearLayout = new LinearLayout(this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(layoutParams);
		// Combining both flags centres the text on both axes.
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		TextView alertMsg = new TextView(this);
		// A fresh params object is used so the text view wraps its content instead of sharing the
		// parent's match-parent settings.
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		alertMsg.setLayoutParams(layoutParams);
		alertMsg.setTextSize(18);
		alertMsg.setText("Application data can't be cleared");
		linearLayout.addView(alertMsg);
		
		setContentView(linearLayout);
	}
}
