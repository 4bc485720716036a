/*
 * Click listener that passes its held form to LoginXpFragment.startPasswordReset; the clicked view
 * itself is ignored.
 */
package app.login.ui;

import android.view.View;

public class ForgotPasswordClickListener implements View.OnClickListener {

    public final LoginXpFragment loginFragment;

    public ForgotPasswordClickListener(LoginXpFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        LoginXpFragment.startPasswordReset(loginFragment);
    }
}
