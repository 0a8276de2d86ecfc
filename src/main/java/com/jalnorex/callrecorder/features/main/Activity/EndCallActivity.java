/*
 * Activity that receives a serialized Recording under the "record" extra. It shows the recording's
 * name, or its number when the name is null or empty, along with the formatted duration. Tapping
 * play opens PlayActivity with the same recording and then finishes; tapping close only finishes.
 */
package com.jalnorex.callrecorder.features.main.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnorex.callrecorder.callrecord.R;

import unnamed.Recording;
import unnamed.RecordUtils;

public class EndCallActivity extends Activity {

    private Recording record;
    @BindView(R.id.name_dialog)
    TextView nameDialog;
    @BindView(R.id.txt_time_end_call)
    TextView txtTimeEndCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_call);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Expects the extra to be present; if it is missing, record is null and the next line
        // throws.
        record = (Recording) intent.getSerializableExtra("record");
        String name = record.getName();
        // For example, a name of "" shows the number instead.
        if (name == null || name.isEmpty()) {
            nameDialog.setText(record.getNumber());
        } else {
            nameDialog.setText(name);
        }
        String duration = RecordUtils.formatDuration(record.getDuration());
        txtTimeEndCall.setText(duration);
    }

    @OnClick({R.id.ic_close_dialog, R.id.layout_play_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_play_dialog:
                Intent intent = new Intent(EndCallActivity.this, PlayActivity.class);
                // With FLAG_ACTIVITY_NEW_TASK, PlayActivity opens in a new task, and this activity
                // finishes right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("record", record);
                startActivity(intent);
                // falls through: the dialog closes after starting playback
            case R.id.ic_close_dialog:
                finish();
                break;
        }
    }
}
