/*
 * Reads and writes friend invitations in the chat database of the chat user logged in now. Each
 * call fetches the database through DbOpenHelper.getInstance, so after a chat account switch the
 * next call lands in the new user's file. Invitations go into one table. The unread count is kept
 * alone in a one-row pref table.
 */
package seldatec.com.bike.huanxin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.huanxin.bean.InviteMessage;

/**
 * The friend invitations kept in the chat database, and how many of them are unread.
 */
public class InviteMessgeDao {
    /**
     * Package-visible so that DbOpenHelper can create the tables under these same names.
     */
    static final String TABLE_NAME = "new_friends_msgs";
    static final String PREF_TABLE_NAME = "pref";
    private Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DbOpenHelper.getInstance(context).getWritableDatabase();
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("reason", message.getReason());
        values.put("time", message.getTime());
        // username is not unique, so a repeated invitation from the same sender adds another row.
        db().insert(TABLE_NAME, null, values);
    }

    /**
     * Newest first.
     */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        // The order comes from the autoincrement id, not from the stored time.
        Cursor cursor = db().query(TABLE_NAME, new String[]{"username", "reason", "time"}, null, null, null, null, "id desc");
        while (cursor.moveToNext()) {
            InviteMessage msg = new InviteMessage();
            msg.setFrom(cursor.getString(0));
            msg.setReason(cursor.getString(1));
            msg.setTime(cursor.getLong(2));
            msgs.add(msg);
        }
        cursor.close();
        return msgs;
    }

    public void deleteMessage(String from) {
        // Removes every invitation from that sender, not just the latest one.
        db().delete(TABLE_NAME, "username = ?", new String[]{from});
    }

    public int getUnreadMessagesCount() {
        Cursor cursor = db().query(PREF_TABLE_NAME, new String[]{"unread_msg_count"}, null, null, null, null, null);
        // An empty pref table reads as zero, for example before the first invitation has arrived.
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    public void saveUnreadMessageCount(int count) {
        SQLiteDatabase db = db();
        // Deleting before inserting keeps pref at a single row, which getUnreadMessagesCount
        // relies on by reading only the first.
        db.delete(PREF_TABLE_NAME, null, null);
        ContentValues values = new ContentValues();
        values.put("unread_msg_count", count);
        db.insert(PREF_TABLE_NAME, null, values);
    }
}
