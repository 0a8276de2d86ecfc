/*
 * Base class for screens that keep their dependency-injection component across configuration
 * changes. onCreate inflates the layout and binds views, then looks up a ComponentFactory by
 * activity id in a static cache. A fresh id builds and caches a new factory, while an id restored
 * from saved state reuses the existing one, so a rotated activity gets the same component.
 * onSaveInstanceState writes the id, and onDestroy drops the cache entry only when the activity
 * finishes for good. Subclasses supply the layout, the injection, the view setup and the cleanup.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.LongSparseArray;
import android.view.MenuItem;

import butterknife.ButterKnife;
import timber.log.Timber;

import com.jalnorex.callrecorder.CallRecordApplication;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Process-wide counter that gives each new activity a distinct cache key; all subclasses share
     * it.
     */
    private static final AtomicLong nextActivityId = new AtomicLong(0);
    private static final LongSparseArray<ComponentFactory> componentCache = new LongSparseArray<>();

    private long activityId;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void injectComponent(ActivityInjector activityInjector);

    protected abstract void releaseResources();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        ComponentFactory componentFactory;
        // A recreated activity reads back the id stored by onSaveInstanceState; a first launch
        // takes the next counter value.
        activityId =
                (savedInstanceState != null) ?
                        savedInstanceState.getLong("KEY_ACTIVITY_ID")
                        : nextActivityId.getAndIncrement();

        if(componentCache.get(activityId) == null)
        {
            Timber.d("Creating new ConfigPersistentComponent id=%d", activityId);
            componentFactory = ComponentFactoryImpl.builder()
                    .appComponent(CallRecordApplication.from(this).getComponent())
                    .build();
            componentCache.put(activityId, componentFactory);
        }
        else
        {
            Timber.d("Reusing ConfigPersistentComponent id=%d", activityId);
            componentFactory = componentCache.get(activityId);
        }
        // Injection runs before initViews so that subclasses can use injected presenters while
        // they set up views.
        injectComponent(componentFactory.activityInjector(new ActivityModule(this)));
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        // During a rotation the entry stays, so the recreated instance finds it again by the same
        // id.
        if(!isChangingConfigurations())
        {
            Timber.d("Clearing ConfigPersistentComponent id=%d", activityId);
            componentCache.remove(activityId);
        }

        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putLong("KEY_ACTIVITY_ID", activityId);
    }
}
