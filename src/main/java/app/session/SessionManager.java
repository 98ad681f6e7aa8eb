/*
 * Wraps the private "kfgame" shared preferences that hold the signed-in user's details and token.
 * One editor is opened in the constructor and reused for every write, and each write is made
 * synchronous with commit. logout wipes every stored key and then starts LoginActivity.
 */
package app.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garnotra.login_package.LoginActivity;

import java.util.HashMap;

public class SessionManager {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;
    public int mode = Context.MODE_PRIVATE;

    public SessionManager(Context ctx) {
        this.context = ctx;
        this.prefs = this.context.getSharedPreferences("kfgame", this.mode);
        this.editor = this.prefs.edit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // A key never saved comes back as a null value in the map, so callers such as HomeActivity
        // can receive a null user id.
        user.put("user_id", this.prefs.getString("user_id", null));
        user.put("username", this.prefs.getString("username", null));
        user.put("name", this.prefs.getString("name", null));
        user.put("email", this.prefs.getString("email", null));
        user.put("phone", this.prefs.getString("phone", null));
        return user;
    }

    public void saveToken(String token) {
        this.editor.putString("token", token);
        // commit writes on the calling thread and returns only once the write has finished.
        this.editor.commit();
    }

    public void logout() {
        // clear removes every key in the file, the token included, not only the user details.
        this.editor.clear();
        this.editor.commit();
        Intent in = new Intent(this.context, LoginActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an
        // Activity. With FLAG_ACTIVITY_CLEAR_TASK it also ends the signed-in screens
        // beneath, which CLEAR_TOP alone leaves when no login screen is open.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(in);
    }
}
