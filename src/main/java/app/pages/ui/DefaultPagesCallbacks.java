/*
 * Page callbacks that ignore every selection. runOnUiThread runs the action at once on the calling
 * thread rather than posting it, so a script's call finishes before it returns.
 */
package app.pages.ui;

import app.data.Note;
import app.data.Section;
import app.reader.content.ModulePage;

/** Callbacks for a fragment without a host: they do nothing, but run UI actions. */
public class DefaultPagesCallbacks implements PagesFragment.Callbacks {
    @Override
    public void onPageSelected(ModulePage page) {
    }

    @Override
    public void onNoteSelected(Note note) {
    }

    @Override
    public void onSectionSelected(Section section) {
    }

    @Override
    public void runOnUiThread(Runnable action) {
        action.run();
    }
}
