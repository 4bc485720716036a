/*
 * Immutable module page: its id, the URL a web view loads and a table-of-contents entry built from
 * the same id and the title. With no equals or hashCode, two pages with equal fields stay
 * distinct.
 */
package app.reader.content;

public class ModulePage {
    public final String id;
    public final String url;
    public final TocEntry tocEntry;

    public ModulePage(String id, String url, String title) {
        this.id = id;
        this.url = url;
        this.tocEntry = new TocEntry(id, title);
    }

    /** The page's entry in the table of contents. */
    public static class TocEntry {
        public final String id;
        public final String title;

        public TocEntry(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}
