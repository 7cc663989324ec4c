package seldatec.com.bike.huanxin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;

/**
 * The chat database: contacts, friend invitations and their unread count. Each chat user has a
 * database of his own, named after his chat account.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;
    private final String user;

    private DbOpenHelper(Context context, String user) {
        super(context, user + "_huanxin.db", null, DATABASE_VERSION);
        this.user = user;
    }

    /**
     * The database of the chat user logged in now.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        String user = EMClient.getInstance().getCurrentUser();
        if (instance == null || !instance.user.equals(user)) {
            if (instance != null) {
                instance.close();
            }
            instance = new DbOpenHelper(context.getApplicationContext(), user);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT, ye_id TEXT)");
        db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, reason TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE " + InviteMessgeDao.PREF_TABLE_NAME + " (unread_msg_count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
