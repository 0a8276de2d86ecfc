/*
 * Scans the recording directory off the main thread and turns each matching .wav file into a
 * Recording. Each file name is checked and split into date, direction flag, number and name. The
 * file is then opened with MediaPlayer to read its length and matched by path against the saved
 * important list. Files with unparsed fields or zero length are dropped, and the rest are sorted
 * by the saved "sort" preference. onPostExecute, on the main thread, stores the list in
 * RecordUtils and hands it to the listener.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordingLoader extends AsyncTask<Void, Void, List<Recording>>
{
    private LoadRecordsListener listener;
    /**
     * Scratch fields that parseFileName sets and the scan loop reads straight after, one file at a
     * time.
     */
    private String dateText;
    private String incomingText;
    private String numberText;
    private String nameText;

    public RecordingLoader(LoadRecordsListener listener)
    {
        this.listener = listener;
    }

    /**
     * Linear search that compares paths; returns -1 when none match, so an empty list gives -1.
     */
    private int indexOfRecording(Recording recording, List<Recording> recordings)
    {
        int index = 0;
        while(index < recordings.size() && !recordings.get(index).getPath().equals(recording.getPath()))
        {
            index++;
        }
        return (index == recordings.size() ? -1 : index);
    }

    private List<Recording> scanRecordings()
    {
        List<Recording> records = new ArrayList<>();
        File dir = new File(RecordUtils.recordDirectory);
        // Saved list of the recordings marked important; defaults to empty.
        List<Recording> importantRecords = Prefs.get("list_important", new ArrayList<>());

        // A missing directory yields an empty list rather than an error.
        if((!dir.exists()) || (dir.length() == 0))
        {
            return records;
        }

        String[] filepaths = dir.list();
        if(filepaths == null)
        {
            return records;
        }

        for(int i = 0 ;  i < filepaths.length ; i++)
        {
            if(isRecordingFile(filepaths[i]))
            {
                parseFileName(filepaths[i]);
                // The name part may be empty; the date, flag and number may not.
                if(hasParsedFields())
                {
                    Recording rec = new Recording();
                    if(!dateText.equals(""))
                    {
                        rec.setDate(dateText);
                    }
                    // Flag "1" means incoming (as RecordUtils.buildRecordPath writes it); every
                    // other value counts as outgoing.
                    if(incomingText.equals("1"))
                    {
                        rec.setIncoming(true);
                    }
                    else
                    {
                        rec.setIncoming(false);
                    }
                    if(!numberText.equals(""))
                    {
                        rec.setNumber(numberText);
                    }
                    rec.setName(nameText);
                    rec.setPath(RecordUtils.recordDirectory + "/" + filepaths[i]);
                    // Each file is prepared once just to read its length, which is the slow part
                    // of a scan; the player is released right after.
                    MediaPlayer mp = new MediaPlayer();
                    try
                    {
                        mp.setDataSource(rec.getPath());
                        mp.prepare();
                        rec.setDuration(mp.getDuration());
                    }
                    catch(IOException e)
                    {
                        rec.setDuration(0);
                    }
                    mp.release();
                    rec.setImportant(indexOfRecording(rec, importantRecords) != -1);
                    // Files whose length could not be read get duration 0 and are skipped here.
                    if(rec.getDuration() > 0)
                    {
                        records.add(rec);
                    }
                }
            }
        }

        sortRecords(records);

        return records;
    }

    /**
     * Checks only that the first d, t, p and n appear in that order and that ".wav" occurs
     * somewhere in the name; any of these letters inside a field moves those first positions.
     */
    private boolean isRecordingFile(String fileName)
    {
        return fileName.contains("d") && fileName.contains("t")
               && fileName.contains("p") && fileName.contains("n") && fileName.contains(".wav")
               && fileName.indexOf("d") < fileName.indexOf("t") && fileName.indexOf("t") < fileName.indexOf("p")
               && fileName.indexOf("p") < fileName.indexOf("n");
    }

    // File names look like d<date>t<incoming flag>p<number>n<name>.wav
    private void parseFileName(String fileName)
    {
        // Cuts the name between the first positions of the markers. For "d5t1p42nx.wav" this gives
        // date "5", flag "1", number "42" and name "x", and the name stops four characters before
        // the end to drop ".wav".
        dateText = fileName.substring(fileName.indexOf("d") + 1, fileName.indexOf("t"));
        incomingText = fileName.substring(fileName.indexOf("t") + 1, fileName.indexOf("p"));
        numberText = fileName.substring(fileName.indexOf("p") + 1, fileName.indexOf("n"));
        nameText = fileName.substring(fileName.indexOf("n") + 1, fileName.length() - 4);
    }

    private void sortRecords(List<Recording> records)
    {
        Collections.sort(records, new Comparator<Recording>()
        {
            @Override
            public int compare(Recording o1, Recording o2)
            {
                return compareRecords(o1, o2);
            }

            public int compareRecords(Recording rec1, Recording rec2)
            {
                // The preference is read on every comparison; any value other than "sort_by_name"
                // sorts by date.
                if(Prefs.get("sort", "sort_by_date").equals("sort_by_name"))
                {
                    // When both names are empty the number decides; otherwise names compare as
                    // strings, so an empty name sorts before any other name.
                    if(rec1.getName().isEmpty() && rec2.getName().isEmpty())
                    {
                        return rec1.getNumber().compareTo(rec2.getNumber());
                    }
                    else
                    {
                        return rec1.getName().compareTo(rec2.getName());
                    }
                }
                else
                {
                    // The arguments are swapped to give descending order of the date strings.
                    return rec2.getDate().compareTo(rec1.getDate());
                }
            }
        });
    }

    private boolean hasParsedFields()
    {
        return !dateText.isEmpty() && !incomingText.isEmpty() && !numberText.isEmpty();
    }

    @Override
    protected List<Recording> doInBackground(Void... params)
    {
        return scanRecordings();
    }

    @Override
    protected void onPostExecute(List<Recording> data)
    {
        // Runs on the main thread, so the listener can update views directly.
        super.onPostExecute(data);
        RecordUtils.setRecords(data);
        listener.showRecords(data);
    }
}
