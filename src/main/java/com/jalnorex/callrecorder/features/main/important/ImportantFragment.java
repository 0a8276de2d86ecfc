/*
 * Shows only the recordings marked as important and handles the same row actions as the all-calls
 * list. onCreateView asks the presenter, which holds this fragment as its RecordListView, to
 * loadRecords; showRecords and the empty-state methods are the view side of that link. refreshList
 * instead filters RecordUtils.getRecords itself, saves the result to ImportantStore and passes it
 * to the adapter. Rename and delete go through the presenter, then refreshList runs and the host
 * is told through onImportantChanged. Each onResume refreshes the list unless resumeSkipped is
 * set.
 */
package com.jalnorex.callrecorder.features.main.important;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.PlayActivity;
import com.jalnorex.callrecorder.features.main.Adapter.AllAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvents;
import unnamed.BaseFragment;
import unnamed.FragmentInjector;
import unnamed.ImportantStore;
import unnamed.RecordActionListener;
import unnamed.RecordListView;
import unnamed.Recording;
import unnamed.RecordsPresenter;
import unnamed.RecordUtils;
import unnamed.AnalyticsHub;

public class ImportantFragment extends BaseFragment implements RecordListView {

    /**
     * Shared analytics instance that receives the click events below.
     */
    AnalyticsHub tracker = AnalyticsHub.getInstance();

    @BindView(R.id.empty_record_important)
    LinearLayout emptyRecordImportant;
    @BindView(R.id.rv_important)
    RecyclerView rvImportant;

    /**
     * As in AllFragment, onAttach replaces any value set through setListener before attaching.
     */
    private ImportantFragment.Listener listener;


    /**
     * Must be set before onCreateView, which calls loadRecords on it directly.
     */
    public RecordsPresenter presenter;

    /**
     * Must be non-null by onCreateView; the list type passed in showRecords puts it into
     * important-list mode.
     */
    public AllAdapter adapter;
    /**
     * When true, the next onResume skips refreshList and resets the flag; it starts false, so by
     * default every resume refreshes.
     */
    private boolean resumeSkipped = false;


    /**
     * Holds the bindings made in onCreateView until onDestroyView clears them.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_important;
    }

    @Override
    public void injectComponent(FragmentInjector injector) {
        injector.inject(this);
    }

    public void setListener(ImportantFragment.Listener listener) {
        this.listener = listener;
    }


    @Override
    public void showRecords(List<Recording> recordings) {
        // List type 1 is the important list; the all-calls list passes 0.
        adapter.setRecordsAndListType(recordings, 1);
        // The RecyclerView is told to rebind all rows because the whole record list has just been
        // replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        // Registers this fragment with the presenter; releaseResources detaches it again.
        presenter.attachView(this);
    }

    @Override
    public void releaseResources() {
        presenter.detachView();
    }

    @Override
    public void showEmptyState() {
        emptyRecordImportant.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        emptyRecordImportant.setVisibility(View.GONE);
    }

    /**
     * Filters the full set of recordings itself instead of reading the adapter. Example:
     * recordings A (important), B and C (important) give [A, C], which is saved, hides the
     * placeholder and becomes the adapter's data.
     */
    public void refreshList() {
        List<Recording> list = RecordUtils.getRecords();
        // Keep only the recordings marked as important
        List<Recording> importantRecords = new ArrayList<>();
        for (Recording recording : list) {
            if (recording.isImportant()) {
                importantRecords.add(recording);
            }
        }
        // Saved before the empty check, so an empty filtered list is saved as well.
        ImportantStore.saveImportant(importantRecords);
        if (importantRecords.isEmpty()) {
            showEmptyState();
        } else {
            hideEmptyState();
        }
        // The adapter's data is replaced only when presenter is non-null; the placeholder state
        // above is set either way.
        if (presenter != null)
            adapter.setRecords(importantRecords);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement Listener, because rename and delete call
        // listener without a null check.
        if (context instanceof ImportantFragment.Listener) {
            listener = (ImportantFragment.Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Must run before any view field is used; emptyRecordImportant and rvImportant are null
        // until then.
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding, so if the presenter answers right away through the empty-state
        // methods, the placeholder view already exists.
        presenter.loadRecords();
        rvImportant.setLayoutManager(new LinearLayoutManager(getContext()));
        rvImportant.setAdapter(adapter);
        // Positions passed to these handlers index the filtered list the adapter currently holds.
        adapter.setCallback(new RecordActionListener() {
            @Override
            public void onRecordClick(Recording recording) {
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                // The whole recording travels as the "record" extra, the same key the all-calls
                // list uses for PlayActivity.
                intent.putExtra("record", recording);
                startActivity(intent);
                tracker.publish(AnalyticsEvents.importantFileRecordClicked());
            }

            @Override
            public void onToggleImportant(int position) {
                // This only records an analytics event and does not
                // change the recording.
                tracker.publish(AnalyticsEvents.importantImportantClicked());
            }

            @Override
            public void onPlay(int position) {
                // This opens the player for the recording at this
                // position.
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                intent.putExtra("record", adapter.getRecords().get(position));
                startActivity(intent);
            }

            @Override
            public void onRename(int position) {
                // This shows the rename dialog; the position is read
                // again when OK is pressed.
                LayoutInflater inflater = (getActivity()).getLayoutInflater();
                // Inflated with a null parent because the dialog hosts this view.
                final View dialogView = inflater.inflate(R.layout.dialog_rename_record, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setTitle(getResources().getString(R.string.rename));
                dialog.setView(dialogView);
                EditText edtRename = dialogView.findViewById(R.id.edtRename);
                Button btnOk = dialogView.findViewById(R.id.btnOK);
                Button btnCancel = dialogView.findViewById(R.id.btnCancel);

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                // An empty name only shows an error toast; in both cases the dialog then closes. A
                // non-empty name renames the record at the position captured when the dialog
                // opened.
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String recordName = edtRename.getText().toString();
                        if (recordName.equals("")) {
                            Toast.makeText(getContext(), getResources().getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                        } else {
                            // This presenter type exposes renameRecord, not the renameRecording
                            // used by the all-calls list.
                            presenter.renameRecord(adapter.getRecords().get(position), recordName);
                            // Refreshing after the rename rebuilds the filtered list, so the new
                            // name shows at once.
                            refreshList();
                            listener.onImportantChanged();
                            Toast.makeText(getContext(), getResources().getString(R.string.rename_sucess), Toast.LENGTH_SHORT).show();
                        }
                        alertDialog.dismiss();
                    }
                });
                // Cancel closes the dialog and leaves the record unchanged.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }

            @Override
            public void onShare(int position) {
                // This shares a plain-text store link built from the
                // package name.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                String shareBody = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();

                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }

            @Override
            public void onDelete(int position) {
                // This deletes the item, then refreshes the filtered
                // list and notifies the host.
                presenter.deleteRecord(adapter.getItem(position));
                refreshList();
                listener.onImportantChanged();
                Toast.makeText(getContext(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound view fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Example: with resumeSkipped false, each return to this screen rereads, refilters and
        // saves the important recordings.
        if (resumeSkipped) {
            resumeSkipped = false;
        } else {
            refreshList();
        }
        super.onResume();
    }

    /**
     * Implemented by the hosting activity and called after a rename or delete made from this list.
     */
    public interface Listener {
        void onImportantChanged();
    }
}
