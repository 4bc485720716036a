package a.b.g.b;

/** Stand-in for the support library's Loader under its minified name; a_5 is its id. */
public abstract class c_2<D> {
    public int a_5;

    public abstract D load();
}
