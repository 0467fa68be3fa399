// Stand-in for the maker's library class hob.ssl.odsp.TimeFmtConv (not available): converts
// times (milliseconds since 1970, UTC) to and from text in the date order of the default locale
// and in ISO 8601 form.
package hob.ssl.odsp;

import java.awt.Frame;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Formats and parses UTC times in three date orders; getCurrentDateFormat picks the order and the
 * date separator from the default locale's short date pattern, and the text methods take that
 * order and separator array. Parsing goes through numbers, which splits the text into digit runs
 * of at most nine digits, and then toTime, which builds the instant; invalid input ends in fail,
 * which returns -1 and puts the explaining lines into ppszMsg[0]. The frame, switchTo and bFlag
 * arguments are ignored.
 */
public class TimeFmtConv {
    /** Date orders: day month year, month day year, year month day. */
    public static final int DMY = 0, MDY = 1, YMD = 2;

    /**
     * The date order of the default locale; fills the date separator into pcSep[0] and the time
     * separator into pcSep[1].
     */
    public static int getCurrentDateFormat(Frame frame, SwitchTo switchTo, char[] pcSep) {
        String szPattern = "dd.MM.yyyy";
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        if (df instanceof SimpleDateFormat) szPattern = ((SimpleDateFormat) df).toPattern();
        int nDay = szPattern.indexOf('d'), nMonth = szPattern.indexOf('M');
        int nYear = szPattern.indexOf('y');
        char cSep = '.';
        for (char c : szPattern.toCharArray()) {
            if (!Character.isLetter(c) && c != ' ' && c != '\'') { cSep = c; break; }
        }
        if (pcSep != null && pcSep.length >= 2) {
            pcSep[0] = cSep;
            pcSep[1] = ':';
        }
        if (nYear >= 0 && nYear < nMonth && nYear < nDay) return YMD;
        if (nMonth >= 0 && nDay >= 0 && nMonth < nDay) return MDY;
        return DMY;
    }

    public String getDateFormatDescription(int nFormat, char[] pcSep) {
        String d = String.valueOf(pcSep[0]);
        String szDate = nFormat == YMD ? "YYYY" + d + "MM" + d + "DD"
            : nFormat == MDY ? "MM" + d + "DD" + d + "YYYY" : "DD" + d + "MM" + d + "YYYY";
        return szDate + " hh" + pcSep[1] + "mm" + pcSep[1] + "ss";
    }

    /** The time as text in the given date order; "" for a negative time. */
    public static String getStringFromUtcTime(Frame frame, SwitchTo switchTo, long lTime,
                                              int nFormat, char[] pcSep) {
        if (lTime < 0) return "";
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(lTime), ZoneOffset.UTC);
        char d = pcSep[0], s = pcSep[1];
        String szDate = nFormat == YMD ? String.format("%04d%c%02d%c%02d", t.getYear(), d, t.getMonthValue(), d, t.getDayOfMonth())
            : nFormat == MDY ? String.format("%02d%c%02d%c%04d", t.getMonthValue(), d, t.getDayOfMonth(), d, t.getYear())
            : String.format("%02d%c%02d%c%04d", t.getDayOfMonth(), d, t.getMonthValue(), d, t.getYear());
        return szDate + String.format(" %02d%c%02d%c%02d", t.getHour(), s, t.getMinute(), s, t.getSecond());
    }

    /**
     * Reads a date (and an optional time) in the given date order. Below 0 when it cannot; then
     * ppszMsg[0] (when given) holds the lines that tell why.
     */
    public long getUtcTimeFromString(Frame frame, SwitchTo switchTo, String szText, int nFormat,
                                     char[] pcSep, boolean bFlag, String[][] ppszMsg) {
        long[] pl = numbers(szText);
        if (pl == null || pl.length < 3 || pl.length > 6) {
            return fail(ppszMsg, "Expected: " + getDateFormatDescription(nFormat, pcSep) + ",",
                        "found: \"" + szText + "\".");
        }
        long y = nFormat == YMD ? pl[0] : pl[2];
        long m = nFormat == MDY ? pl[0] : pl[1];
        long dd = nFormat == YMD ? pl[2] : nFormat == MDY ? pl[1] : pl[0];
        return toTime(y, m, dd, pl, ppszMsg, szText);
    }

    public static char[] getISO8601SeparChars() {
        return new char[] { '-', ':' };
    }

    public static String getStringFromUtcTimeISO8601(Frame frame, SwitchTo switchTo, long lTime,
                                                     char[] pcSep) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(lTime), ZoneOffset.UTC);
        return String.format("%04d%c%02d%c%02dT%02d%c%02d%c%02dZ", t.getYear(), pcSep[0],
            t.getMonthValue(), pcSep[0], t.getDayOfMonth(), t.getHour(), pcSep[1], t.getMinute(),
            pcSep[1], t.getSecond());
    }

    /** Reads YYYY-MM-DD with an optional time ("T" or a blank, hh:mm[:ss], an optional "Z"). */
    public static long getUtcTimeFromStringISO8601(Frame frame, SwitchTo switchTo, String szText,
                                                   char[] pcSep, boolean bFlag, String[][] ppszMsg) {
        long[] pl = numbers(szText);
        if (pl == null || pl.length < 3 || pl.length > 6 || !szText.trim().matches("\\d{4}\\D.*")) {
            return fail(ppszMsg, "Expected: YYYY" + pcSep[0] + "MM" + pcSep[0] + "DD[Thh" + pcSep[1]
                        + "mm" + pcSep[1] + "ss],", "found: \"" + szText + "\".");
        }
        return toTime(pl[0], pl[1], pl[2], pl, ppszMsg, szText);
    }

    /** "0 seconds", "1 minute 5 seconds", ... */
    public static String getMinuSecoStringFromTime(long lTime) {
        long lSec = lTime / 1000, lMin = lSec / 60;
        lSec %= 60;
        String szSec = lSec + (lSec == 1 ? " second" : " seconds");
        return lMin == 0 ? szSec : lMin + (lMin == 1 ? " minute " : " minutes ") + szSec;
    }

    private static long[] numbers(String szText) {
        if (szText == null) return null;
        String szTrim = szText.trim();
        if (szTrim.endsWith("Z")) szTrim = szTrim.substring(0, szTrim.length() - 1);
        if (szTrim.isEmpty() || !szTrim.matches("[0-9]+([^0-9]+[0-9]+)*")) return null;
        List<Long> list = new ArrayList<>();
        for (String sz : szTrim.split("[^0-9]+")) {
            if (sz.length() > 9) return null;
            list.add(Long.parseLong(sz));
        }
        long[] pl = new long[list.size()];
        for (int i = 0; i < pl.length; i++) pl[i] = list.get(i);
        return pl;
    }

    private static long toTime(long y, long m, long d, long[] pl, String[][] ppszMsg, String szText) {
        try {
            LocalDateTime t = LocalDateTime.of((int) y, (int) m, (int) d,
                (int) (pl.length > 3 ? pl[3] : 0), (int) (pl.length > 4 ? pl[4] : 0),
                (int) (pl.length > 5 ? pl[5] : 0));
            return t.toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeException e) {
            return fail(ppszMsg, "\"" + szText + "\" is no valid date:", e.getMessage());
        }
    }

    private static long fail(String[][] ppszMsg, String... pszLines) {
        if (ppszMsg != null && ppszMsg.length > 0) ppszMsg[0] = pszLines;
        return -1;
    }
}
