/*
 * Fragment counterpart of BaseActivity: it keeps an injection component per fragment id in a
 * static cache, so a fragment recreated after a configuration change reuses its component.
 * onCreate picks the id (restored or new), builds or fetches the ComponentFactory, injects, and
 * calls initViews. onCreateView inflates the layout and binds views. onSaveInstanceState stores
 * the id, and onDestroy removes the cache entry unless the host activity is changing
 * configurations.
 */
package unnamed;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import timber.log.Timber;

import com.jalnorex.callrecorder.CallRecordApplication;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseFragment extends Fragment
{
    /**
     * These are separate from BaseActivity's cache and counter, so fragment ids and activity ids
     * may share numbers without clashing.
     */
    private static final LongSparseArray<ComponentFactory> componentCache = new LongSparseArray<>();
    private static final AtomicLong nextFragmentId = new AtomicLong(0);

    private long fragmentId;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void injectComponent(FragmentInjector fragmentInjector);

    protected abstract void releaseResources();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The saved id ties a recreated fragment to the factory that was cached for its earlier
        // instance.
        fragmentId =
                (savedInstanceState != null) ?
                        savedInstanceState.getLong("KEY_FRAGMENT_ID")
                        : nextFragmentId.getAndIncrement();

        ComponentFactory componentFactory;

        if(componentCache.get(fragmentId) == null)
        {
            Timber.d("Creating new ConfigPersistentComponent id=%d", fragmentId);
            // The app component is reached through the host activity, so this needs the fragment
            // to be attached, which holds in onCreate.
            componentFactory = ComponentFactoryImpl.builder()
                    .appComponent(CallRecordApplication.from(getActivity()).getComponent())
                    .build();
            componentCache.put(fragmentId, componentFactory);
        }
        else
        {
            Timber.d("Reusing ConfigPersistentComponent id=%d", fragmentId);
            componentFactory = componentCache.get(fragmentId);
        }
        injectComponent(componentFactory.fragmentInjector(new FragmentModule(this)));
        initViews();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy()
    {
        // Asks the host activity, since a fragment is recreated along with its activity.
        if(!getActivity().isChangingConfigurations())
        {
            Timber.d("Clearing ConfigPersistentComponent id=%d", fragmentId);
            componentCache.remove(fragmentId);
        }

        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putLong("KEY_FRAGMENT_ID", fragmentId);
    }
}
