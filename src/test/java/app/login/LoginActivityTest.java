/*
 * Robolectric tests of the login flow. Each test starts a new LoginActivity and takes the form
 * fragment it shows. It then types into the fields and clicks buttons, and checks the activity's
 * fields, the stored preferences, the activities started and the fragment now showing. started
 * also checks that sign-in is disabled while another screen is open, so each test can then check
 * that a result enables it again, or not.
 */
package app.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.login.ui.AbstractLoginFragment;
import app.login.ui.LoginSplashFragment;
import app.login.ui.LoginXpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import uk.co.pearsonpublishing.reader.ui.kodiak.ForgotPasswordActivity;
import uk.co.pearsonpublishing.reader.ui.kodiak.RegisterActivity;
import uk.co.teamteach.learning.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Prefix of the extra keys the registration screen returns, giving "token" and
     * "user_identifier" below.
     */
    private static final String PREFIX = "uk.co.pearsonpublishing.reader.";
    private LoginActivity activity;
    private LoginXpFragment form;

    @Before
    public void setUp() {
        // FragmentActivity.onStart runs pending transactions, so the form, committed
        // asynchronously in onCreate, is present once setup returns.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        form = (LoginXpFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void type(String email, String password) {
        form.emailField.setText(email);
        form.passwordField.setText(password);
    }

    private IntentForResult started(Class<?> screen) {
        // Takes the next activity started for a result; if none was started, the next line fails
        // with a NullPointerException.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The form keeps sign-in disabled while the other screen is open.
        assertFalse(form.signInButton.isEnabled());
        return started;
    }

    @Test
    public void signInHandsOnCredentialsAndKeepsTheServer() {
        // The domain of the email decides which server URL the form stores, as checked below.
        type("ann@pre.portal.example", "pw");
        form.signInButton.performClick();
        assertEquals("ann@pre.portal.example", activity.credentials.userName);
        assertEquals("pw", activity.credentials.password);
        // apply has already updated the in-memory preferences, so the stored URL can be read right
        // away.
        assertEquals("https://pre.portal.example/sp/mobapi/",
                activity.getSharedPreferences("app", 0).getString("server_url", null));
        // The splash replaces the form through commit, which runs only once the main looper is
        // idled.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LoginSplashFragment);
    }

    @Test
    public void invalidFormShowsErrorsAndHandsOnNothing() {
        // With both fields wrong, one attempt sets both errors: the password gets the
        // invalid-password error and the email gets the field-required one.
        type("", "p");
        form.signInButton.performClick();
        assertEquals(activity.getString(R.string.error_invalid_password), form.passwordField.getError().toString());
        assertEquals(activity.getString(R.string.error_field_required), form.emailField.getError().toString());
        // Once the email is valid its error clears, and the now empty password reports
        // field-required; credentials stay null throughout.
        type("ann@example.com", "");
        form.signInButton.performClick();
        assertEquals(activity.getString(R.string.error_field_required), form.passwordField.getError().toString());
        assertNull(form.emailField.getError());
        assertNull(activity.credentials);
    }

    @Test
    public void keyboardActionSignsIn() {
        type("ann@example.com", "pw");
        // IME_ACTION_NEXT does not sign in; only the login action id from resources does.
        form.passwordField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        assertNull(activity.credentials);
        form.passwordField.onEditorAction(R.id.login);
        assertEquals("ann@example.com", activity.credentials.userName);
    }

    @Test
    public void privacyLinkOpensThePolicyWhileAttached() {
        form.privacyButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), intent.getDataString());
        // commitNow detaches the form synchronously, so the direct call after it sees a detached
        // fragment and throws.
        activity.getSupportFragmentManager().beginTransaction().remove(form).commitNow();
        assertThrows(IllegalStateException.class, () -> AbstractLoginFragment.openPrivacyPolicy(form));
    }

    @Test
    public void registrationHandsOnTheToken() {
        form.registerButton.performClick();
        // A cancelled registration hands nothing on and enables the form again.
        shadowOf(activity).receiveResult(started(RegisterActivity.class).intent, Activity.RESULT_CANCELED, null);
        assertTrue(form.signInButton.isEnabled());
        form.registerButton.performClick();
        // An OK result with token and user id reaches onTokenReceived, and the form stays disabled
        // while the splash takes over.
        shadowOf(activity).receiveResult(started(RegisterActivity.class).intent, Activity.RESULT_OK,
                new Intent().putExtra(PREFIX + "token", "t1").putExtra(PREFIX + "user_identifier", "u1"));
        assertEquals("t1", activity.token);
        assertEquals("u1", activity.userId);
        assertFalse(form.signInButton.isEnabled());
    }

    @Test
    public void passwordResetEnablesTheFormAgain() {
        form.forgotButton.performClick();
        // An OK password reset, even with no extras, enables sign-in again.
        shadowOf(activity).receiveResult(started(ForgotPasswordActivity.class).intent, Activity.RESULT_OK, new Intent());
        assertTrue(form.signInButton.isEnabled());
    }
}
