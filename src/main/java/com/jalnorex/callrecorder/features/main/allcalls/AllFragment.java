/*
 * Shows every stored call recording in a list and turns taps on its rows into play, rename, share,
 * delete and important-toggle actions. onCreateView binds the views and reads all recordings from
 * RecordUtils. It sets the empty placeholder and hands the list to AllAdapter with list type 0;
 * the adapter then reports taps through a RecordActionListener. Each change goes through the
 * presenter, after which refreshList rereads the recordings and the host activity is told through
 * onRecordsChanged. The justCreated flag lets the first onResume after the view is created skip a
 * second reload.
 */
package com.jalnorex.callrecorder.features.main.allcalls;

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

import java.util.List;

import unnamed.AnalyticsEvents;
import unnamed.BaseFragment;
import unnamed.FragmentInjector;
import unnamed.MarkerView;
import unnamed.RecordActionListener;
import unnamed.Recording;
import unnamed.RecordingPresenter;
import unnamed.RecordUtils;
import unnamed.AnalyticsHub;

public class AllFragment extends BaseFragment implements MarkerView {

    /**
     * Shared analytics instance; the click handlers below publish named events to it.
     */
    AnalyticsHub tracker = AnalyticsHub.getInstance();

    @BindView(R.id.empty_record)
    LinearLayout emptyRecord;
    @BindView(R.id.rv_all)
    RecyclerView rvAll;


    /**
     * Host callback; onAttach assigns the attaching context here, so a listener passed to
     * setListener before attaching is replaced.
     */
    AllFragment.Listener listener;


    /**
     * Not assigned anywhere in this class; it must already be set before any item action runs,
     * since those call it without a null check.
     */
    public RecordingPresenter presenter;

    /**
     * Not assigned in this class either; onCreateView uses it directly, so it must be non-null by
     * the time the view is created.
     */
    public AllAdapter adapter;

    /**
     * Keeps the bindings made in onCreateView so that onDestroyView can clear the view fields.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_all;
    }

    @Override
    public void injectComponent(FragmentInjector injector) {
        injector.inject(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        // Links this fragment to the presenter as its MarkerView; releaseResources undoes the
        // link.
        presenter.attachView(this);
    }

    @Override
    public void releaseResources() {
        presenter.detachView();
    }

    public void showEmptyView() {
        emptyRecord.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyRecord.setVisibility(View.GONE);
    }

    /**
     * The list read here is used only to choose the placeholder state; the adapter reloads its own
     * data through loadRecords.
     */
    public void refreshList() {
        List<Recording> list = RecordUtils.getRecords();
        if (list.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        // When presenter is null the adapter is not reloaded, but the placeholder above has still
        // been updated.
        if (presenter != null)
            adapter.loadRecords();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement Listener, because the delete, rename and
        // toggle handlers call listener without a null check.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must happen first: emptyRecord and rvAll stay null until this call.
        unbinder = ButterKnife.bind(this, rootView);

        // Marks that the list was just filled here, so the next onResume does not reload it.
        justCreated = true;

        // Example: with no recordings the placeholder becomes visible and the adapter still
        // receives the empty list.
        List<Recording> list = RecordUtils.getRecords();
        if (list.isEmpty()) {
            emptyRecord.setVisibility(View.VISIBLE);
        } else {
            emptyRecord.setVisibility(View.GONE);
        }
        // List type 0 is the all-calls list; the important list passes 1.
        adapter.setRecordsAndListType(list, 0);

        // A LinearLayoutManager lays the rows out as a single vertical scrolling list.
        rvAll.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAll.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The handlers below look rows up in adapter.getRecords() by position, so a position is
        // only meaningful for the list the adapter holds at that moment.
        adapter.setCallback(new RecordActionListener() {
            @Override
            public void onRecordClick(Recording recording) {
                // The recording is passed whole as the "record" extra, so Recording must be a type
                // that putExtra accepts, such as Parcelable or Serializable.
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                intent.putExtra("record", recording);
                startActivity(intent);
                tracker.publish(AnalyticsEvents.allCallsFileRecordClicked());
            }

            @Override
            public void onToggleImportant(int position) {
                // This toggles the important mark through the presenter, then
                // refreshes the list and notifies the host.
                presenter.toggleImportant(adapter.getRecords().get(position));
                refreshList();
                listener.onRecordsChanged();
                tracker.publish(AnalyticsEvents.allCallsImportantClicked());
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
                // This shows the rename dialog; the position is
                // captured now and read again only when OK is pressed.
                LayoutInflater inflater = (getActivity()).getLayoutInflater();
                // Inflated with a null parent because the dialog, not a parent layout, will host
                // this view.
                final View dialogView = inflater.inflate(R.layout.dialog_rename_record, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setTitle(getResources().getString(R.string.rename));
                dialog.setView(dialogView);
                EditText edtRename = dialogView.findViewById(R.id.edtRename);
                Button btnOk = dialogView.findViewById(R.id.btnOK);
                Button btnCancel = dialogView.findViewById(R.id.btnCancel);

                AlertDialog alertDialog = dialog.create();
                // The OK and Cancel buttons belong to the custom view, not to the dialog, so each
                // of their handlers has to dismiss the dialog itself.
                alertDialog.show();
                btnOk.setOnClickListener(v -> confirmRename(edtRename, position, alertDialog, v));
                btnCancel.setOnClickListener(v -> dismissDialog(alertDialog, v));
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
                // This deletes the recording, then refreshes and
                // notifies the host so other lists can update.
                presenter.deleteRecording(adapter.getRecords().get(position));
                refreshList();
                listener.onRecordsChanged();
                Toast.makeText(getContext(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
            }

            // An empty name only shows an error toast; in both branches the dialog then closes, so
            // the user must reopen it to try again. A name made only of spaces is not empty and
            // passes the check.
            private void confirmRename(EditText edtRename, int position, AlertDialog alertDialog, View v) {
                String recordName = edtRename.getText().toString();
                if (recordName.equals("")) {
                    Toast.makeText(getContext(), getResources().getString(R.string.input_error), Toast.LENGTH_SHORT).show();
                } else {
                    // The rename goes through the presenter before refreshList, so the refreshed
                    // list already shows the new name.
                    presenter.renameRecording(adapter.getRecords().get(position), recordName);
                    refreshList();
                    listener.onRecordsChanged();
                    Toast.makeText(getContext(), getResources().getString(R.string.rename_sucess), Toast.LENGTH_SHORT).show();
                }
                alertDialog.dismiss();
            }

            // Cancel closes the dialog and changes nothing.
            private void dismissDialog(AlertDialog alertDialog, View v) {
                alertDialog.dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets emptyRecord and rvAll back to null; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Starts false; only onCreateView sets it to true.
     */
    private boolean justCreated = false;

    // The list was already filled in onCreateView, so the first resume skips the reload
    @Override
    public void onResume() {
        // Example: creating the view and then resuming keeps the list as loaded; a later pause and
        // resume calls refreshList.
        if (justCreated) {
            justCreated = false;
        } else {
            refreshList();
        }
        super.onResume();
    }

    /**
     * Implemented by the hosting activity and called after each delete, rename or important
     * toggle.
     */
    public interface Listener {
        void onRecordsChanged();
    }
}
