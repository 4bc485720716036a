/*
 * Immutable pair of a page id and the section's title.
 */
package app.data;

public class Section {
    public final String pageId;
    public final String title;

    public Section(String pageId, String title) {
        this.pageId = pageId;
        this.title = title;
    }
}
