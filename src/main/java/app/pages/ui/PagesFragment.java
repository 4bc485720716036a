/*
 * Shows a module's pages in a ViewPager and gives the adapter per-page sections and notes read
 * from the database. onCreateView builds the pager and adapter, applies any page requested earlier
 * through goToPage, and starts two cursor loaders. onLoadFinished groups each cursor's rows by
 * page id into the adapter's maps and refreshes the pager. Callbacks come from the host when it
 * implements them, otherwise from a shared default, and revert to the default on detach.
 */
package app.pages.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.Note;
import app.data.NoteColumns;
import app.data.PageColumns;
import app.data.Section;
import app.reader.ReaderActivity;
import app.reader.ReaderModule;
import app.reader.content.ModulePage;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.pearsonpublishing.reader.ui.BearWebView;
import uk.co.pearsonpublishing.reader.ui.pager.PagesPagerAdapter;
import uk.co.teamteach.learning.R;

/**
 * A fragment which displays module content.
 *
 * @see android.support.v4.view.ViewPager
 */
public class PagesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The {@link Callbacks} used when the host does not implement them.
     */
    public static Callbacks defaultCallbacks = new DefaultPagesCallbacks();

    /**
     * Holds a page requested by goToPage before the pager existed, and onCreateView applies it
     * once the pager is built.
     */
    public ModulePage pendingPage;
    /**
     * Set in onAttach before onCreateView hands it to the adapter. onDetach points it back at the
     * default callbacks.
     */
    public Callbacks callbacks;
    public ViewPager pager;
    public PagesPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View result = inflater.inflate(
                R.layout.pager_pager_fragment,
                container,
                false
        );

        pager = result.findViewById(R.id.pages_webview_pager);
        pager.setOnPageChangeListener(new PageChangeListener());

        // The host activity must be a ReaderActivity, otherwise this cast throws
        // ClassCastException.
        adapter = new PagesPagerAdapter((ReaderActivity) getActivity(), callbacks);
        pager.setAdapter(adapter);

        // In case goToPage is called before onCreateView
        ModulePage page = pendingPage;
        // The pager is assigned by now, so goToPage sets the current item directly, and the
        // adapter's toc id is taken from the same pending page.
        if (page != null) {
            goToPage(page);
            adapter.tocId = pendingPage.tocEntry.id;
        }

        // Posting defers the runnable to a later pass of the UI thread's message queue, after this
        // view setup has finished.
        pager.post(new ScrollToPageRunnable(this));

        // Start loading the notes and sections after the ViewPager is initialised.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        // Loader id 0 gives sections and id 1 gives notes, and onCreateLoader and onLoadFinished
        // switch on these same ids. initLoader reuses an existing loader with the same id and
        // delivers its last cursor.
        LoaderManager.getInstance(this).initLoader(1, null, this);

        return result;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        switch (i) {
            case 0: {
                final ReaderModule module = module();
                // Loads every page row with the current module's publication code, and
                // onLoadFinished turns each row into a Section.
                return AppUtils.pagesLoader(String.format("%s = ?", PageColumns.PUBLICATION_CODE.columnName), new String[]{module.publicationCode});
            }
            case 1: {
                final ReaderModule module = module();
                // Only notes with non-null text for this publication are loaded, and the
                // publication code is passed as a bound argument rather than joined into the SQL.
                String selection = String.format("%s = ? AND %s IS NOT NULL",
                        NoteColumns.PUBLICATION_CODE.columnName,
                        NoteColumns.NOTE.columnName);
                String[] selectionArgs = {module.publicationCode};
                String query = selection != null
                        ? AppUtils.notesQuery() + " WHERE " + selection
                        : AppUtils.notesQuery();
                return AppUtils.database().queryLoader(query, selectionArgs);
            }
        }
        // Any id other than 0 or 1 gets no loader.
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Fall back to the default callbacks.
        callbacks = defaultCallbacks;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 0: {
                final ReaderModule module = module();
                // The map is rebuilt from scratch on each delivery, so rows gone from the database
                // also disappear from the adapter.
                adapter.sections.clear();
                // Rewinding to -1 lets the moveToNext loop start at the first row even if the
                // cursor was read before.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Section section = AppUtils.sectionFromCursor(module, cursor);
                    if (section != null) {
                        // Rows that share a page id, for example two sections for page 5, end up
                        // in one list under key 5 in cursor order.
                        if (!adapter.sections.containsKey(section.pageId)) {
                            adapter.sections.put(section.pageId, new ArrayList<>());
                        }
                        ((List) adapter.sections.get(section.pageId)).add(section);
                    }
                }
                break;
            }
            case 1:
                adapter.notes.clear();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Note note = AppUtils.noteFromCursor(adapter.context, cursor);
                    if (note != null) {
                        if (!adapter.notes.containsKey(note.pageId)) {
                            adapter.notes.put(note.pageId, new ArrayList<>());
                        }
                        ((List) adapter.notes.get(note.pageId)).add(note);
                    }
                }
                break;
        }

        // The refresh runs after either loader finishes, so the pager can show sections before
        // notes arrive, or the reverse.
        adapter.refresh(pager);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    // Fall back to the default callbacks if the host doesn't implement them.
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        callbacks = activity instanceof Callbacks
                ? (Callbacks) activity
                : defaultCallbacks
        ;
    }

    /**
     * A page not found in the module (index below 0) is ignored. Before onCreateView the page is
     * kept in pendingPage instead.
     */
    public void goToPage(ModulePage page) {
        final ReaderModule module = module();
        final int index = module.indexOf(page);
        if (index >= 0) {
            if (pager != null) {
                pager.setCurrentItem(index);
            } else {
                pendingPage = page;
            }
        }
    }

    public final ReaderModule module() {
        return ReaderModule.from(getActivity());
    }

    /**
     * Updates the adapter and notifies the callbacks and the visible web view
     * as the selected page changes.
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the adapter is told which item settled. Any other state
            // cancels the selected view's animation, restores full opacity and clears the
            // reference.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                final PagesFragment fragment = PagesFragment.this;
                fragment.adapter.onPageSettled(fragment.pager.getCurrentItem());
            } else {
                PagesPagerAdapter adapter = PagesFragment.this.adapter;
                View selectedView = adapter.selectedView;
                if (selectedView != null) {
                    selectedView.animate().cancel();
                    adapter.selectedView.setAlpha(1.0F);
                }
                adapter.selectedView = null;
            }
        }

        @Override
        public void onPageSelected(int i) {
            try {
                // getPage can throw PageNotFoundException, which is caught below, so an unknown
                // index skips the callback, the toc update and the visibility event.
                final ModulePage page = module().getPage(i);
                callbacks.onPageSelected(page);

                if (null != page) {
                    adapter.tocId = page.tocEntry.id;
                }

                // Signal that the webview is visible
                final BearWebView webView = (BearWebView) pager.findViewWithTag(i);
                if (webView != null) {
                    webView.sendEvent("became-visible");
                }
            } catch (ReaderModule.PageNotFoundException e) {
            }
        }
    }

    /**
     * Extends the web view listener so the host also receives web view events, and runOnUiThread
     * lets callers post work to the UI thread.
     */
    public interface Callbacks extends BearWebView.Listener {
        void onPageSelected(ModulePage page);

        void onNoteSelected(Note note);

        void onSectionSelected(Section section);

        void runOnUiThread(Runnable action);
    }
}
