/*
 * Shows a static splash layout and holds no state or behaviour beyond inflating it.
 */
package app.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.teamteach.learning.R;

public class LoginSplashFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager add the returned view to the
        // container itself.
        return inflater.inflate(R.layout.login_splash_screen_fragment, container, false);
    }
}
