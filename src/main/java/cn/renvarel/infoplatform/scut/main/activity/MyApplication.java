/*
 * Keeps the Application object in a static field at onCreate, so screens reach the signed-in User
 * through getInstance; currentUser stays null until setCurrentUser is called.
 */
package cn.renvarel.infoplatform.scut.main.activity;

import android.app.Application;

/**
 * Holds the user signed in to the teaching system.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	private User currentUser;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User user) {
		currentUser = user;
	}

	public static final class User {
		/** The student number. */
		public final String userNo;

		public User(String userNo) {
			this.userNo = userNo;
		}
	}
}
