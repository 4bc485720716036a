package uk.co.pearsonpublishing.reader.ui.kodiak;

import android.app.Activity;

/** Stand-in for the account server's registration screen, a sign-in service not rebuilt here. */
public class RegisterActivity extends Activity {
}
