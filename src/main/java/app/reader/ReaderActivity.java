/*
 * Builds the publication's module by reading its pages synchronously in onCreate, then adds a
 * PagesFragment and, if an index extra is given, sends it to that page. It also serves as the
 * fragment's callbacks: page and section selections set the window title, and a note selection
 * shows the note's text in a toast.
 */
package app.reader;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import app.data.Note;
import app.data.PageColumns;
import app.data.Section;
import app.pages.ui.PagesFragment;
import app.reader.content.ModulePage;
import app.util.AppUtils;

/** Shows the pages of the publication named in its intent, from the page index given, if any. */
public class ReaderActivity extends FragmentActivity implements PagesFragment.Callbacks {
    public static final String EXTRA_PUBLICATION_CODE = "publication_code";
    public static final String EXTRA_PAGE_INDEX = "page_index";

    public ReaderModule module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        module = new ReaderModule(getIntent().getStringExtra(EXTRA_PUBLICATION_CODE));
        // The query runs on the main thread; the rows come in rowid order, so with test rows
        // m1/p1, m2/q1, m1/p2 the module gets p1 then p2.
        Cursor cursor = AppUtils.pagesLoader(PageColumns.PUBLICATION_CODE.columnName + " = ?",
                new String[]{module.publicationCode}).load();
        while (cursor.moveToNext()) {
            // The constructor takes id, url, title in that order, which differs from the table's
            // column order.
            module.pages.add(new ModulePage(AppUtils.string(cursor, PageColumns.PAGE_ID.columnName),
                    AppUtils.string(cursor, PageColumns.URL.columnName),
                    AppUtils.string(cursor, PageColumns.TITLE.columnName)));
        }
        // load hands the cursor to its caller, so it is closed here once all rows have been read.
        cursor.close();

        PagesFragment fragment = new PagesFragment();
        // commitNow, so the fragment is attached before goToPage is called below.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Attached but without a view yet, so the page waits for the view.
        if (getIntent().hasExtra(EXTRA_PAGE_INDEX)) {
            // The index goes through List.get, not getPage, so an index outside the list throws
            // IndexOutOfBoundsException here.
            fragment.goToPage(module.pages.get(getIntent().getIntExtra(EXTRA_PAGE_INDEX, 0)));
        }
    }

    @Override
    public void onPageSelected(ModulePage page) {
        // The title comes from the page's table-of-contents entry.
        setTitle(page.tocEntry.title);
    }

    @Override
    public void onSectionSelected(Section section) {
        setTitle(section.title);
    }

    @Override
    public void onNoteSelected(Note note) {
        Toast.makeText(this, note.text, Toast.LENGTH_LONG).show();
    }
}
