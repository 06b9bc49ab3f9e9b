package app.recovery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Keeps sender names and message texts in the SQLite file "data.db"; every call opens its own
 * helper and closes the database itself.
 */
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
    public void saveMessage(String str, String str2) {
        String strLoadLastMessage = loadLastMessage(str);
        Log.d("lastlog", strLoadLastMessage + "   msg " + str2);
        if (strLoadLastMessage == null || strLoadLastMessage.equals(str2) || str2.contains("new messages")) {
            return;
        }
        SQLiteDatabase writableDatabase = new MessageDbHelper(this.context).getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", str);
        contentValues.put("SMS", str2);
        writableDatabase.insert("SMS", null, contentValues);
        writableDatabase.close();
    }

    /**
     * The query first avoids a duplicate insert; the NAME column is also unique. Any failure is
     * swallowed and nothing is reported.
     */
    public void saveName(String str) {
        try {
            MessageDbHelper messageDbHelper = new MessageDbHelper(this.context);
            SQLiteDatabase writableDatabase = messageDbHelper.getWritableDatabase();
            Cursor cursorQuery = writableDatabase.query("NAMES", null, "NAME=?", new String[]{str}, null, null, null, null);
            if (cursorQuery.getCount() == 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("NAME", str);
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
     * Returns the SMS column, index 2 after ID and NAME, of the last row the cursor yields; ""
     * when the name has no rows or on any error.
     */
    public final String loadLastMessage(String str) {
        String str2 = "";
        try {
            SQLiteDatabase writableDatabase = new MessageDbHelper(this.context).getWritableDatabase();
            Cursor cursorQuery = writableDatabase.query("SMS", null, "NAME=?", new String[]{str}, null, null, null);
            while (cursorQuery.moveToNext()) {
                str2 = cursorQuery.getString(2);
            }
            cursorQuery.close();
            writableDatabase.close();
        } catch (Exception unused) {
        }
        return str2;
    }

    /**
     * Version 1 with an empty onUpgrade: raising the version leaves existing tables unchanged.
     */
    public class MessageDbHelper extends SQLiteOpenHelper {
        public MessageDbHelper(Context context) {
            super(context, "data.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL("CREATE TABLE NAMES (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT unique);");
            sQLiteDatabase.execSQL("CREATE TABLE SMS (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, SMS TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i2, int i3) {
        }
    }
}
