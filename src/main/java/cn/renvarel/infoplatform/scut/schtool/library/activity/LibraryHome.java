/*
 * Entry screen of the library. It reads encrypted flags and credentials from the "library"
 * preferences through Encryptor and routes clicks to search, the user's own page or the local
 * favorites. When the stored "hhjxiHcMTc" value decrypts to "true", it loads the stored username
 * and password into fields and starts LibraryHomeLoginTask.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.renvarel.infoplatform.scut.R;

public class LibraryHome extends Activity implements View.OnClickListener {
    String username;
    String password;
    SharedPreferences.Editor editor;
    Encryptor encryptor;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_home);
        prefs = getSharedPreferences("library", MODE_PRIVATE);
        editor = prefs.edit();
        // The Encryptor must exist before read is called; on a first run its constructor also
        // creates the key.
        encryptor = new Encryptor(this);
        if ("true".equals(read("hhjxiHcMTc"))) {
            username = read("2nObqhsDXFE");
            password = read("O5mbb6rh");
            new LibraryHomeLoginTask(this).execute();
        }
        findViewById(R.id.library_home_search).setOnClickListener(this);
        findViewById(R.id.library_home_myself).setOnClickListener(this);
        findViewById(R.id.library_home_favorite).setOnClickListener(this);
    }

    private String read(String key) {
        // A missing key passes null to decrypt, which returns "", so each "true" or "islogin"
        // check below fails when nothing is stored.
        return encryptor.decrypt(prefs.getString(key, null));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.library_home_search:
                EditText keyword = (EditText) findViewById(R.id.library_home_keyword);
                startActivity(new Intent(this, LibrarySearch.class)
                        .putExtra("keyword", keyword.getText().toString().trim()));
                break;
            case R.id.library_home_myself:
                // The "xmwl2cS" value must decrypt to "islogin" to open the user's page; anything
                // else, including nothing stored, opens the login screen.
                startActivity(new Intent(this, "islogin".equals(read("xmwl2cS"))
                        ? LibraryMyselfFragmentAty.class : LibraryLoginAty.class));
                break;
            // Clicks not matched above come only from the favorite button among the three
            // listeners set in onCreate, and they open the favorites.
            default:
                startActivity(new Intent(this, LibrarylocalFavorite.class));
        }
    }
}
