/*
 * Base login screen that inflates the login layout and routes the password field's editor action
 * and the sign-in button to the subclass's attemptLogin through small listener objects. A boolean
 * resource decides whether the privacy button is shown at all. Subclasses supply attemptLogin and
 * setFieldsEnabled, and openPrivacyPolicy is a static helper that opens the configured policy
 * address.
 */
package app.login.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import uk.co.teamteach.learning.R;

public abstract class AbstractLoginFragment extends Fragment {

    /**
     * These view fields are public so that listeners and subclasses can reach them directly, and
     * they stay null until onCreateView has run.
     */
    public EditText passwordField;
    public Button privacyButton;
    public Button signInButton;

    public abstract void attemptLogin();

    public abstract void setFieldsEnabled(boolean enabled);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.login_ui_xp_fragment, container, false);

        passwordField = view.findViewById(R.id.password);
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        signInButton = view.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new SignInClickListener(this));

        privacyButton = view.findViewById(R.id.privacy_button);
        // When this resource is false the button keeps its layout visibility and never gets a
        // click listener.
        if (getResources().getBoolean(R.bool.show_login_privacy_policy_link))
        {
            privacyButton.setVisibility(View.VISIBLE);
            privacyButton.setOnClickListener(new PrivacyClickListener(this));
        }

        return view;
    }

    public static void openPrivacyPolicy(AbstractLoginFragment loginFragment)
    {
        Resources resources = loginFragment.getResources();

        String privacyPolicyUrl = resources.getString(R.string.privacy_policy_url);
        if (privacyPolicyUrl != null)
        {
            // ACTION_VIEW with a parsed URI lets the system pick an app, such as a browser, to
            // show the page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
            loginFragment.startActivity(intent);
        }
    }
}
