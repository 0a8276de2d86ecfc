/*
 * Exposes a support Fragment's host activity as its Context; getActivity gives null while the
 * fragment is detached.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    Context getContext() {
        return fragment.getActivity();
    }
}
