/*
 * Click listener that passes its held form to LoginXpFragment.startRegistration, ignoring which
 * view was clicked.
 */
package app.login.ui;

import android.view.View;

public class RegisterClickListener implements View.OnClickListener {

    public final LoginXpFragment loginFragment;

    public RegisterClickListener(LoginXpFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        LoginXpFragment.startRegistration(loginFragment);
    }
}
