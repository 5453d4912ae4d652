package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.os.AsyncTask;

import cn.renvarel.infoplatform.scut.schtool.library.opac.OpacClient;

final class LibraryHomeLoginTask extends AsyncTask {
    final LibraryHome home;

    private LibraryHomeLoginTask(LibraryHome libraryHome) {
        home = libraryHome;
    }

    LibraryHomeLoginTask(LibraryHome libraryHome, byte ignored) {
        this(libraryHome);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        new OpacClient();
        Object result = OpacClient.login(home.username, home.password);
        return result;
    }

    @Override
    protected final void onPostExecute(Object resultObject) {
        Object result = (String) resultObject;
        super.onPostExecute(result);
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
