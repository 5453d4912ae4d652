/*
 * Library login form. When the "hds8qYMCn" value decrypts to "true", it pre-fills the username and
 * password from the "library" preferences, and each press starts LoginTask behind a loading
 * dialog. The inputs, checkboxes, editor, encryptor and strings are package-visible, so LoginTask
 * and LoginCheckedChangeListener, which both get this activity, can reach them.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.renvarel.infoplatform.scut.R;
import cn.renvarel.infoplatform.scut.common.view.LoadingDialog;

public class LibraryLoginAty extends Activity {
    EditText usernameInput;
    EditText passwordInput;
    CheckBox rememberBox;
    CheckBox autoLoginBox;
    Dialog progressDialog;
    SharedPreferences.Editor editor;
    Encryptor encryptor;
    String username;
    String password;
    String tag = "LibraryLoginAty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_login);
        usernameInput = (EditText) findViewById(R.id.library_login_username);
        passwordInput = (EditText) findViewById(R.id.library_login_password);
        rememberBox = (CheckBox) findViewById(R.id.library_login_remember);
        autoLoginBox = (CheckBox) findViewById(R.id.library_login_auto);
        progressDialog = LoadingDialog.create(this);
        SharedPreferences prefs = getSharedPreferences("library", MODE_PRIVATE);
        editor = prefs.edit();
        encryptor = new Encryptor(this);
        // The listener is attached before setChecked(true) below, so restoring the remembered
        // state also fires it.
        rememberBox.setOnCheckedChangeListener(new LoginCheckedChangeListener(this));
        if ("true".equals(encryptor.decrypt(prefs.getString("hds8qYMCn", null)))) {
            // These keys are the same ones LibraryHome reads, so both screens use one set of
            // saved, encrypted credentials.
            usernameInput.setText(encryptor.decrypt(prefs.getString("2nObqhsDXFE", null)));
            passwordInput.setText(encryptor.decrypt(prefs.getString("O5mbb6rh", null)));
            rememberBox.setChecked(true);
        }
        findViewById(R.id.library_login_button).setOnClickListener(view -> {
            progressDialog.show();
            new LoginTask(this).execute();
        });
    }
}
