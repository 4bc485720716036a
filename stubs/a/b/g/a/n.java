package a.b.g.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the support library's FragmentHostCallback under its minified name. */
public class n {
    public final Activity activity;

    public n(Activity activity) {
        this.activity = activity;
    }

    public void a(i fragment, Intent intent, int requestCode, Bundle options) {
        activity.startActivityFromFragment(fragment, intent, requestCode, options);
    }
}
