/*
 * Plain serializable record for one call recording: name, date, number, direction, important flag,
 * file path and duration. RecordingLoader fills it from a file name and from the media player. The
 * path is what identifies a recording when it is matched against the saved important list.
 */
package unnamed;

import java.io.Serializable;

public class Recording implements Serializable
{
    private String name;
    private String date;
    private String number;
    private boolean incoming;
    private boolean important;
    private String path;
    /**
     * Length in milliseconds as MediaPlayer reports it; zero when the file could not be read.
     */
    private int duration;

    public Recording()
    {
    }

    public String getName()
    {
        return this.name;
    }

    public String getDate()
    {
        return this.date;
    }

    public String getPath()
    {
        return this.path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getNumber()
    {
        return this.number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public int getDuration()
    {
        return this.duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isIncoming()
    {
        return this.incoming;
    }

    public void setIncoming(boolean incoming)
    {
        this.incoming = incoming;
    }

    public boolean isImportant()
    {
        return this.important;
    }

    public void setImportant(boolean important)
    {
        this.important = important;
    }

    /**
     * Joins the fields with "__"; for example, name "a", number "42", duration 1000 and path
     * "/r/x.wav" give "a__42__1000__/r/x.wav".
     */
    @Override
    public String toString()
    {
        return name + "__" + number + "__" + duration + "__" + path;
    }
}
