/*
 * Shows exam times in a list. onCreate creates the loading dialog and builds a TeachManageAdapter
 * over an empty list. It then attaches the adapter and starts ExamtimeLoadTask with this activity.
 * The back button gets ExamtimeBackListener.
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

public class TeachManageExamtime extends ListActivity {

	private ImageButton backButton;

	TeachManageAdapter adapter;
	private List dataList = new ArrayList();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_examtime);
		
		loadingDialog = LoadingDialog.create(this);

		backButton = (ImageButton) findViewById(R.id.teachmanage_examtime_title_left_button_layout);

		backButton.setOnClickListener(new ExamtimeBackListener(this));

		listView = getListView();

		// The seven keys map to the seven view ids by index; for example, "examSeat" at index 5
		// goes to the seat view. Adding a column means adding to both arrays at the same place.
		adapter = new TeachManageAdapter(this, dataList,
				R.layout.teachmanage_examtime_listview_item, new String[] {
						"examCourse", "userName", "examTime",
						"examClassroom", "examType", "examSeat",
						"examDistricts" }, new int[] {
						R.id.teachmanage_examtime_list_course_tv,
						R.id.teachmanage_examtime_list_username_tv,
						R.id.teachmanage_examtime_list_time_tv,
						R.id.teachmanage_examtime_list_classroom_tv,
						R.id.teachmanage_examtime_list_type_tv,
						R.id.teachmanage_examtime_list_seat_tv,
						R.id.teachmanage_examtime_list_districts_tv }, dataList);
		
		listView.setAdapter(adapter);
		// Started last, after the adapter and the loading dialog exist.
		new ExamtimeLoadTask(this).execute();
	}

	Dialog loadingDialog;
}
