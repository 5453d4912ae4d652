/*
 * Shows CET records in a list. onCreate creates the loading dialog and builds a TeachManageAdapter
 * over an empty list. It then attaches the adapter and starts CetLoadTask with this activity. The
 * back button gets CetBackListener.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.TeachManageAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeachManageCET extends ListActivity {

	private ImageButton backButton;

	TeachManageAdapter adapter;
	private List dataList = new ArrayList();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_cet);

		loadingDialog = LoadingDialog.create(this);

		backButton = (ImageButton) findViewById(R.id.teachmanage_cet_title_left_button_layout);

		backButton.setOnClickListener(new CetBackListener(this));

		listView = getListView();

		// Keys and view ids pair by position, so both arrays must keep the same order and a length
		// of ten: "levelID" at index 4 lands in the ticket view. dataList is passed both as the
		// second and as the last argument.
		adapter = new TeachManageAdapter(this, dataList,
				R.layout.teachmanage_cet_listview_item, new String[] {
						"levelType", "levelTime", "levelSeq", "levelScoresum",
						"levelID", "levelScoretime", "levelScoreListen",
						"levelScoreRead", "levelScorewrite", "levelScoreall" },
				new int[] { R.id.teachmanage_cet_listview_item_level,
						R.id.teachmanage_cet_listview_item_term,
						R.id.teachmanage_cet_listview_item_termnum,
						R.id.teachmanage_cet_listview_item_scoresum,
						R.id.teachmanage_cet_listview_item_ticket,
						R.id.teachmanage_cet_listview_item_scoretime,
						R.id.teachmanage_cet_listview_item_listen,
						R.id.teachmanage_cet_listview_item_read,
						R.id.teachmanage_cet_listview_item_write,
						R.id.teachmanage_cet_listview_item_overall, }, dataList);
		
		listView.setAdapter(adapter);
		
		// The load task starts only after the adapter is attached and the loading dialog exists.
		new CetLoadTask(TeachManageCET.this).execute();
	}

	Dialog loadingDialog;
}
