/*
 * Presenter for the main screen: it builds the three tab fragments and hands record edits to
 * RecordUtils. Sorting saves the chosen method in preferences and then reloads. Loading runs a
 * RecordingLoader that reports back to the attached view.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.jalnorex.callrecorder.features.main.allcalls.AllFragment;
import com.jalnorex.callrecorder.features.main.important.ImportantFragment;
import com.jalnorex.callrecorder.features.main.main.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<LoadRecordsListener>
{
    /**
     * The order of the list sets the tab positions, which MainPagerAdapter titles by index 0 to 2;
     * each fragment gets its listener before it is returned.
     */
    public List<Fragment> createFragments(ViewLifecycle viewLifecycle, AllFragment.Listener allFragmentListener, ImportantFragment.Listener importantFragmentListener)
    {
        List<Fragment> fragments = new ArrayList<>();

        MainFragment mainFragment = new MainFragment();
        mainFragment.setListener(viewLifecycle);
        fragments.add(mainFragment);

        AllFragment allFragment = new AllFragment();
        allFragment.setListener(allFragmentListener);
        fragments.add(allFragment);

        ImportantFragment importantFragment = new ImportantFragment();
        importantFragment.setListener(importantFragmentListener);
        fragments.add(importantFragment);

        return fragments;
    }

    public void deleteRecording(Recording recording)
    {
        RecordUtils.deleteRecord(recording);
    }

    public void renameRecording(Recording recording, String newName)
    {
        RecordUtils.renameRecord(recording, newName);
    }

    public void sortRecordings(String sortMethod)
    {
        // The preference is saved first so the reload reads the new choice; RecordingLoader's
        // comparator reads the same "sort" key.
        Prefs.put("sort", sortMethod);
        LoadRecordsTask loadRecordsTask = new LoadRecordsTask(getView());
        loadRecordsTask.execute(new Void[0]);
    }

    public void loadRecordings()
    {
        // Runs off the main thread; a view must be attached, because the result is delivered to
        // it.
        RecordingLoader task = new RecordingLoader(getView());
        task.execute(new Void[0]);
    }
}
