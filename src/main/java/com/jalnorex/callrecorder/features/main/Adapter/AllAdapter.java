/*
 * Shows the call recordings in a RecyclerView, optionally split into days by header rows, and
 * turns taps on rows into RecordActionListener calls. Records come from RecordUtils.getRecords or
 * from a caller's list. When the "sort" preference is "sort_by_date" (also its default),
 * insertDateHeaders adds placeholder Recordings to that same list, each holding only the
 * 8-character day key as its date. getItemViewType tells rows apart by date length: 100 for
 * records, 101 for headers. Positions passed to the callback are list positions, with header rows
 * counted.
 */
package com.jalnorex.callrecorder.features.main.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jalnorex.callrecorder.callrecord.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsHub;
import unnamed.Prefs;
import unnamed.RecordActionListener;
import unnamed.RecordUtils;
import unnamed.Recording;

public class AllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Must be set through setCallback before any row is tapped, because every click handler calls
     * it without a null check.
     */
    private RecordActionListener callback;
    /**
     * -1 until setRecordsAndListType runs. The menu button logs an analytics event only for 1 or
     * 0.
     */
    private int listType = -1;
    AnalyticsHub analytics = AnalyticsHub.getInstance();
    /**
     * Kept by reference, not copied: header insertion changes this list in place, and getRecords
     * returns it with the headers included.
     */
    private List<Recording> records;

    public AllAdapter(Context context) {

        this.context = context;

    }

    /**
     * position counts header rows, so the result may be a header placeholder rather than a real
     * recording.
     */
    public Recording getItem(int position) {
        return records.get(position);
    }

    public void loadRecords() {

        // The sort preference is read on every load; with any value other than sort_by_date, the
        // list is shown exactly as returned.
        records = RecordUtils.getRecords();
        if (Prefs.get("sort", "sort_by_date").equals("sort_by_date")) {
            insertDateHeaders();
        }
        notifyDataSetChanged();
    }

    public void setCallback(RecordActionListener callback) {
        this.callback = callback;
    }

    public void setRecords(List<Recording> records) {
        // The caller's own list gains the header entries when sorting by date.
        this.records = records;
        if (Prefs.get("sort", "sort_by_date").equals("sort_by_date")) {
            insertDateHeaders();
        }
        notifyDataSetChanged();
    }

    public void setRecordsAndListType(List<Recording> records, int listType) {
        // Unlike setRecords, this does not call notifyDataSetChanged, so the view does not change
        // until the adapter is notified elsewhere.
        this.listType = listType;
        this.records = records;
        if (Prefs.get("sort", "sort_by_date").equals("sort_by_date")) {
            insertDateHeaders();
        }
    }

    public List<Recording> getRecords() {
        return records;
    }
    /**
     * A day key is the first 8 characters of a record date, which onBindViewHolder parses as
     * yyyyMMdd. A date of exactly dateKeyLength characters marks a header.
     */
    private static int dateStartIndex = 0;
    private static int dateEndIndex = 8;
    private static int dateKeyLength = 8;

    // Inserts a header item (holding only the yyyyMMdd day key) before each group of records of the same day
    public void insertDateHeaders() {

        // An empty list gets no header at all, not even at index 0.
        if (records.size() == 0) {
            return;
        }
        ArrayList<Integer> indexes = new ArrayList<>();
        // Walks back from the end, comparing each record's day key with that of the record before
        // it. Only neighbours are compared, so one header per day needs records of the same day to
        // be adjacent. Every date must be at least 8 characters long, or substring throws.
        for (int i = records.size() - 1; i > 0; i--) {
            if (!records.get(i).getDate().substring(dateStartIndex, dateEndIndex).equals(records.get(i - 1).getDate().substring(dateStartIndex, dateEndIndex))) {
                indexes.add(i);
            }
        }

        // Index 0 always starts a group; it is added last so that the list of indexes stays in
        // descending order.
        indexes.add(0);

        // Inserting from the highest index down keeps each lower index valid, because an insert
        // shifts only the entries after it. Example: days A,A,B give indexes [2,0]; inserting at 2
        // and then at 0 yields H(A),A,A,H(B),B, and each header copies the day key of the record
        // that was at that index.
        for (int i = 0; i < indexes.size(); i++) {
            Recording recording = new Recording();
            recording.setDate(records.get(indexes.get(i)).getDate().substring(dateStartIndex, dateEndIndex));
            records.add(indexes.get(i), recording);
        }


    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item whose date is exactly 8 characters is treated as a header (101); everything
        // else is a record row (100).
        if (records.get(position).getDate().length() == dateKeyLength) {
            return 100 + 1;
        }
        return 100;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Type 100 is a record row; every other type is handled as a header.
        if (holder.getItemViewType() == 100) {

            final Recording recording = records.get(position);

            final AllViewHolder viewHolder = (AllViewHolder) holder;

            viewHolder.bind(recording);
            viewHolder.imgImportantItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound, with header rows counted.
                    callback.onToggleImportant(position);

                }
            });
            // A row tap passes the Recording object itself rather than a position.
            viewHolder.layoutItem.setOnClickListener((view) -> onItemClick(recording, view));
            // While the swipe layout is in the states handled by onStartOpen, onOpen and onStartClose, the row click is
            // removed so a drag does not also open the record. It is restored only in onClose.
            viewHolder.swipeItem.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    viewHolder.layoutItem.setOnClickListener(null);
                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int left, int top) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    viewHolder.layoutItem.setOnClickListener(null);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                    viewHolder.layoutItem.setOnClickListener(null);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    viewHolder.layoutItem.setOnClickListener((view) -> onItemClick(recording, view));
                }
            });
            // Each menu handler gets the position from bind time and this holder, so that it can
            // close the row's swipe after acting.
            viewHolder.itemMenuPlay.setOnClickListener((view) -> playItem(position, viewHolder, view));
            viewHolder.itemMenuRename.setOnClickListener((view) -> renameItem(position, viewHolder, view));
            viewHolder.itemMenuShare.setOnClickListener((view) -> shareItem(position, viewHolder, view));
            viewHolder.itemMenuDelete.setOnClickListener((view) -> deleteItem(position, viewHolder, view));

            viewHolder.imgMoreItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listType == 1) {
                        analytics.publish(AnalyticsEvents.importantMenuClicked());
                    } else if (listType == 0) {
                        analytics.publish(AnalyticsEvents.allCallsMenuClicked());
                    }

                    // Toggles the swipe: a closed row animates open, and any other status animates
                    // closed.
                    if (viewHolder.swipeItem.getOpenStatus().name().equals("Close")) {
                        viewHolder.swipeItem.open(true);
                    } else {
                        viewHolder.swipeItem.close(true);

                    }
                }
            });


        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;


            // If parsing fails, formatted stays null and is still passed to formatDisplayDate.
            String formatted = null;
            try {
                // The header's stored day key is parsed as yyyyMMdd and rewritten in the
                // EEE-MM-dd-yyyy pattern (weekday, month, day, year) before formatDisplayDate.
                formatted = RecordUtils.reformatDate(records.get(position).getDate(), "yyyyMMdd", "EEE-MM-dd-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            headerViewHolder.setHeaderText(RecordUtils.formatDisplayDate(formatted));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Header rows inflate header_record_item; every other view type inflates record_item.
        if (viewType == 100 + 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_record_item, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item, parent, false);
            viewHolder = new AllViewHolder(view);
        }

        return viewHolder;

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.txt_header_item)
        TextView txtHeaderItem;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // Fills txtHeaderItem from the view tree; the lookup throws if the layout lacks
            // txt_header_item.
            ButterKnife.bind(this, itemView);
        }

        void setHeaderText(String headerText) {
            txtHeaderItem.setText(headerText);
        }
    }

    class AllViewHolder extends RecyclerView.ViewHolder {
        Recording recording;
        @BindView(R.id.img_avatar_item)
        ImageView imgAvatarItem;
        @BindView(R.id.tv_name_item)
        TextView tvNameItem;
        @BindView(R.id.img_type_call_item)
        ImageView imgTypeCallItem;
        @BindView(R.id.tv_time_item)
        TextView tvTimeItem;
        @BindView(R.id.duration_item)
        TextView durationItem;
        @BindView(R.id.img_important_item)
        ImageView imgImportantItem;
        @BindView(R.id.img_more_item)
        ImageView imgMoreItem;
        @BindView(R.id.swipe_item)
        SwipeLayout swipeItem;
        @BindView(R.id.bottom_layout)
        LinearLayout bottomLayout;
        @BindView(R.id.layout_item)
        RelativeLayout layoutItem;

        @BindView(R.id.item_play)
        LinearLayout itemMenuPlay;
        @BindView(R.id.item_rename)
        LinearLayout itemMenuRename;
        @BindView(R.id.item_delete)
        LinearLayout itemMenuDelete;
        @BindView(R.id.item_share)
        LinearLayout itemMenuShare;

        AllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Recording recording) {
            this.recording = recording;

            // A null or empty name falls back to the phone number.
            if (recording.getName() != null && !recording.getName().equals("")) {
                tvNameItem.setText(recording.getName());
            } else {
                tvNameItem.setText(recording.getNumber());
            }
            // The incoming flag picks the arrow drawable; any call that is not incoming gets the
            // outgoing icon.
            imgTypeCallItem.setImageResource(recording.isIncoming() ? R.drawable.ic_coming_call : R.drawable.ic_outgoing_call);
            // formatTimeOfDay is called twice; a null result shows an empty time instead of null.
            if (RecordUtils.formatTimeOfDay(recording.getDate()) != null) {
                tvTimeItem.setText(RecordUtils.formatTimeOfDay(recording.getDate()));
            } else tvTimeItem.setText("");

            durationItem.setText(RecordUtils.formatDuration(recording.getDuration()) + " s");
            imgImportantItem.setImageResource(recording.isImportant() ? R.drawable.ic_star_filled : R.drawable.ic_star_blank);
            // PullOut with the right drag edge slides bottomLayout, which holds the menu entries,
            // in from the right as the row is dragged.
            swipeItem.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeItem.addDrag(SwipeLayout.DragEdge.Right, bottomLayout);
        }


    }

    /**
     * itemView is ignored; only the record reaches the callback.
     */
    private void onItemClick(Recording record, View itemView) {
        callback.onRecordClick(record);

    }

    /**
     * Each menu handler logs its event, calls the callback, then closes the swipe with close(true).
     */
    private void playItem(int position, AllViewHolder viewHolder, View view) {
        // The events published are the all-calls ones, whatever listType is.
        analytics.publish(AnalyticsEvents.allCallsPlayClicked());
        callback.onPlay(position);
        viewHolder.swipeItem.close(true);
    }

    private void renameItem(int position, AllViewHolder viewHolder, View view) {

        analytics.publish(AnalyticsEvents.allCallsRenameClicked());
        callback.onRename(position);
        viewHolder.swipeItem.close(true);
    }

    private void shareItem(int position, AllViewHolder viewHolder, View view) {
        analytics.publish(AnalyticsEvents.allCallsShareClicked());
        callback.onShare(position);
        viewHolder.swipeItem.close(true);
    }

    private void deleteItem(int position, AllViewHolder viewHolder, View view) {
        analytics.publish(AnalyticsEvents.allCallsDeleteClicked());
        callback.onDelete(position);
        viewHolder.swipeItem.close(true);
    }
}
