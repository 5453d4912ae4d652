/*
 * Logs in to the library catalogue in the background, using the username and password already held
 * by the home screen. It then records the outcome as an encrypted login flag in the screen's
 * preferences editor and commits it.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.AsyncTask;

import cn.renvarel.infoplatform.scut.schtool.library.opac.OpacClient;

final class LibraryHomeLoginTask extends AsyncTask {
    final LibraryHome home;

    LibraryHomeLoginTask(LibraryHome libraryHome) {
        home = libraryHome;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs on the worker thread and passes the client's result string through unchanged, as
        // "OK", "error" or "exception".
        return OpacClient.login(home.username, home.password);
    }

    @Override
    protected final void onPostExecute(Object resultObject) {
        String result = (String) resultObject;
        super.onPostExecute(result);
        // Only the exact string "OK" counts as logged in. Both "error" and "exception" store the
        // other flag, so a network failure leaves the screen marked as logged out.
        if (result.equals("OK")) {
            home.editor.putString("xmwl2cS", home.encryptor
                    .encrypt("islogin"));
        } else {
            home.editor.putString("xmwl2cS", home.encryptor
                    .encrypt("noLogin"));
        }
        home.editor.commit();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
