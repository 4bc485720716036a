/*
 * Click listener that calls openPrivacyPolicy with its fragment; the tests show this throws
 * IllegalStateException once the fragment is detached.
 */
package app.login.ui;

import android.view.View;

public class PrivacyClickListener implements View.OnClickListener {

    public final AbstractLoginFragment loginFragment;

    public PrivacyClickListener(AbstractLoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        AbstractLoginFragment.openPrivacyPolicy(loginFragment);
    }
}
