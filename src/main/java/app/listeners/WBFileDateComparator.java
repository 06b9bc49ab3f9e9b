/*
 * Orders File objects newest first by last-modified time. For example, times 200 and 100 give -1,
 * so the file with time 200 sorts first, and equal times give 0.
 */
package app.listeners;

import java.io.File;
import java.util.Comparator;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WBStatus;

public class WBFileDateComparator implements Comparator {
    public WBFileDateComparator(WBStatus obj) {
    }

    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        if (file.lastModified() > file2.lastModified()) {
            return -1;
        }
        return file.lastModified() < file2.lastModified() ? 1 : 0;
    }
}
