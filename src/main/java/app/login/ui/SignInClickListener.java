/*
 * Click listener that calls attemptLogin on its held fragment, ignoring the clicked view, so any
 * button can trigger sign-in.
 */
package app.login.ui;

import android.view.View;

public class SignInClickListener implements View.OnClickListener {

    public final AbstractLoginFragment loginFragment;

    public SignInClickListener(AbstractLoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        loginFragment.attemptLogin();
    }
}
