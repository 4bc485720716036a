package a.b.g.a;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's Fragment under its minified name, on android.app.Fragment. */
public class i extends Fragment {
    public n u;
    public boolean I;

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(Context context) {
    }

    public void y() {
        I = true;
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    public final Resources o() {
        return getResources();
    }

    public final k e() {
        return (k) getActivity();
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        u = new n(getActivity());
        a(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        y();
        u = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }
}
