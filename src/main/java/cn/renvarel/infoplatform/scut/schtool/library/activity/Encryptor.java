/*
 * Encrypts and decrypts the library's stored strings with one AES key per install. The constructor
 * loads the Base64 key from the "library" preferences under "key", or makes 16 random bytes and
 * commits them first. encrypt puts a fresh random 16-byte IV in front of the CBC ciphertext and
 * Base64-encodes the result, and decrypt splits that layout apart again.
 */
package cn.renvarel.infoplatform.scut.schtool.library.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, a fresh IV a value) for the values the library keeps in its preferences; the key is made once per
 * install and kept in the app's private preferences.
 */
final class Encryptor {
    private final SecretKeySpec key;

    Encryptor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("library", Context.MODE_PRIVATE);
        String saved = prefs.getString("key", null);
        if (saved == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            saved = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // commit writes synchronously, so the key is stored before any value encrypted with it
            // can be saved.
            prefs.edit().putString("key", saved).commit();
        }
        key = new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
    }

    String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
            // The layout is IV then ciphertext. For a 5-byte text, PKCS5 pads to one 16-byte
            // block, so out is 16 + 16 = 32 bytes before Base64.
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures are rethrown unchecked, so callers need no try block, and an encryption
            // error propagates to the caller.
            throw new IllegalStateException(e);
        }
    }

    /** The stored text, "" when nothing (or nothing readable) is stored. */
    String decrypt(String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are read back as the IV and the rest as ciphertext, matching the
            // layout that encrypt writes.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            // Any exception, such as from a missing value or from text encrypt did not produce,
            // gives "", so callers get the same result for empty text and for a failure.
            return "";
        }
    }
}
