/*
 * Returns, for an index, the File at that position of the list the constructor received; the list
 * is held by reference.
 */
package app.listeners;

import java.io.File;
import java.util.ArrayList;
import java.util.function.IntFunction;

public final class FileArrayGenerator implements IntFunction {

    public final ArrayList files;

    public FileArrayGenerator(ArrayList arrayList) {
        files = arrayList;
    }

    @Override
    public final Object apply(int i) {
        return (File) files.get(i);
    }
}
