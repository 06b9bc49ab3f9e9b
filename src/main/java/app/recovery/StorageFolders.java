/*
 * Holds static lists and a letter table that other classes read and assign. The static block runs
 * once, on the class's first use: it sets alphabet and builds paths from the external storage
 * root, so the first access to any field also makes those Environment calls.
 */
package app.recovery;

import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Static holders; the lists are not assigned in this class and stay null until set elsewhere.
 */
public class StorageFolders {
    /**
     * The Integer lists codesA through codesF are public and static, so each field is one shared
     * value for all callers, and an assignment by one caller is seen by every other.
     */
    public static List<Integer> codesA;
    /**
     * Character lists are set apart from the Integer lists by their element type; reading any list
     * before it is assigned yields null.
     */
    public static List<Character> charsA;
    public static List<Integer> codesB;
    public static List<Integer> codesC;
    public static List<Integer> codesD;
    public static List<Integer> codesE;
    public static List<Integer> codesF;
    public static List<Character> charsB;
    /**
     * Unlike the lists, alphabet is assigned in the static block below, so it is non-null from
     * first use; since it is a public array, any caller can still overwrite its entries.
     */
    public static char[] alphabet;

    static {
        // This path uses the File(parent, child) constructor, while the lines below join getPath()
        // with a string that starts with a slash.
        new File(Environment.getExternalStorageDirectory(), "Unseen WhatsApp Status");
        // Uppercase letters in order: index 0 is 'A', index 25 is 'Z', 26 entries in all.
        alphabet = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsDeleted/Media/WhatsDeleted Images");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsDeleted/Media/WhatsDeleted Video");
        // The WhatsApp Media subfolders come next, followed by WhatsDeleted Media subfolders whose
        // names match for audio, voice notes, documents and statuses.
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Audio");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Voice Notes");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Documents");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Images");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Video");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Audio");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Voice Notes");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Documents");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsDeleted/Media/WhatsDeleted Images");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsDeleted/Media/WhatsDeleted Video");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsDeleted/Media/WhatsDeleted Audio");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsDeleted/Media/WhatsDeleted Voice Notes");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsDeleted/Media/WhatsDeleted Documents");
        new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsDeleted/Media/WhatsDeleted Statuses");
    }
}
