/*
 * Immutable pair of a page id and a note text, which may be null.
 */
package app.data;

public class Note {
    public final String pageId;
    public final String text;

    public Note(String pageId, String text) {
        this.pageId = pageId;
        this.text = text;
    }
}
