/*
 * Static helpers for call recordings, which are stored as WAV files whose names encode date,
 * direction, number and name. A shared in-memory list, set by setRecords, is edited alongside the
 * "list_important" Prefs list by toggleImportant, renameRecord and deleteRecord. Records are
 * matched by path. A path is built by buildRecordPath and parsed back by recordFromPath, which
 * also measures the duration with MediaPlayer. The remaining methods format durations, dates and
 * times, and check network state.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordUtils {
    /**
     * Working list shared by the mutating methods; setRecords stores the caller's list itself, not
     * a copy.
     */
    private static List<Recording> records = new ArrayList<>();
    /**
     * Same folder that buildRecordPath creates under external storage.
     */
    public static final String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/callRecord";

    public static int percentOf(int value, int total) {
        // Takes value as a percentage of total, truncated toward zero: percentOf(25, 200) gives
        // 50.
        return (int) (value / 100.0f * total);
    }

    public static int indexOfRecord(Recording record, List<Recording> list) {
        int index = 0;
        // Compares paths with equals and stops at the first match, so with duplicate paths the
        // earliest index wins; no match yields -1.
        while (index < list.size() && !list.get(index).getPath().equals(record.getPath()))
            index++;
        return index == list.size() ? -1 : index;
    }

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String formatDuration(int millis) {
        // 3725000 ms splits into 1 hour, 2 minutes and 5 seconds, giving "1:02:05". Under an hour
        // the hour field is left out, as in "02:05".
        String text = "";
        int hours = millis / 3600000;
        int minutes = (millis % 3600000) / 60000;
        int seconds = (millis % 60000) / 1000;
        if (hours > 0)
            text = String.valueOf(hours) + ":";
        String secondsString = seconds < 10 ? "0" + seconds : seconds + "";
        String minutesString = minutes < 10 ? "0" + minutes : minutes + "";
        text += minutesString + ":" + secondsString;
        return text;
    }

    public static String formatDisplayDate(String date) {
        // An empty string returns null. Input that does not split into exactly four dash-separated
        // parts is returned unchanged. Otherwise the result is the first part, the month name, the
        // third part and the first four characters of the fourth part.
        if (!"".equals(date)) {
            String[] parts = date.split("-");
            return parts.length == 4 ? parts[0] + ", " + monthName(parts[1]) + " " + parts[2] + " " + parts[3].substring(0, 4) : date;
        }
        return null;
    }

    // File name layout: d<date>t<type>p<number>n<name>.wav, type 1 for incoming calls
    public static String buildRecordPath(String phoneNumber, String incoming, Context context) throws Exception {
        // A null number is rejected up front; it would otherwise fail in replaceAll below.
        if (phoneNumber == null) {
            throw new Exception("Phone number can't be empty");
        }
        String path = getStoragePath() + "/" + "callRecord";
        String dateString = null;
        try {
            File file = new File(path);
            if (!file.exists()) file.mkdirs();
            dateString = (String) DateFormat.format("yyyyMMddkkmmss", new Date());
            // Strips '*', '+' and '-', then keeps the last ten characters: "+12345678901" becomes
            // "2345678901".
            phoneNumber = phoneNumber.replaceAll("[\\*\\+-]", "");
            if (phoneNumber.length() > 10)
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 10, phoneNumber.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // incoming must be non-null; only "IN" maps to type 1.
        int type = incoming.equals("IN") ? 1 : 0;
        // The name segment is left empty here, so the file ends in "n.wav" until renameRecord
        // fills it in.
        String fileName = "/d" + dateString + "t" + type + "p" + phoneNumber + "n.wav";
        return path + fileName;
    }

    public static String reformatDate(String originalDate, String currentFormat, String newFormat) throws ParseException {
        // Both formats use the default locale; text that does not match currentFormat throws
        // ParseException.
        Date date = new SimpleDateFormat(currentFormat, Locale.getDefault()).parse(originalDate);
        return new SimpleDateFormat(newFormat, Locale.getDefault()).format(date);
    }

    public static void toggleImportant(Recording recordInfo) {
        // The stored list and the working list are searched separately, because the record may be
        // in either or both.
        List<Recording> important = Prefs.get("list_important", new ArrayList<Recording>());
        int itemPositionInImportants = RecordUtils.indexOfRecord(recordInfo, important);
        int itemPositionInRecords = RecordUtils.indexOfRecord(recordInfo, records);
        toggleItem(records, itemPositionInRecords);
        if (itemPositionInImportants != -1) {
            important.remove(itemPositionInImportants);
        } else {
            // A record not yet in the important list is added, and a listed one is removed, so
            // each call flips its membership.
            important.add(recordInfo);
        }
        Prefs.put("list_important", important);
    }

    public static void renameRecord(Recording record, String newName) {
        List<Recording> important = Prefs.get("list_important", new ArrayList<Recording>());
        int itemPositionInImportants = RecordUtils.indexOfRecord(record, important);
        int itemPositionInRecords = RecordUtils.indexOfRecord(record, records);
        // The record must be in the working list, because the index is used without a -1 check.
        records.get(itemPositionInRecords).setName(newName);
        String oldPath = records.get(itemPositionInRecords).getPath();
        // The name marker is the first 'n' in the file name, after the last '/'.
        int delimiterIndex = oldPath.indexOf("n", oldPath.lastIndexOf("/"));
        // Everything after the marker is replaced, so renaming "...p2345678901n.wav" to "Bob"
        // gives "...p2345678901nBob.wav".
        String newPath = oldPath.substring(0, delimiterIndex) + "n" + newName + ".wav";
        records.get(itemPositionInRecords).setPath(newPath);
        // The file is moved from the old path, and the result of renameTo is ignored.
        RecordUtils.renameFile(oldPath, newPath);
        if (itemPositionInImportants != -1) {
            // Only the path of the important copy is updated, not its name.
            important.get(itemPositionInImportants).setPath(newPath);
        }
        Prefs.put("list_important", important);
    }

    private static void renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        oldFile.renameTo(newFile);
    }

    public static void setRecords(List<Recording> records) {
        // Later edits through the helpers therefore change the caller's list too.
        RecordUtils.records = records;
    }

    public static void toggleItem(List<Recording> records, int position) {
        // position must be a valid index into the list.
        boolean value = records.get(position).isImportant();
        records.get(position).setImportant(!value);
    }

    /**
     * Same path rewrite as renameRecord, but only on the given list: no file move and no Prefs
     * update.
     */
    public static void renameInList(List<Recording> records, Recording record, String newName) {
        int itemPositionInRecords = RecordUtils.indexOfRecord(record, records);
        records.get(itemPositionInRecords).setName(newName);
        String oldPath = records.get(itemPositionInRecords).getPath();
        int delimiterIndex = oldPath.indexOf("n", oldPath.lastIndexOf("/"));
        String newPath = oldPath.substring(0, delimiterIndex) + "n" + newName + ".wav";
        records.get(itemPositionInRecords).setPath(newPath);
    }

    public static boolean isNetworkAvailable(Context applicationContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager)applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false; a network that is still connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static String formatSeconds(int millis) {
        // 125000 ms gives "02:05".
        int seconds = millis / 1000;
        // Minutes are not wrapped at 60, so 3725000 ms gives "62:05".
        int minutesRaw = seconds / 60;
        String minutes;
        String secondsResult;
        if (minutesRaw < 10) {
            minutes = "0" + minutesRaw;
        } else {
            minutes = minutesRaw + "";
        }
        long secondsRaw = seconds % 60;
        if (secondsRaw < 10) {
            secondsResult = "0" + secondsRaw;
        } else {
            secondsResult = secondsRaw + "";
        }
        return minutes + ":" + secondsResult;
    }

    public static String monthName(String numericMonth) {
        switch (numericMonth) {
            // Any value other than "01" to "12" falls through to the empty case and gives an empty
            // string.
            default:
            case "":
                return "";
            case "01":
                return "January";
            case "02":
                return "February";
            case "03":
                return "March";
            case "04":
                return "April";
            case "05":
                return "May";
            case "06":
                return "June";
            case "07":
                return "July";
            case "08":
                return "August";
            case "09":
                return "September";
            case "10":
                return "October";
            case "11":
                return "November";
            case "12":
                return "December";
        }
    }

    public static List<Recording> getRecords() {
        // Returns a new list holding the same Recording objects, so edits to its elements are
        // shared but adding or removing is not.
        return new ArrayList<>(records);
    }

    public static void deleteRecord(Recording record) {
        int itemPositionInRecords = RecordUtils.indexOfRecord(record, records);
        List<Recording> important = Prefs.get("list_important", new ArrayList<Recording>());
        int itemPositionInImportants = RecordUtils.indexOfRecord(record, important);
        if (itemPositionInImportants != -1) {
            important.remove(itemPositionInImportants);
        }
        Prefs.put("list_important", important);
        // The result of delete is ignored; the record leaves both lists even if the file stays on
        // disk.
        new File(record.getPath()).delete();
        records.remove(itemPositionInRecords);
    }

    public static String formatTimeOfDay(String record) {
        Date date = null;
        // Expects the compact stamp written by buildRecordPath; an hour part of 14 and a minute
        // part of 30 give "02:30 PM".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddkkmmss", Locale.getDefault());
        try {
            date = dateFormat.parse(record);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat parsedDate = new SimpleDateFormat("hh:mm a");
        return parsedDate.format(date);
    }

    // Parses a file name built by buildRecordPath back into a record
    public static Recording recordFromPath(String path) {
        Recording recordInfo = new Recording();
        if (path != null) {
            // Only the last path segment is parsed.
            String[] parts = path.split("/");
            String inputString = parts[parts.length - 1];
            // Each field is cut between the first occurrences of its marker letters, which works
            // because the date and number parts hold only digits. "d<stamp>t1p2345678901nBob.wav"
            // gives an incoming call, number 2345678901 and name Bob.
            String date = inputString.substring(inputString.indexOf("d") + 1, inputString.indexOf("t"));
            String incoming = inputString.substring(inputString.indexOf("t") + 1, inputString.indexOf("p"));
            String number = inputString.substring(inputString.indexOf("p") + 1, inputString.indexOf("n"));
            // The last four characters, ".wav", are dropped from the name.
            String name = inputString.substring(inputString.indexOf("n") + 1, inputString.length() - 4);
            if (!date.equals("")) recordInfo.setDate(date);
            // Only "0" means outgoing; any other type text is read as incoming.
            if (incoming.equals("0")) recordInfo.setIncoming(false);
            else recordInfo.setIncoming(true);
            if (!number.equals("")) recordInfo.setNumber(number);
            recordInfo.setName(name);
            recordInfo.setPath(path);
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(recordInfo.getPath());
                // prepare reads the file to learn its length; an unreadable file gets duration 0.
                mp.prepare();
                recordInfo.setDuration(mp.getDuration());
            } catch (IOException e) {
                recordInfo.setDuration(0);
            }
            // The player is released on both paths, because it is only needed for the duration.
            mp.release();
            recordInfo.setImportant(false);
        }
        return recordInfo;
    }
}
