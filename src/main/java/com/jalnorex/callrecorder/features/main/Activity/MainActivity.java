/*
 * Shows the recordings screen: onCreate reveals a loading layout and asks the presenter for
 * recordings, and its showRecords callback builds the pager from presenter-made fragments, styles
 * the tabs and starts loading an interstitial ad. selectedTab is set by the page listener and
 * decides which fragment lists get refreshed; tabIndex is set by the tab listener and picks
 * analytics events. Toolbar clicks open a sort popup, a full-screen search dialog with its own
 * adapter and callbacks, or settings, whose OK result refreshes page 1. Back needs two presses
 * within 1.1 s, then exits through ExitActivity, after the interstitial if one is loaded.
 */
package com.jalnorex.callrecorder.features.main.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Adapter.AllAdapter;
import com.jalnorex.callrecorder.features.main.allcalls.AllFragment;
import com.jalnorex.callrecorder.features.main.important.ImportantFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsHub;
import unnamed.BaseActivity;
import unnamed.LoadRecordsListener;
import unnamed.MainPagerAdapter;
import unnamed.MainPresenter;
import unnamed.Prefs;
import unnamed.Recording;
import unnamed.RecordActionListener;
import unnamed.ActivityInjector;
import unnamed.RecordUtils;
import unnamed.ViewLifecycle;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, LoadRecordsListener, RecordActionListener, ViewLifecycle, AllFragment.Listener, ImportantFragment.Listener {

    @BindView(R.id.tv_title_main)
    TextView tvTitleMain;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.layout_actionBarmenu)
    RelativeLayout layoutActionBarmenu;

    @BindView(R.id.tl_main)
    TabLayout tlMain;
    @BindView(R.id.vp_main)
    ViewPager vpMain;

    @BindView(R.id.layout_loading)
    RelativeLayout layoutLoading;
    @BindView(R.id.dim_layout)
    LinearLayout dimLayout;

    MainPagerAdapter pagerAdapter;
    /**
     * Page position last reported by onPageSelected and reset to 0 by setupTabs; only pages 1 and
     * 2 trigger fragment refreshes in hideLoading and the search callbacks.
     */
    private int selectedTab;
    /**
     * Scratch values overwritten for each record while the search filter runs, so they hold only
     * the last record compared.
     */
    private String recordName,recordNumber;
    /**
     * Replaced each time the search dialog opens; the back arrow dismisses whichever instance is
     * current.
     */
    private Dialog searchDialog;
    /**
     * Also replaced on each open, and the search callbacks read this field, so they act on the
     * newest dialog's rows.
     */
    private AllAdapter recordAdapter;
    /**
     * Stays -1 until showRecords sets it to 0. The tab listener then keeps it at 0, 1 or 2, and
     * only 1 and 2 publish filter or search events.
     */
    private int tabIndex = -1;
    private PublisherInterstitialAd interstitialAd;
    AnalyticsHub analytics = AnalyticsHub.getInstance();

    /**
     * Starts at 0, so the first press always falls outside the 1.1 s window and only shows the
     * hint toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Set once a second press starts an exit; after that, slow presses show no toast and leave
     * lastBackPressTime unchanged.
     */
    private boolean exitRequested = false;
    /**
     * Mirrors the dim overlay's visibility; while true, onBackPressed returns at once.
     */
    private boolean dimVisible = false;

    @Inject
    public MainPresenter presenter;


    @Override
    public void injectComponent(ActivityInjector activityInjector) {
        // Fills the @Inject presenter field through the injector.
        activityInjector.inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Pairs with detachView in releaseResources.
        presenter.attachView(this);
    }

    @Override
    public void releaseResources() {
        presenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views and the presenter are used right after super.onCreate, so binding and
        // injection must be done by then; the loader stays up until showRecords hides it.
        layoutLoading.setVisibility(View.VISIBLE);
        presenter.loadRecordings();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showRecords(List<Recording> recordings) {
        layoutLoading.setVisibility(View.GONE);
        // A new adapter is built on every call, and this activity is passed as all three listener
        // arguments of createFragments.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setFragments(presenter.createFragments(this, this, this));
        vpMain.setAdapter(pagerAdapter);
        // Tabs are styled once the pager has created them, and tabIndex is only reset to 0 after
        // this call.
        tlMain.setupWithViewPager(vpMain);
        setupTabs();
        tabIndex = 0;
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with three
        // pages none are destroyed while swiping.
        vpMain.setOffscreenPageLimit(2);
        // This activity's onPageSelected keeps selectedTab in step with swipes.
        vpMain.addOnPageChangeListener(this);
        setupTabListener(tlMain);
        // Loading starts here so the ad can be ready by the time a double back press exits.
        loadInterstitialAd();
    }

    private void setupTabListener(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 1 map to themselves; any other position becomes 2.
                if (tab.getPosition() == 0) {
                    tabIndex = 0;

                } else if (tab.getPosition() == 1) {
                    tabIndex = 1;

                } else {
                    tabIndex = 2;

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the position is kept; hideLoading and the search callbacks read it.
        this.selectedTab = position;

    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

    @Override
    public void onRecordClick(Recording recording) {
        // The recording travels as the "record" extra, so Recording must be a type putExtra
        // accepts, such as Parcelable or Serializable.
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("record", recording);
        startActivity(intent);
    }

    @Override
    public void onToggleImportant(int position) {

    }

    @Override
    public void onPlay(int position) {

    }

    @Override
    public void onRename(int position) {

    }

    @Override
    public void onShare(int position) {

    }

    @Override
    public void onDelete(int position) {

    }

    @OnClick({R.id.img_filter, R.id.img_search, R.id.btn_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_filter:
                ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.CustomPopupTheme);
                PopupMenu popupMenu = new PopupMenu(wrapper, imgFilter);
                popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());

                // Any stored value other than "sort_by_date" checks the second item, so the menu
                // must list date first and name second.
                String sortMode = Prefs.get("sort", "sort_by_date");
                MenuItem menuItem = sortMode.equals("sort_by_date")
                        ? popupMenu.getMenu().getItem(0) : popupMenu.getMenu().getItem(1);
                menuItem.setChecked(true);
                // Events are published only for tabIndex 1 and 2; on page 0, or before showRecords
                // has run, nothing is logged.
                if (tabIndex == 1) analytics.publish(AnalyticsEvents.allCallsFilterClicked());
                else if (tabIndex == 2) analytics.publish(AnalyticsEvents.importantFilterClicked());
                // The icon turns red while the popup is open; the dismiss listener below sets it
                // back.
                imgFilter.setImageResource(R.drawable.ic_filter_red);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.sort_by_date:
                                // Picking the mode that is already checked does nothing, so the
                                // presenter re-sorts only on a real change.
                                if (item.isChecked()) break;
                                item.setChecked(true);
                                presenter.sortRecordings("sort_by_date");
                                break;

                            case R.id.sort_by_name:
                                if (item.isChecked()) break;
                                item.setChecked(true);
                                presenter.sortRecordings("sort_by_name");
                                break;
                        }
                        // Returns true for every item, marking the click as handled.
                        return true;
                    }
                });
                popupMenu.setOnDismissListener(popupMenu1 -> resetFilterIcon(popupMenu1));
                popupMenu.show();
                break;
            case R.id.img_search:
                // The dialog is shown before the event is published; the tabIndex rule is the same
                // as in the filter branch.
                showSearchDialog();
                if (tabIndex == 1) analytics.publish(AnalyticsEvents.allCallsSearchClicked());
                else if (tabIndex == 2) analytics.publish(AnalyticsEvents.importantSearchClicked());
                break;
            case R.id.btn_setting:
                // Request code 3 is the code onActivityResult checks before refreshing page 1.
                startActivityForResult(new Intent(this, SettingActivity.class), 3);
                analytics.publish(AnalyticsEvents.slideMenuSettingClicked());
                break;

        }
    }

    /**
     * The body is empty, but the binding still sets a click listener on the overlay. That makes it
     * clickable, so taps on it are consumed and do not pass to the views beneath.
     */
    @OnClick(R.id.dim_layout)
    void dimLayoutClick() {

    }

    /**
     * Keeps dimVisible and the overlay's visibility in step; onBackPressed reads the flag.
     */
    public void hideDimLayout() {
        dimVisible = false;
        dimLayout.setVisibility(View.GONE);
    }

    /**
     * While the overlay is on, onBackPressed ignores presses until hideDimLayout runs.
     */
    public void showDimLayout() {
        dimVisible = true;
        dimLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Restores the normal icon that was swapped to red when the popup opened.
     */
    private void resetFilterIcon(PopupMenu popupMenu) {
        imgFilter.setImageResource(R.drawable.ic_filter);
    }

    private void showSearchDialog() {
        View content = getLayoutInflater().inflate(R.layout.view_toolbar_search, null);
        ImageView imgBack = content.findViewById(R.id.img_tool_back);
        EditText edittext = content.findViewById(R.id.edt_tool_search);
        RecyclerView listRecord = content.findViewById(R.id.list_search);

        // A new dialog and a new adapter are made on each open, and the fields now point at them.
        searchDialog = new Dialog(this, R.style.MaterialSearch);
        recordAdapter = new AllAdapter(this);
        // List type 2 is passed both here and on every search update, so the row menu of the
        // search results logs no analytics event.
        recordAdapter.setRecordsAndListType(RecordUtils.getRecords(), 2);
        recordAdapter.setCallback(new RecordActionListener() {
            // Private snapshot of all records for this dialog. Toggles, renames and deletes are
            // mirrored into it; the adapter keeps showing the rows that match the search text.
            private List<Recording> records = RecordUtils.getRecords();
            @Override
            public void onRecordClick(Recording recording) {
                Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                intent.putExtra("record", recording);
                startActivity(intent);
            }

            @Override
            public void onToggleImportant(int position) {
                // Positions index the adapter's current, possibly filtered, list. The snapshot holds
                // the same Recording objects, so this toggle already shows in it.
                RecordUtils.toggleImportant(recordAdapter.getRecords().get(position));
                // Other pages are refreshed only when page 1 or 2 is selected; page 0 is left as
                // it is.
                if(selectedTab == 1 || selectedTab == 2){
                    onRecordsChanged();
                    onImportantChanged();
                }
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPlay(int position) {
                Intent intent = new Intent(MainActivity.this, PlayActivity.class);
                intent.putExtra("record", recordAdapter.getRecords().get(position));
                startActivity(intent);

            }

            @Override
            public void onRename(int position) {
                View view = getLayoutInflater().inflate(R.layout.dialog_rename_record,null);
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getResources().getString(R.string.rename));
                builder.setView(view);
                EditText edtRename = view.findViewById(R.id.edtRename);
                Button btnOK = view.findViewById(R.id.btnOK);
                Button btnCancel = view.findViewById(R.id.btnCancel);
                // The dialog is created and shown before the button listeners are set; the
                // inflated buttons live in its view.
                AlertDialog dialog = builder.create();
                dialog.show();
                btnOK.setOnClickListener(v -> {
                    String titleName = edtRename.getText().toString();
                    // An empty name shows the error toast and changes nothing, and the dialog
                    // closes in both branches. A name made only of spaces is not empty, so it goes
                    // through.
                    if(titleName.equals("")){
                        Toast.makeText(MainActivity.this,getResources().getString(R.string.input_error),Toast.LENGTH_SHORT).show();

                    }else {
                        // The presenter renames the file first, from the recording's old path; the
                        // snapshot holds the same Recording objects.
                        presenter.renameRecording(recordAdapter.getRecords().get(position), titleName);
                        RecordUtils.renameInList(records,recordAdapter.getRecords().get(position), titleName);
                        recordAdapter.notifyDataSetChanged();
                        if (selectedTab == 1 || selectedTab == 2)
                        {
                            onRecordsChanged();
                            onImportantChanged();
                        }
                        Toast.makeText(MainActivity.this,getResources().getString(R.string.rename_sucess),Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                });
                // Cancel only closes the dialog.
                btnCancel.setOnClickListener(v -> dialog.dismiss());
            }

            @Override
            public void onShare(int position) {
                // Shares plain text built from the app's package name through an ACTION_SEND
                // intent, the same for every row.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }

            @Override
            public void onDelete(int position) {
                // The presenter deletes first. The same recording is then located in the snapshot
                // with RecordUtils.indexOfRecord and removed there.
                presenter.deleteRecording(recordAdapter.getRecords().get(position));
                int indexDelete = RecordUtils.indexOfRecord(recordAdapter.getRecords().get(position),records);
                records.remove(indexDelete);
                // The rows shown stay, less the deleted one; date headers are inserted again.
                List<Recording> shown = new ArrayList<>(recordAdapter.getRecords());
                // retainAll keeps each shown row that the snapshot still contains, matched through
                // Recording.equals, so a filtered view stays filtered.
                shown.retainAll(records);
                recordAdapter.setRecords(shown);
                if (selectedTab == 1 || selectedTab == 2) {
                    onRecordsChanged();
                    onImportantChanged();
                }
                Toast.makeText(MainActivity.this,getResources().getString(R.string.delete_success),Toast.LENGTH_SHORT).show();
            }
        });
        listRecord.setLayoutManager(new LinearLayoutManager(this));
        listRecord.setAdapter(recordAdapter);
        searchDialog.setContentView(content);
        // The full-screen window lets the search field and list cover the activity.
        searchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        searchDialog.getWindow().setGravity(Gravity.BOTTOM);
        searchDialog.show();
        searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        listRecord.setVisibility(View.VISIBLE);

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters a fresh RecordUtils.getRecords() list, not the dialog's
                // snapshot. Example: the query "Jo" keeps a record named "JOHN" because both sides
                // are lowercased. The number is matched as typed by plain substring, so "555"
                // keeps "0555123". A cleared field matches every record.
                List<Recording> records = RecordUtils.getRecords();
                List<Recording> recordingsSearch = new ArrayList<>();

                for (Recording record : records) {
                    recordName = record.getName().toLowerCase();
                    recordNumber = record.getNumber();
                    // the name is lowercased, so the query is too
                    if (recordName.contains(s.toString().toLowerCase()) || recordNumber.contains(s))
                    {
                        recordingsSearch.add(record);
                    }
                }

                recordAdapter.setRecordsAndListType(recordingsSearch, 2);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The back arrow only dismisses the dialog.
        imgBack.setOnClickListener(view -> dismissSearchDialog(view));
    }


    /**
     * Dismisses the dialog currently held in searchDialog.
     */
    private void dismissSearchDialog(View view){
        searchDialog.dismiss();
    }

    @Override
    public void onRecordsChanged() {
        // Position 2 must hold an ImportantFragment or the cast fails, and pagerAdapter must
        // already have been set by showRecords.
        ImportantFragment fragment = (ImportantFragment) pagerAdapter.getItem(2);
        if (fragment != null) fragment.refreshList();
    }


    @Override
    public void onImportantChanged() {
        // Position 1 must hold an AllFragment; unlike onRecordsChanged, there is no null check
        // before refreshList.
        AllFragment fragment = (AllFragment) pagerAdapter.getItem(1);
        fragment.refreshList();
    }

    @Override
    public void hideLoading() {
        // Refreshes only the list on page 1 or 2. On page 0 nothing is refreshed, and
        // layoutLoading is not touched here.
        if (selectedTab == 1) {
            AllFragment fragment = (AllFragment) pagerAdapter.getItem(1);
            fragment.refreshList();
        } else if (selectedTab == 2) {
            ImportantFragment fragment = (ImportantFragment) pagerAdapter.getItem(2);
            fragment.refreshList();
        }
    }

    private void exitApp() {
        // overridePendingTransition comes right after startActivity and finish, so the custom
        // animations replace the default transition for this switch.
        startActivity(new Intent(this, ExitActivity.class));
        finish();
        overridePendingTransition(R.anim.in_screen, R.anim.out_screen);
    }

    private void setupTabs() {
        // selectedTab restarts at 0 for the newly set pager; onPageSelected updates it on later
        // page changes.
        selectedTab = 0;
        int activeColor = getResources().getColor(R.color.color_select_tab);
        int dimColor = getResources().getColor(R.color.color_unselect_tab);
        tlMain.setSelectedTabIndicatorColor(activeColor);
        tlMain.setTabTextColors(dimColor, activeColor);
        applyTabPadding(tlMain, 10, 10);
    }


    /**
     * Clears each tab's minimum width and horizontal padding, then gives outer edges edgeMarginPx
     * and inner gaps internalMarginPx. With 10 and 10, every tab gets 10 on both sides. The values
     * are applied as raw pixels, not converted from dp.
     */
    public void applyTabPadding(TabLayout tabLayout, int edgeMarginPx, int internalMarginPx) {
        // Child 0 of the TabLayout is the strip that holds the tab views. If it is not a
        // ViewGroup, nothing changes and no layout is requested.
        View firstChild = tabLayout.getChildAt(0);
        if (firstChild instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) firstChild;
            int tabCount = vg.getChildCount();
            // Example with edgeMarginPx 16 and internalMarginPx 4 on three tabs: tab 0 gets 16
            // start and 4 end, tab 1 gets 4 and 4, and tab 2 gets 4 start and 16 end.
            for (int i = 0; i < tabCount; ++i) {
                View tabView = vg.getChildAt(i);
                tabView.setMinimumWidth(0);
                // Horizontal padding and minimum width are cleared so the margins alone set the
                // spacing; vertical padding is kept.
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                ViewGroup.LayoutParams lp = tabView.getLayoutParams();
                // Tabs whose layout params carry no margins get only the padding change.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // With a single tab, only the first branch runs, so its end margin is
                    // internalMarginPx.
                    if (i == 0) {
                        applyTabMargins(mlp, edgeMarginPx, internalMarginPx);
                    } else if (i == tabCount - 1) {
                        applyTabMargins(mlp, internalMarginPx, edgeMarginPx);
                    } else {
                        applyTabMargins(mlp, internalMarginPx, internalMarginPx);
                    }
                }
            }
            // A single layout request after the loop applies all margin changes.
            tabLayout.requestLayout();
        }
    }

    /**
     * Writes the same pair into the relative start and end margins and the absolute left and right
     * margins, so both forms hold the same values.
     */
    private void applyTabMargins(ViewGroup.MarginLayoutParams layoutParam, int start, int end) {
        layoutParam.setMarginStart(start);
        layoutParam.setMarginEnd(end);
        layoutParam.leftMargin = start;
        layoutParam.rightMargin = end;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the settings request, code 3, refreshes page 1; other codes and
        // results go no further than super.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            AllFragment fragment = (AllFragment) pagerAdapter.getItem(1);
            fragment.refreshList();
        }
    }

    @Override
    public void onBackPressed() {
        // Presses are ignored while the dim overlay is visible.
        if (dimVisible) return;
        // a second press within 1.1 s exits, showing the interstitial first if it is loaded
        if (System.currentTimeMillis() - lastBackPressTime < 1100) {
            // Example: a press 800 ms after the toast lands here and exits. A press 1500 ms after
            // it takes the else branch, shows the toast again and restarts the window.
            exitRequested = true;
            // If the ad is not loaded yet, the exit happens at once; otherwise exitApp runs from
            // the ad listener's onAdClosed.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                exitApp();
            }
        } else {
            if (!exitRequested) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, R.string.reclick_to_exit, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = new PublisherInterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        PublisherAdRequest.Builder publisherAdRequestBuilder = new PublisherAdRequest.Builder();
        // Every id in the google_test_device array is registered as a test device on the request.
        String[] deviceIds = getResources().getStringArray(R.array.google_test_device);

        for (String deviceId : deviceIds) {
            publisherAdRequestBuilder.addTestDevice(deviceId);
        }

        // Loading is asynchronous; onBackPressed checks isLoaded before showing the ad.
        interstitialAd.loadAd(publisherAdRequestBuilder.build());

        // The listener is set after loadAd. Closing the ad finishes the exit that a double back
        // press started.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                exitApp();
            }
        });
    }
}
