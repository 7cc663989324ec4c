/*
 * Maps the users table to EaseUser objects and back for the chat user logged in now, fetching the
 * database from DbOpenHelper on each call. Rows are keyed by chat account (username, the primary
 * key) and hold the nick, the avatar and the app user id (ye_id).
 */
package seldatec.com.bike.huanxin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat contacts kept in the chat database, keyed by chat account.
 */
public class UserDao {
    static final String TABLE_NAME = "users";
    private Context context;

    public UserDao(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DbOpenHelper.getInstance(context).getWritableDatabase();
    }

    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<String, EaseUser>();
        Cursor cursor = db().query(TABLE_NAME, new String[]{"username", "nick", "avatar", "ye_id"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            EaseUser user = new EaseUser(cursor.getString(0));
            user.setNick(cursor.getString(1));
            user.setAvatar(cursor.getString(2));
            user.setYe_id(cursor.getString(3));
            // The initial letter is not stored, so it is derived here after the nick has been
            // loaded.
            EaseCommonUtils.setUserInitialLetter(user);
            // Keyed by username, which is the primary key, so the map gets exactly one entry per
            // row.
            users.put(user.getUsername(), user);
        }
        cursor.close();
        return users;
    }

    public void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        values.put("ye_id", user.getYe_id());
        // replace inserts a new row or overwrites the row with the same username, so saving a
        // contact twice still leaves one row.
        db().replace(TABLE_NAME, null, values);
    }

    /**
     * Replaces all stored contacts with the given ones.
     */
    public void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = db();
        // The delete and all the inserts commit together. If any step throws, endTransaction runs
        // without setTransactionSuccessful, everything rolls back and the old contacts stay.
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, null, null);
            for (EaseUser user : contactList) {
                // saveContact fetches the database again, but it gets the same open database on
                // this thread, so its insert joins this transaction.
                saveContact(user);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteContact(String username) {
        // Deleting an account that is not stored removes nothing.
        db().delete(TABLE_NAME, "username = ?", new String[]{username});
    }
}
