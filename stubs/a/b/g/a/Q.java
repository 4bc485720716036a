package a.b.g.a;

import android.os.Bundle;

import a.b.g.b.c_2;

/** Stand-in for the support library's LoaderManager under its minified name: loads at once. */
public class Q {
    public static Q a(i fragment) {
        return new Q();
    }

    public <D> c_2<D> a(int id, Bundle args, a_2<D> callbacks) {
        c_2<D> loader = callbacks.onCreateLoader(id, args);
        loader.a_5 = id;
        callbacks.a(loader, loader.load());
        return loader;
    }

    /** LoaderCallbacks. */
    public interface a_2<D> {
        c_2<D> onCreateLoader(int id, Bundle args);

        void a(c_2<D> loader, D data);

        void a(c_2<D> loader);
    }
}
