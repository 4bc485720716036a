/*
 * Pages table column names, lower-cased with Locale.ROOT, in table order.
 */
package app.data;

import java.util.Locale;

public enum PageColumns {
    PUBLICATION_CODE, PAGE_ID, TITLE, URL;

    public final String columnName = name().toLowerCase(Locale.ROOT);
}
