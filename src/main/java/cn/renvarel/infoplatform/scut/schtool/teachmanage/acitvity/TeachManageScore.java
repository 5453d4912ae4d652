/*
 * Shows the student's course scores and a grade point. onCreate builds a TeachManageAdapter over
 * an initially empty list, a term spinner filled from R.array.terms and a term-number spinner of 1
 * to 3. It points all five buttons at one ScoreClickListener, then starts ScoreCheckTask on a new
 * thread. calculateGradePoint is a static helper over row maps, reading three of the keys the
 * adapter also shows. Package-visible fields such as the spinners, selections and score view are
 * reachable by the helper classes that receive this activity.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.TeachManageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeachManageScore extends ListActivity {

	private ImageButton leftButton;
	private ImageButton rightButton;

	private Button termButton;
	private Button sessionButton;
	private Button allButton;

	TextView scoreTextView;

	TeachManageAdapter adapter;
	private List dataList = new ArrayList();
	private ListView listView;

	String stuNo;

	Spinner termSpinner;
	Spinner termNumSpinner;
	private ArrayAdapter termAdapter;
	private ArrayAdapter termNumAdapter;

	String selectedTerm;
	String selectedTermNum;

	private static final String[] TERM_NUMBERS = { "1", "2", "3" };

	Dialog loadingDialog;

	// Credit-weighted grade point; courses flagged "2" as minor and exempted courses are skipped,
	// text grades are mapped to fixed scores, and only scores above 59 earn points
	static String calculateGradePoint(List list) {
		float totalCredit = 0.0F;
		float totalPoint = 0.0F;
		for (int index = 0; index < list.size(); index++) {
			// Every stored value is cut with substring(2), so the real content starts after two
			// leading characters: "xx85" reads as 85. A missing key or a shorter value throws.
			if (!((Map) list.get(index)).get("ts_courseMinor").toString().substring(2).equals("2")) {
				String score = ((Map) list.get(index)).get("ts_courseScore").toString().substring(2);
				String credit = ((Map) list.get(index)).get("ts_courseCredit").toString().substring(2);
				if (!score.equals("免修")) {
					if (score.equals("优秀")) {
						score = "95";
					}
					if (score.equals("良好")) {
						score = "85";
					}
					if (score.equals("中等")) {
						score = "75";
					}
					if (score.equals("通过")) {
						score = "65";
					}
					if (score.equals("及格")) {
						score = "65";
					}
					if (score.equals("不及格")) {
						score = "50";
					}
					// A score that is neither a number nor one of the mapped words makes
					// parseFloat throw NumberFormatException, and that exception escapes this
					// method.
					float scoreValue = Float.parseFloat(score);
					float creditValue = Float.parseFloat(credit);
					if (scoreValue > 59.0F) {
						totalPoint += (scoreValue - 50.0F) / 10.0F * creditValue;
					}
					// Credit is added for failing scores too, so they lower the average. Exempted
					// courses add neither credit nor points.
					totalCredit += creditValue;
				}
			}
		}
		// For example, 85 at 3 credits and 50 at 2 credits give 10.5 / 5 = 2.1. With no counted
		// credit the grade point is 0.
		String result = String.valueOf(totalCredit > 0.0F ? totalPoint / totalCredit : 0.0F);
		// Longer strings are cut, not rounded: 10 / 3 prints as 3.3333333 and returns "3.333".
		return result.length() > 5 ? result.substring(0, 5) : result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_score);
		
		loadingDialog = LoadingDialog.create(this);

		Intent intent = getIntent();
		stuNo = intent.getStringExtra("stu_no");

		listView = getListView();
		adapter = new TeachManageAdapter(this, dataList,
				R.layout.teachmanage_score_listview_item, new String[] {
						"ts_courseName", "ts_coursePointGrade", "ts_courseType",
						"ts_courseMinor", "ts_courseCredit",
						"ts_courseUsualScore", "ts_courseFinalScore",
						"ts_courseScore" }, new int[] {
						R.id.teachmanage_score_listview_item_course,
						R.id.teachmanage_score_listview_item_pointgrade,
						R.id.teachmanage_score_listview_item_type,
						R.id.teachmanage_score_listview_item_minor,
						R.id.teachmanage_score_listview_item_credit,
						R.id.teachmanage_score_listview_item_usualscore,
						R.id.teachmanage_score_listview_item_finalscore,
						R.id.teachmanage_score_listview_item_totalscore }, dataList);

		leftButton = (ImageButton) findViewById(R.id.teachmanage_score_title_left_button_layout);
		rightButton = (ImageButton) findViewById(R.id.teachmanage_score_title_right_button_layout);

		termButton = (Button) findViewById(R.id.teachmanage_score_term_button);
		sessionButton = (Button) findViewById(R.id.teachmanage_score_session_button);
		allButton = (Button) findViewById(R.id.teachmanage_score_all_button);

		scoreTextView = (TextView) findViewById(R.id.teachmanage_score_scorepoint_textview);

		termSpinner = (Spinner) findViewById(R.id.teachmanage_score_term_spinner);
		termAdapter = ArrayAdapter.createFromResource(this, R.array.terms,
				android.R.layout.simple_spinner_item);
		termAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(termAdapter);
		// Preselects position 12, the thirteenth entry of R.array.terms, so that array needs at
		// least 13 items.
		termSpinner.setSelection(12);

		termNumSpinner = (Spinner) findViewById(R.id.teachmanage_score_termnum_spinner);
		termNumAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, TERM_NUMBERS);
		termNumAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termNumSpinner.setAdapter(termNumAdapter);

		// clickListener is a field initializer, run when the instance is built, so it is already
		// set here even though it is declared below onCreate.
		termButton.setOnClickListener(clickListener);
		sessionButton.setOnClickListener(clickListener);
		allButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		listView.setAdapter(adapter);

		// The check task starts last, after every view, adapter and listener is in place.
		new Thread(new ScoreCheckTask(this)).start();
	}

	View.OnClickListener clickListener = new ScoreClickListener(this);


}
