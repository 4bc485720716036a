/*
 * Login form for a name or email and a password that checks both fields, stores a server URL
 * chosen from the name, and hands Credentials to the host activity through Listener. The register
 * and forgot-password buttons disable the form and start an activity for a result.
 * onActivityResult enables the form again unless a registration returned a token that was passed
 * to the host. The stored server URL is reset to null before registration or a password reset.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.util.AppUtils;
import app.util.Credentials;

import uk.co.pearsonpublishing.reader.ui.kodiak.ForgotPasswordActivity;
import uk.co.pearsonpublishing.reader.ui.kodiak.RegisterActivity;
import uk.co.teamteach.learning.R;

public class LoginXpFragment extends AbstractLoginFragment {
    /**
     * These request codes tell the two launched activities apart in onActivityResult, and only a
     * CREATE_ACCOUNT_REQUEST_CODE result is read for a token.
     */
    private static final int CREATE_ACCOUNT_REQUEST_CODE = 201;
    private static final int FORGOT_PASSWORD_REQUEST_CODE = 202;
    public EditText emailField;
    public Button registerButton;
    public Button forgotButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base onCreateView is not called, so the password, sign-in and privacy wiring is
        // repeated here and must be kept in step with it.
        View view = inflater.inflate(R.layout.login_ui_xp_fragment, container, false);

        passwordField = view.findViewById(R.id.password);
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        signInButton = view.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new SignInClickListener(this));

        privacyButton = view.findViewById(R.id.privacy_button);
        if (getResources().getBoolean(R.bool.show_login_privacy_policy_link))
        {
            privacyButton.setVisibility(View.VISIBLE);
            privacyButton.setOnClickListener(new PrivacyClickListener(this));
        }

        registerButton = view.findViewById(R.id.register_button);
        // Registration is offered unless hide_self_registration is true, and while the button is
        // hidden it has no listener.
        if (!getResources().getBoolean(R.bool.hide_self_registration)) {
            registerButton.setVisibility(View.VISIBLE);
            registerButton.setOnClickListener(new RegisterClickListener(this));
        }

        emailField = view.findViewById(R.id.email);
        // A boolean resource chooses between two hint prompts, one of which mentions user names.
        emailField.setHint(getResources().getBoolean(R.bool.advertise_xp_user_names) ?
            R.string.prompt_xp_login_name_with_user_names :
            R.string.prompt_xp_login_name);

        forgotButton = view.findViewById(R.id.forgot_button);
        forgotButton.setOnClickListener(new ForgotPasswordClickListener(this));

        return view;
    }

    @Override
    public void attemptLogin() {

        Activity activity = getActivity();

        // Errors from earlier attempts are cleared first, so only the problems found in this
        // attempt are shown.
        emailField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        String serverURL = null;

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(activity.getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        } else if (password.length() < 2) {
            passwordField.setError(activity.getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }

        // Check for an email address and pick the server for it.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(activity.getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (email.matches(".*@pre\\.portal\\.example"))
            serverURL = "https://pre.portal.example/sp/mobapi/";

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The server URL is stored only when validation passed, so a failed attempt keeps the
            // URL stored earlier.
            AppUtils.setServerUrl(activity, serverURL);
        }

        // credentials stays null when validation failed, so hiding the keyboard and notifying the
        // listener below happen only for a valid attempt.
        Credentials credentials = null;
        if (!cancel)
        {
            credentials = new Credentials();
            credentials.userName = email;
            credentials.password = password;
        }

        if (credentials != null)
        {
            InputMethodManager inputService = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (emailField.hasFocus())
            {
                inputService.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            }

            if (passwordField.hasFocus())
            {
                inputService.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
            }

            FragmentActivity host = getActivity();
            // A host that does not implement Listener is not notified, and the attempt ends with
            // the fields still enabled.
            if (host instanceof Listener)
                ((Listener) host).onLoginSucceeded(credentials);
        }
    }

    @Override
    public void setFieldsEnabled(boolean enabled)
    {
        emailField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
        signInButton.setEnabled(enabled);
        registerButton.setEnabled(enabled);
        forgotButton.setEnabled(enabled);
        privacyButton.setEnabled(enabled);
    }

    /**
     * The form is disabled before the activity starts. If the fragment has no activity, nothing is
     * launched and the form stays disabled.
     */
    public static void startRegistration(LoginXpFragment loginXp) {
        // Disable fields
        loginXp.setFieldsEnabled(false);
        Activity activity = loginXp.getActivity();
        if (activity != null) {
            // A null server URL is stored before opening the activity, which replaces any server
            // picked by an earlier login attempt.
            AppUtils.setServerUrl((Context) activity, (String) null);
            Intent intent = new Intent(activity.getApplicationContext(), RegisterActivity.class);
            loginXp.startActivityForResult(intent, CREATE_ACCOUNT_REQUEST_CODE);
        }
    }
    public static void startPasswordReset(LoginXpFragment loginXp) {
        // Disable fields
        loginXp.setFieldsEnabled(false);
        Activity activity = loginXp.getActivity();
        if (activity != null) {
            AppUtils.setServerUrl((Context) activity, (String) null);
            Intent intent = new Intent(activity.getApplicationContext(), ForgotPasswordActivity.class);
            loginXp.startActivityForResult(intent, FORGOT_PASSWORD_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        FragmentActivity activity = getActivity();
        // Without a host activity the method returns early, so the fields keep their current
        // enabled state, which may be disabled.
        if (activity == null)
            return;

        boolean connected = false;

        if ((requestCode == CREATE_ACCOUNT_REQUEST_CODE) &&
            (resultCode == Activity.RESULT_OK) &&
            (data != null))
        {
            String token  = data.getStringExtra("uk.co.pearsonpublishing.reader.token");
            String userId = data.getStringExtra("uk.co.pearsonpublishing.reader.user_identifier");
            String action = data.getStringExtra("uk.co.pearsonpublishing.reader.action");

            // Both token and user id must be present, while action may be null and is passed on
            // unchanged.
            if ((token != null) && (userId != null) && (activity instanceof Listener))
            {
                ((Listener) activity).onTokenReceived(token, userId, action);
                connected = true;
            }
        }

        // Enable the fields again unless the token was handed to the listener
        setFieldsEnabled(!connected);
    }

    /**
     * Implemented by the host activity. Each use checks it with instanceof, so a host without it
     * receives neither logins nor tokens.
     */
    public interface Listener {
        void onLoginSucceeded(Credentials credentials);
        void onTokenReceived(String token, String userId, String action);
    }
}
