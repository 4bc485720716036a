/*
 * Robolectric tests of the reader. setUp seeds pages and notes for publication m1, plus rows of
 * m2. open starts a ReaderActivity for m1, with an optional page index, and idles the main looper.
 * page finds a page's web view shadow by its position tag. The tests cover what is loaded,
 * navigation, calls from page scripts and the callbacks used once the fragment is removed.
 */
package app.reader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.pages.ui.PagesFragment;
import app.reader.content.ModulePage;
import app.util.AppUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import uk.co.pearsonpublishing.reader.ui.pager.PagesPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
    private ReaderActivity activity;
    private PagesFragment fragment;

    @Before
    public void setUp() {
        // Relies on the application having set AppUtils.database before each test; every test
        // starts with empty tables.
        SQLiteDatabase db = AppUtils.database().getWritableDatabase();
        // The m2 row sits between the two m1 rows, so the reader must skip it and still keep p1
        // before p2 by rowid.
        for (String[] row : new String[][]{{"m1", "p1", "One", "file:///one"}, {"m2", "q1", "Else", "file:///q"},
                {"m1", "p2", "Two", "file:///two"}}) {
            db.execSQL("INSERT INTO pages VALUES (?, ?, ?, ?)", row);
        }
        // p2 gets one note with text and one with a null note; the checks below show only the note
        // with text reaches the adapter.
        for (String[] row : new String[][]{{"m1", "p2", "Read"}, {"m1", "p2", null}, {"m2", "q1", "Else"}}) {
            db.execSQL("INSERT INTO notes VALUES (?, ?, ?)", row);
        }
    }

    private void open(Integer page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra(ReaderActivity.EXTRA_PUBLICATION_CODE, "m1");
        if (page != null) {
            intent.putExtra(ReaderActivity.EXTRA_PAGE_INDEX, page);
        }
        activity = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        // Runs posted main-looper work before the fragment and its pager are read.
        shadowOf(getMainLooper()).idle();
        fragment = (PagesFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private ShadowWebView page(int position) {
        return shadowOf((android.webkit.WebView) fragment.pager.findViewWithTag(position));
    }

    @Test
    public void opensThePublicationWithItsSectionsAndNotes() {
        open(null);
        // Only m1's two rows become pages; the m2 row is left out.
        assertEquals(2, fragment.adapter.getCount());
        assertEquals("file:///one", page(0).getLastLoadedUrl());
        assertEquals(1, ((List<?>) fragment.adapter.sections.get("p2")).size());
        // One sections entry for each of the two module pages; p2's holds its single title.
        assertEquals(2, fragment.adapter.sections.size());
        List<?> notes = (List<?>) fragment.adapter.notes.get("p2");
        assertEquals(1, notes.size());
        assertEquals("Read", ((app.data.Note) notes.get(0)).text);
        // Only p2 has notes in the adapter; q1's note belongs to m2 and the null note is not
        // listed.
        assertEquals(1, fragment.adapter.notes.size());
    }

    @Test
    public void goesToPagesOfTheModuleOnly() {
        open(null);
        fragment.goToPage(activity.module.pages.get(1));
        assertEquals("Two", activity.getTitle());
        assertEquals("p2", fragment.adapter.tocId);
        // goToPage sends became-visible to the new page's view, quoted as BearWebView.sendEvent
        // quotes it.
        assertTrue(page(1).getLastEvaluatedJavascript().contains("\"became-visible\""));
        // A new ModulePage with p1's fields is not in the module, since pages compare by identity,
        // so the pager stays on 1.
        fragment.goToPage(new ModulePage("p1", "file:///one", "One"));
        assertEquals(1, fragment.pager.getCurrentItem());
        // Opening with index 1 gives the same title and position as navigating there.
        open(1);
        assertEquals("Two", activity.getTitle());
        assertEquals(1, fragment.pager.getCurrentItem());
    }

    @Test
    public void tapsInAPageReachTheActivity() {
        open(1);
        // The object instantiateItem registered under "reader" for the page at position 1.
        PagesPagerAdapter.PageScript script = (PagesPagerAdapter.PageScript) page(1).getJavascriptInterface("reader");
        // Only the note with text is listed, as a JSON array of strings.
        assertEquals("[\"Read\"]", script.notes());
        assertEquals("[\"Two\"]", script.sections());
        // The test runs on the main thread, where Activity.runOnUiThread runs the action at once,
        // so the toast exists when checked.
        script.selectNote(0);
        assertEquals("Read", ShadowToast.getTextOfLatestToast());
        // The title is cleared first, so the check below proves selectSection set it.
        activity.setTitle("");
        script.selectSection(0);
        assertEquals("Two", activity.getTitle());
    }

    @Test
    public void detachedFragmentFallsBackToTheDefaults() {
        open(null);
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // After removal, the fragment's callbacks field points back to the shared defaults.
        assertSame(PagesFragment.defaultCallbacks, fragment.callbacks);
    }
}
