/*
 * Forwards keyboard editor actions from a login field to the owning fragment's attemptLogin.
 */
package app.login.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import uk.co.teamteach.learning.R;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final AbstractLoginFragment loginFragment;

    public LoginEditorActionListener(AbstractLoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Handles a custom login action id, IME_NULL (sent for a hardware Enter key) and Done, and
        // consumes the event. Any other id returns false so default handling runs.
        if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_DONE) {
            loginFragment.attemptLogin();
            return true;
        }
        return false;
    }
}
