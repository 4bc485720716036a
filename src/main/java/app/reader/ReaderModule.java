/*
 * Holds a publication code and the mutable list of its pages, which ReaderActivity fills in row
 * order. Other classes reach it through from, which casts the activity it is given.
 */
package app.reader;

import android.app.Activity;

import app.reader.content.ModulePage;

import java.util.ArrayList;
import java.util.List;

/** A publication's pages, in reading order. */
public class ReaderModule {
    public final String publicationCode;
    public final List<ModulePage> pages = new ArrayList<>();

    public ReaderModule(String publicationCode) {
        this.publicationCode = publicationCode;
    }

    /** The module of the ReaderActivity given. */
    public static ReaderModule from(Activity activity) {
        // Any activity other than ReaderActivity throws ClassCastException.
        return ((ReaderActivity) activity).module;
    }

    public int indexOf(ModulePage page) {
        // Compares by identity, as ModulePage has no equals; returns -1 when the page is absent.
        return pages.indexOf(page);
    }

    public ModulePage getPage(int position) throws PageNotFoundException {
        // Checked bounds: with two pages, position 2 or -1 throws PageNotFoundException.
        if (position < 0 || position >= pages.size()) {
            throw new PageNotFoundException();
        }
        return pages.get(position);
    }

    public static class PageNotFoundException extends Exception {
    }
}
