/*
 * Presenter for a single recording's actions. Delete, rename and the important flag each go
 * straight to the matching RecordUtils call, while the attached view is held by BasePresenter. No
 * result is passed back to the view from these methods.
 */
package unnamed;

import android.content.Context;

/**
 * Passes recording edits through to RecordUtils.
 */
public class RecordingPresenter extends BasePresenter<MarkerView>
{
    private Context context;

    public RecordingPresenter(Context context)
    {
        this.context = context;
    }

    public void deleteRecording(Recording recording)
    {
        RecordUtils.deleteRecord(recording);
    }

    public void renameRecording(Recording recording, String newName)
    {
        RecordUtils.renameRecord(recording, newName);
    }

    public void toggleImportant(Recording recording)
    {
        RecordUtils.toggleImportant(recording);
    }

    @Override
    public void attachView(MarkerView markerView)
    {
        super.attachView(markerView);
    }
}
