package a.b.g.a;

import android.app.Activity;

/** Stand-in for the support library's FragmentActivity under its minified name. */
public class k extends Activity {
}
