/*
 * Shows the score help page without a title bar, with its back button handled by
 * HelpCloseListener.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import cn.renvarel.infoplatform.scut.R;

public class TeachManageScore_help extends Activity {
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teachmanage_score_help);

		backButton = (ImageButton) findViewById(R.id.teachmanage_score_help_title_left_button_layout);
		backButton.setOnClickListener(new HelpCloseListener(this));
	}

}
