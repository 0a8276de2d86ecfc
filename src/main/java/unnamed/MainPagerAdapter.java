/*
 * Supplies the main screen's view pager with a fixed list of fragments and a tab title for each
 * position. setFragments must run before the pager asks for a count or an item, because both read
 * the list.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnorex.callrecorder.callrecord.R;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter
{
    Context context;
    List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, Context context)
    {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position)
    {
        return this.fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return this.fragments.size();
    }

    public void setFragments(List<Fragment> fragments)
    {
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        String title = "";
        // Titles follow the order that MainPresenter.createFragments builds: main, all calls,
        // important. Any position past 2 gets an empty title.
        switch(position)
        {
            case 0:
                title = context.getString(R.string.main_tab);
                break;
            case 1:
                title = context.getString(R.string.all_tab);
                break;
            case 2:
                title = context.getString(R.string.important_tab);
                break;
        }
        return title;
    }
}
