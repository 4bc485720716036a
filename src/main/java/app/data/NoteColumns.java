/*
 * Notes table column names, each constant's name lower-cased with Locale.ROOT so the device locale
 * cannot change them.
 */
package app.data;

import java.util.Locale;

public enum NoteColumns {
    PUBLICATION_CODE, PAGE_ID, NOTE;

    public final String columnName = name().toLowerCase(Locale.ROOT);
}
