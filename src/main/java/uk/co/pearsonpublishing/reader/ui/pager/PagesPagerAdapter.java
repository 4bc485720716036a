/*
 * Pager adapter that gives each module page a new BearWebView. Each view is tagged with its
 * position, has a PageScript exposed to the page as "reader" and then loads the page URL. The
 * public sections and notes maps are filled from outside, keyed by page id. Scripts read them
 * through PageScript as JSON arrays of texts and report taps by index, which are forwarded to the
 * callbacks on the UI thread. refresh and onPageSettled find views again by the position tag.
 */
package uk.co.pearsonpublishing.reader.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import app.data.Note;
import app.data.Section;
import app.pages.ui.PagesFragment;
import app.reader.ReaderActivity;
import app.reader.ReaderModule;
import app.reader.content.ModulePage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;

import uk.co.pearsonpublishing.reader.ui.BearWebView;

/** One web view a module page; each page's script reaches its notes and sections as "reader". */
public class PagesPagerAdapter extends PagerAdapter {
    /**
     * The module is read from this activity on every getCount and getItem call, so a change to its
     * pages needs notifyDataSetChanged, or ViewPager throws IllegalStateException.
     */
    public final ReaderActivity context;
    public final PagesFragment.Callbacks callbacks;
    /** Page id to its sections and notes. */
    public final Map<String, List<Section>> sections = new HashMap<>();
    /**
     * Page id to its notes; an index given to selectNote is a position in the page's list here.
     */
    public final Map<String, List<Note>> notes = new HashMap<>();
    public String tocId;
    /**
     * Last view onPageSettled faded in, or null when no view had that tag.
     */
    public View selectedView;

    public PagesPagerAdapter(ReaderActivity context, PagesFragment.Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public int getCount() {
        return ReaderModule.from(context).pages.size();
    }

    public ModulePage getItem(int position) {
        return ReaderModule.from(context).pages.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BearWebView view = new BearWebView(context);
        // The position is boxed as an Integer, and findViewWithTag compares tags with equals, so
        // refresh and onPageSettled can find the view by a plain int position.
        view.setTag(position);
        // Each view gets its own PageScript bound to the page id, so a page's script sees only its
        // own notes and sections. It is added before loadUrl so it is present when that load runs.
        view.addJavascriptInterface(new PageScript(getItem(position).id), "reader");
        view.loadUrl(getItem(position).url);
        container.addView(view);
        // The view itself is the key object, which isViewFromObject matches by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Views are not reused; coming back to a page builds a new view and loads the URL again.
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        return view == item;
    }

    /** Tells the page on screen that its notes and sections changed. */
    public void refresh(ViewPager pager) {
        // Searches only the pager; if the current page has no view yet, no event is sent.
        BearWebView view = pager.findViewWithTag(pager.getCurrentItem());
        if (view != null) {
            view.sendEvent("notes-changed");
        }
    }

    /** Fades in the page that the pager settled on. */
    public void onPageSettled(int position) {
        // Searches from the window's decor view; when no view has the tag, selectedView becomes
        // null and nothing fades.
        selectedView = context.getWindow().getDecorView().findViewWithTag(position);
        if (selectedView != null) {
            // Starts fully transparent and animates to opaque over the default duration.
            selectedView.setAlpha(0f);
            selectedView.animate().alpha(1f);
        }
    }

    /** Called by a page's script, on a thread other than the UI's. */
    public class PageScript {
        private final String pageId;

        PageScript(String pageId) {
            this.pageId = pageId;
        }

        @JavascriptInterface
        public String notes() {
            // For the test data on page p2 this returns ["Read"].
            return texts(notes, note -> note.text);
        }

        @JavascriptInterface
        public String sections() {
            return texts(sections, section -> section.title);
        }

        /** This page's items as a JSON array of their texts. */
        private <T> String texts(Map<String, List<T>> byPage, Function<T, String> text) {
            JSONArray texts = new JSONArray();
            // A page with no entry gives the empty array [] rather than null.
            for (T item : byPage.getOrDefault(pageId, Collections.emptyList())) {
                texts.put(text.apply(item));
            }
            return texts.toString();
        }

        @JavascriptInterface
        public void selectNote(int index) {
            // index is a position in the array notes() returned; a page with no entry throws
            // NullPointerException, and an index out of range throws IndexOutOfBoundsException, on
            // the script's thread before anything is posted.
            Note note = notes.get(pageId).get(index);
            // The lookup happens on the script's thread, and only the callback is handed to
            // runOnUiThread, as the activity's handlers change views.
            callbacks.runOnUiThread(() -> callbacks.onNoteSelected(note));
        }

        @JavascriptInterface
        public void selectSection(int index) {
            Section section = sections.get(pageId).get(index);
            callbacks.runOnUiThread(() -> callbacks.onSectionSelected(section));
        }
    }
}
