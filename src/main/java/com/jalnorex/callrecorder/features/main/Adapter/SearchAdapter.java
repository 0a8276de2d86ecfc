/*
 * Shows a list of recordings in a RecyclerView with a single row type, inflating the record row
 * layout through the stored context. Rows show the name or number, call direction, time of day,
 * duration and important star. A tap reports the row's recording to the listener.
 */
package com.jalnorex.callrecorder.features.main.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnorex.callrecorder.callrecord.R;

import java.util.ArrayList;

import unnamed.RecordActionListener;
import unnamed.RecordUtils;
import unnamed.Recording;

/**
 * Shows records without date headers or swipe menus; the context, records and callback are given
 * when it is created.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept, not copied, so the item count follows whatever that list holds.
     */
    private ArrayList<Recording> records;
    private RecordActionListener callback;
    private Context context;

    public SearchAdapter(Context context, ArrayList<Recording> records, RecordActionListener callback) {
        this.context = context;
        this.records = records;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only SearchviewHolders, so this cast matches every holder
        // this adapter makes.
        SearchviewHolder viewHolder = (SearchviewHolder) holder;
        viewHolder.bind(records.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchviewHolder(LayoutInflater.from(context).inflate(R.layout.record_item, parent, false));
    }

    public class SearchviewHolder extends RecyclerView.ViewHolder {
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

        public SearchviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder rather than on each bind; onItemClick reads the
            // recording field at click time, so a recycled row reports the recording most recently
            // bound to it.
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            // recording is null until bind has run for this holder.
            callback.onRecordClick(recording);
        }

        void bind(Recording recording) {
            this.recording = recording;

            // A null or empty name falls back to the phone number.
            if (recording.getName() != null && !recording.getName().equals("")) {
                tvNameItem.setText(recording.getName());
            } else {
                tvNameItem.setText(recording.getNumber());
            }
            // Any call that is not incoming gets the outgoing icon.
            imgTypeCallItem.setImageResource(recording.isIncoming() ? R.drawable.ic_coming_call : R.drawable.ic_outgoing_call);
            // Unlike AllAdapter, a null result from formatTimeOfDay is passed straight to setText.
            tvTimeItem.setText(RecordUtils.formatTimeOfDay(recording.getDate()));
            // The duration text is formatDuration's result with a literal " s" appended.
            durationItem.setText(RecordUtils.formatDuration(recording.getDuration()) + " s");
            // Only the star image is set here; tapping the star has no handler in this adapter.
            imgImportantItem.setImageResource(recording.isImportant() ? R.drawable.ic_star_filled : R.drawable.ic_star_blank);

        }
    }
}
