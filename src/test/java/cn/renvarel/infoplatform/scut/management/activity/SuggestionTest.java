/*
 * Exercises the suggestion screen reached from the home menu, against the server that AppSupport
 * starts. open signs in a given student and follows the menu click to SuggestionAty. send types
 * text, presses send, and checks that the button is disabled and the progress dialog shown while
 * the request is pending. The tests cover loading a student's existing list, a successful send
 * that clears the box and reloads the list, and a refused send that keeps the text.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import cn.renvarel.infoplatform.scut.AppSupport;
import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.main.activity.HomeMenuAty;
import cn.renvarel.infoplatform.scut.main.activity.MyApplication;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

	/**
	 * Which suggestions appear depends on the student number set here, because each test uses a
	 * different student.
	 */
	private static SuggestionAty open(String userNo) throws Exception {
		AppSupport.startServer();
		MyApplication.getInstance().setCurrentUser(new MyApplication.User(userNo));
		HomeMenuAty home = Robolectric.buildActivity(HomeMenuAty.class).setup().get();
		home.findViewById(R.id.home_suggestion).performClick();
		return AppSupport.next(home, SuggestionAty.class);
	}

	private static ListView list(SuggestionAty aty) {
		return aty.findViewById(R.id.suggestion_list);
	}

	/**
	 * These checks run right after the click, before any reply is handled. They require the
	 * pending state to be visible at once.
	 */
	private static void send(SuggestionAty aty, String text) {
		aty.suggestionInput.setText(text);
		aty.findViewById(R.id.suggestion_send).performClick();
		assertFalse(aty.findViewById(R.id.suggestion_send).isEnabled());
		assertTrue(aty.progressDialog.isShowing());
	}

	@Test
	public void listLoadsTheUsersSuggestions() throws Exception {
		SuggestionAty aty = open("201230001");
		AppSupport.waitFor(() -> list(aty).getAdapter() != null);
		assertFalse(aty.progressDialog.isShowing());
		assertEquals(2, list(aty).getCount());
		// Rows are maps, and the sug_content key holds the text. Index 1 is the second of this
		// student's two entries.
		assertEquals("成绩页面加载有点慢", ((Map<?, ?>) list(aty).getItemAtPosition(1)).get("sug_content"));
	}

	@Test
	public void sentSuggestionIsStoredAndThanked() throws Exception {
		SuggestionAty aty = open("201239002");
		// no suggestions yet: nothing is sent back, so no dialog may be left up
		assertFalse(aty.progressDialog.isShowing());
		send(aty, "食堂希望延长营业时间");
		// Both the thank-you toast and a rebuilt list adapter are awaited, because the reply and
		// the list reload are separate steps.
		AppSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && list(aty).getAdapter() != null);
		assertEquals("谢谢您的建议,我们会加倍努力", ShadowToast.getTextOfLatestToast());
		assertEquals("", aty.suggestionInput.getText().toString());
		assertTrue(aty.findViewById(R.id.suggestion_send).isEnabled());
		assertFalse(aty.progressDialog.isShowing());
		assertEquals(1, list(aty).getCount());
		assertEquals("食堂希望延长营业时间", ((Map<?, ?>) list(aty).getItemAtPosition(0)).get("sug_content"));
	}

	@Test
	public void refusedSendKeepsTheText() throws Exception {
		SuggestionAty aty = open("201239004");
		// Whitespace-only text must come back as a failure toast, and the typed text must stay in
		// the box.
		send(aty, "  ");
		AppSupport.waitFor(() -> "发送失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("  ", aty.suggestionInput.getText().toString());
		assertTrue(aty.findViewById(R.id.suggestion_send).isEnabled());
	}
}
