/*
 * Shows the user's suggestions and sends new ones, with the network work done by
 * SuggestionLoadTask and SuggestionSubmitTask on their own threads. SuggestionHandler is created
 * with this activity. The fields and methods are package-visible, so the task and handler classes
 * in this package can read the input, fill suggestionList and call showSuggestions,
 * scrollToLatest, onSuggestionSent and enableSend.
 */
package cn.renvarel.infoplatform.scut.management.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;

import java.util.List;
import java.util.Map;

public class SuggestionAty extends Activity {

	List<Map<String, String>> suggestionList;
	EditText suggestionInput;
	Dialog progressDialog;
	SuggestionHandler handler = new SuggestionHandler(this);
	private ListView listView;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion);
		listView = (ListView) findViewById(R.id.suggestion_list);
		suggestionInput = (EditText) findViewById(R.id.suggestion_input);
		sendButton = (Button) findViewById(R.id.suggestion_send);
		sendButton.setOnClickListener(v -> {
			// The button stays off until enableSend is called, so repeated presses during a send
			// start no further submit threads.
			sendButton.setEnabled(false);
			// every send ends in code 2 or 3, which closes the dialog
			progressDialog.show();
			new Thread(new SuggestionSubmitTask(this)).start();
		});
		// The dialog is created later in onCreate than the click listener, but no click can come
		// before onCreate returns, so the listener's show() finds it set.
		progressDialog = LoadingDialog.create(this);
		new Thread(new SuggestionLoadTask(this)).start();
	}

	void showSuggestions() {
		listView.setAdapter(new SimpleAdapter(this, suggestionList, android.R.layout.simple_list_item_2,
				new String[] { "sug_content", "sug_time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/** The list comes oldest first, so the newest suggestion is at the end. */
	void scrollToLatest() {
		// Position size() - 1 is the last row. This is called after showSuggestions, so the
		// adapter and suggestionList are the same list.
		listView.setSelection(suggestionList.size() - 1);
	}

	/** Reloads the list so that the sent suggestion shows. */
	void onSuggestionSent() {
		// The whole list is fetched again on a new thread; the sent text is not appended locally.
		new Thread(new SuggestionLoadTask(this)).start();
	}

	void enableSend() {
		sendButton.setEnabled(true);
	}
}
