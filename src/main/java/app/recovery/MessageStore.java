/*
 * Persists message texts and sender names in a local SQLite database, "data.db", with a NAMES
 * table of unique names and an SMS table of name/text rows. Each method builds its own
 * MessageDbHelper, opens the database, does one query or insert, and closes it again, so no
 * connection is kept between calls. saveMessage first calls loadLastMessage for the same name and
 * inserts only when the new text differs from what it returns.
 */
package app.recovery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class MessageStore {
    public ArrayList<String> cachedNames = new ArrayList<>();
    public Context context;

    public MessageStore(Context context) {
        this.context = context;
    }

    /**
     * A text equal to the last one stored for the same name, or containing "new messages" as a
     * summary such as "2 new messages" does, is not stored, so repeated identical texts are kept
     * once.
     */
    public void saveMessage(String name, String message) {
        String lastMessage = loadLastMessage(name);
        Log.d("lastlog", lastMessage + "   msg " + message);
        // loadLastMessage returns an empty string when the name has no rows, so the first
        // non-empty text for a name is compared against that and inserted.
        if (lastMessage == null || lastMessage.equals(message) || message.contains("new messages")) {
            return;
        }
        SQLiteDatabase writableDatabase = new MessageDbHelper(this.context).getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", name);
        contentValues.put("SMS", message);
        writableDatabase.insert("SMS", null, contentValues);
        writableDatabase.close();
    }

    public void saveName(String name) {
        try {
            MessageDbHelper messageDbHelper = new MessageDbHelper(this.context);
            SQLiteDatabase writableDatabase = messageDbHelper.getWritableDatabase();
            // The existence check runs before the insert; the NAME column is also declared unique,
            // so a duplicate could not be stored twice in any case.
            Cursor cursorQuery = writableDatabase.query("NAMES", null, "NAME=?", new String[]{name}, null, null, null, null);
            if (cursorQuery.getCount() == 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("NAME", name);
                // A second writable handle from the same helper is used for the insert and closed
                // here, before the query's cursor and first handle are closed below.
                SQLiteDatabase writableDatabase2 = messageDbHelper.getWritableDatabase();
                writableDatabase2.insert("NAMES", null, contentValues);
                writableDatabase2.close();
            }
            cursorQuery.close();
            writableDatabase.close();
        } catch (Exception unused) {
        }
    }

    /**
     * Returns the SMS text of the final row the query yields for the name, or an empty string when
     * there is none or the read fails.
     */
    public final String loadLastMessage(String name) {
        String lastMessage = "";
        try {
            SQLiteDatabase writableDatabase = new MessageDbHelper(this.context).getWritableDatabase();
            Cursor cursorQuery = writableDatabase.query("SMS", null, "NAME=?", new String[]{name}, null, null, null);
            while (cursorQuery.moveToNext()) {
                // Each row overwrites the previous value; column 2 is SMS in the layout ID, NAME,
                // SMS created by onCreate.
                lastMessage = cursorQuery.getString(2);
            }
            cursorQuery.close();
            writableDatabase.close();
        } catch (Exception unused) {
        }
        return lastMessage;
    }

    public class MessageDbHelper extends SQLiteOpenHelper {
        public MessageDbHelper(Context context) {
            // Schema version 1; onUpgrade does nothing, so a version change would keep the
            // existing tables as they are.
            super(context, "data.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE NAMES (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT unique);");
            db.execSQL("CREATE TABLE SMS (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, SMS TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
