/*
 * Shows one fragment at a time in the content view: the form first, then the splash once the form
 * reports either credentials or a registration token. What the form reports is kept in public
 * fields for later reads.
 */
package app.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.login.ui.LoginSplashFragment;
import app.login.ui.LoginXpFragment;
import app.util.Credentials;

/** The app's start: the login form, then a splash while the account server signs in. */
public class LoginActivity extends FragmentActivity implements LoginXpFragment.Listener {
    public Credentials credentials;
    public String token;
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment that was showing, so adding the
        // form again is skipped.
        if (savedInstanceState == null) {
            show(new LoginXpFragment());
        }
    }

    @Override
    public void onLoginSucceeded(Credentials credentials) {
        this.credentials = credentials;
        show(new LoginSplashFragment());
    }

    @Override
    public void onTokenReceived(String token, String userId, String action) {
        this.token = token;
        // The action argument is not kept.
        this.userId = userId;
        show(new LoginSplashFragment());
    }

    private void show(Fragment fragment) {
        // Replace, so only one fragment is ever in the container; commit is asynchronous, so the
        // swap shows only once the main looper runs it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
