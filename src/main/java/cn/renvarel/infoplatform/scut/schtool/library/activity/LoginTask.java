/*
 * Logs in from the login screen in AsyncTask's three phases. onPreExecute copies the trimmed
 * inputs into the activity's fields on the UI thread, doInBackground sends them to the catalogue
 * client, and onPostExecute acts on the returned string. On success it stores the encrypted
 * credentials, the login flag and both check box states, then opens the personal library screen
 * and closes the login screen. On failure it stores the logged-out flag and shows an error toast.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.renvarel.infoplatform.scut.schtool.library.opac.OpacClient;

final class LoginTask extends AsyncTask {
    final LibraryLoginAty activity;

    LoginTask(LibraryLoginAty loginActivity) {
        activity = loginActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Reads the username and password fields, not the input views, because this runs on a
        // worker thread after onPreExecute has filled them.
        return OpacClient.login(activity.username,
                activity.password);
    }

    @Override
    protected final void onPostExecute(Object resultObject) {
        String result = (String) resultObject;
        super.onPostExecute(result);
        // The progress dialog is dismissed only while it is still showing, so a dialog closed
        // earlier is not dismissed twice.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // Only "OK" is success. "error" (rejected credentials) and "exception" (any failure inside
        // the client) both take the else branch and show the same wrong-credentials toast.
        if (result.equals("OK")) {
            this.activity.editor.putString("2nObqhsDXFE",
                    this.activity.encryptor.encrypt(this.activity.username));
            this.activity.editor.putString("O5mbb6rh",
                    this.activity.encryptor.encrypt(this.activity.password));
            this.activity.editor.putString("xmwl2cS",
                    this.activity.encryptor.encrypt("islogin"));
            this.activity.editor.putString("hhjxiHcMTc",
                    this.activity.encryptor.encrypt(String
                            .valueOf(this.activity.autoLoginBox.isChecked())));
            this.activity.editor.putString("hds8qYMCn",
                    this.activity.encryptor.encrypt(String
                            .valueOf(this.activity.rememberBox.isChecked())));
            // The five entries written above reach storage together in this single commit, before
            // the next screen starts.
            this.activity.editor.commit();
            Log.i("dxr", this.activity.tag + "success");
            // Starting the personal screen and then finishing this one removes the login screen
            // from the back stack, so Back does not return to it.
            Intent intent = new Intent(this.activity,
                    LibraryMyselfFragmentAty.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            this.activity.editor.putString("xmwl2cS",
                    this.activity.encryptor.encrypt("noLogin"));
            this.activity.editor.commit();
            Toast.makeText(this.activity, "用户名或密码错误,请重试!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The inputs are captured here on the UI thread, and trim drops surrounding spaces, so "
        // ab12 " is sent as "ab12".
        this.activity.username = this.activity.usernameInput.getText()
                .toString().trim();
        this.activity.password = this.activity.passwordInput.getText()
                .toString().trim();
    }
}
