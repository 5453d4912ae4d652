/*
 * One listener serves every button on the score screen and dispatches on the clicked view's id.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scut.R;

/**
 * 教务系统 -- 成绩界面按钮监听器：学期、学年、历年成绩，返回与帮助
 */
final class ScoreClickListener implements View.OnClickListener {

    final TeachManageScore score;

    ScoreClickListener(TeachManageScore score) {
        this.score = score;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.teachmanage_score_title_left_button_layout:
            score.finish();
            break;
        case R.id.teachmanage_score_title_right_button_layout:
            score.startActivity(new Intent(score, TeachManageScore_help.class));
            break;
        // Every other id is a score query: the two spinner choices are stored on the activity
        // first, then an AverageScoreTask starts with the query type.
        default:
            score.selectedTerm = score.termSpinner.getSelectedItem().toString();
            score.selectedTermNum = score.termNumSpinner.getSelectedItem().toString();
            // The term button gives "term", the session button "session", and any other id falls
            // through to "all", so a new button with no case of its own queries all years.
            String type = v.getId() == R.id.teachmanage_score_term_button ? "term"
                    : v.getId() == R.id.teachmanage_score_session_button ? "session" : "all";
            new AverageScoreTask(score).execute(new String[] {type});
            break;
        }
    }
}
