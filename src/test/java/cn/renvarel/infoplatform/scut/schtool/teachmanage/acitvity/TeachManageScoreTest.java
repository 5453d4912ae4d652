/*
 * Tests the score screen and the grade-point calculation. openScores signs in, opens TeachManage
 * with no evaluation warning, follows the score entry, and waits until the backend holds score
 * rows for the student. That is the upload check the screen runs on opening. show presses a term,
 * year or all button and waits for the expected row count with the loading dialog gone. Other
 * tests cover the single upload, a refused fetch that uploads nothing, the help screen, and grade
 * points computed from hand-built rows.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendSite;

@RunWith(RobolectricTestRunner.class)
public class TeachManageScoreTest {

    /** Through TeachManage; waits until the screen's upload check is done. */
    private static TeachManageScore openScores(String no, String psw) throws Exception {
        AppSupport.login(no, psw);
        // An evaluate flag of 0 keeps TeachManage from showing the unevaluated-course warning,
        // which would close it.
        TeachManage home = TeachManageTest.open(no, psw, 0);
        home.findViewById(R.id.llyt_teachmanage_score).performClick();
        AppSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        TeachManageScore score = AppSupport.next(home, TeachManageScore.class);
        // The screen uploads scores after it opens. Waiting here means every test starts after
        // that upload.
        AppSupport.waitFor(() -> BackendSite.rows("score", no) != null);
        return score;
    }

    private static void show(TeachManageScore score, int button, int rows) throws Exception {
        score.findViewById(button).performClick();
        // Both conditions are needed: the rows can arrive before the loading dialog is dismissed.
        AppSupport.waitFor(() -> score.adapter.getCount() == rows && !score.loadingDialog.isShowing());
    }

    @Test
    public void scoresByTermYearAndAllWithGradePoint() throws Exception {
        TeachManageScore score = openScores("201230001", "pass001");
        show(score, R.id.teachmanage_score_term_button, 5);
        assertEquals("平均绩点(不含辅修)： 2.533", score.scoreTextView.getText().toString());
        show(score, R.id.teachmanage_score_session_button, 6);
        assertEquals("平均绩点(不含辅修)： 2.666", score.scoreTextView.getText().toString());
        show(score, R.id.teachmanage_score_all_button, 8);
        assertEquals("平均绩点(不含辅修)： 2.641", score.scoreTextView.getText().toString());
        // Spinner entry 0 with the year button must fail with a toast, and the previous 8 rows
        // must stay in the list.
        score.termSpinner.setSelection(0);
        score.findViewById(R.id.teachmanage_score_session_button).performClick();
        AppSupport.waitFor(() -> "获取数据失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, score.adapter.getCount());
    }

    @Test
    public void openingScoresUploadsThemOnce() throws Exception {
        TeachManageScore score = openScores("201230003", "pass003");
        JSONArray stored = BackendSite.rows("score", "201230003");
        assertEquals(3, stored.length());
        assertEquals("成绩不及格", stored.getJSONObject(2).getString("ts_courseScore"));
        // Running the check task again by hand must leave the very same stored array in place, so
        // scores are uploaded once.
        new ScoreCheckTask(score).run();
        assertSame(stored, BackendSite.rows("score", "201230003"));
    }

    @Test
    public void failedScoreFetchUploadsNothing() throws Exception {
        AppSupport.showLogin(); // a new session, not signed in: the teaching system refuses the score post
        // With no signed-in session, uploadScores must return an empty string and write no rows
        // for the student.
        assertEquals("", JwClient.uploadScores("201230009"));
        assertNull(BackendSite.rows("score", "201230009"));
    }

    @Test
    public void helpOpensAndCloses() throws Exception {
        TeachManageScore score = openScores("201230001", "pass001");
        score.findViewById(R.id.teachmanage_score_title_right_button_layout).performClick();
        TeachManageScore_help help = AppSupport.next(score, TeachManageScore_help.class);
        help.findViewById(R.id.teachmanage_score_help_title_left_button_layout).performClick();
        assertTrue(help.isFinishing());
        score.findViewById(R.id.teachmanage_score_title_left_button_layout).performClick();
        assertTrue(score.isFinishing());
    }

    /**
     * Each value starts with its Chinese label, as in the screen's rows. calculateGradePoint is
     * given values in that form.
     */
    private static Map course(String score, int credit, String minor) {
        Map row = new HashMap();
        row.put("ts_courseScore", "成绩" + score);
        row.put("ts_courseCredit", "学分" + credit);
        row.put("ts_courseMinor", "辅修" + minor);
        return row;
    }

    /**
     * The rows are handed over as a List in the order given.
     */
    private static String gradePoint(Map... rows) {
        return TeachManageScore.calculateGradePoint(Arrays.asList(rows));
    }

    @Test
    public void gradePointRules() {
        // text grades: 95, 85, 75, 65, 65, 50
        assertEquals("2.25", gradePoint(course("优秀", 1, "0"), course("良好", 1, "0"), course("中等", 1, "0"),
                course("通过", 1, "0"), course("及格", 1, "0"), course("不及格", 1, "0")));
        // 59 and below add credit but no points; the text is cut, not rounded
        assertEquals("1.916", gradePoint(course("85", 3, "0"), course("59", 2, "0"), course("60", 1, "0")));
        // exempt and minor "2" courses are left out
        assertEquals("4.0", gradePoint(course("90", 2, "0"), course("免修", 3, "0"), course("70", 4, "2")));
        // nothing counted
        assertEquals("0.0", gradePoint(course("免修", 3, "0"), course("80", 2, "2")));
    }
}
