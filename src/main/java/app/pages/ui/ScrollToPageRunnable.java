/*
 * Applies the fragment's pendingPage to its pager and then clears it, so the same request is never
 * applied twice.
 */
package app.pages.ui;

import app.reader.content.ModulePage;

/** Moves the pager to the page asked for before its view existed, then forgets that page. */
public class ScrollToPageRunnable implements Runnable {
    public final PagesFragment fragment;

    public ScrollToPageRunnable(PagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ModulePage page = fragment.pendingPage;
        // With no pending page, the current item is set to itself. ModulePage has no equals, so
        // indexOf finds only an instance taken from module.pages.
        fragment.pager.setCurrentItem(page != null ? fragment.module().indexOf(page) : fragment.pager.getCurrentItem());
        fragment.pendingPage = null;
    }
}
