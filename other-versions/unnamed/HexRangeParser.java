/*
 * Extracts a start and end pair of hexadecimal numbers from text into rangeStart and rangeEnd.
 * filterRecords scans a RecordSet in two passes: first the Entry records chosen by kind, then the
 * ValueEntry records a TypeMatcher accepts. It passes each record's range string to parseRange and
 * stops at the first one that parses.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HexRangeParser {

  public static final Pattern rangePattern = Pattern.compile("");
  /**
   * Both fields stay -1 until a parse succeeds, and a failed parse leaves them as they were.
   */
  public int rangeStart = -1;
  public int rangeEnd = -1;

  public final boolean parseRange(String s) {
    Matcher matcher = rangePattern.matcher(s);
    if (matcher.find()) {
      try {
        String startHex = matcher.group(1);
        String tag = Logs.TAG;
        // Both groups are read in base 16, so for example 1f gives 31 and 0 gives 0.
        int k = Integer.parseInt(startHex, 16);
        int i = Integer.parseInt(matcher.group(2), 16);
        // The pair is kept if either value is positive: 31 and 0 succeed, while 0 and 0 return
        // false.
        if (k > 0 || i > 0) {
          rangeStart = k;
          rangeEnd = i;
          return true;
        } else {
          return false;
        }
      } catch (NumberFormatException _ex) {
        return false;
      }
    } else {
      return false;
    }
  }

  // Tries the matching Entry records first, then the ValueEntry records accepted by the predicate.
  public final void filterRecords(RecordSet recordset) {
    ResultBuilder resultbuilder = CueQueryResult.builder();
    Record arecord[] = recordset.records;
    for (int i = 0, j = arecord.length; i < j; i++) {
      Record obj = null;
      Record record = arecord[i];
      if (Entry.class.isAssignableFrom(record.getClass())) {
        record = (Record) Entry.class.cast(record);
        if (((Entry) record).kind.equals(""))
          obj = record;
      }
      if (obj != null)
        resultbuilder.add(obj);
    }

    CueTypeHolder cuetypeholder = resultbuilder.getItems().listIterator(0);
    // Stops at the first Entry whose range parses, and the ValueEntry records are then never
    // examined.
    while (cuetypeholder.hasNext())
      if (parseRange(((Entry) cuetypeholder.next()).range))
        return;

    RecordPredicate recordpredicate = new TypeMatcher((byte) 2);
    resultbuilder = CueQueryResult.builder();
    Record arecord1[] = recordset.records;
    for (int k = 0, l = arecord1.length; k < l; k++) {
      Record record1 = arecord1[k];
      Record obj1 = null;
      if (ValueEntry.class.isAssignableFrom(record1.getClass())) {
        Record obj2 = (Record) ValueEntry.class.cast(record1);
        if (recordpredicate.apply(obj2))
          obj1 = obj2;
      }
      if (obj1 != null)
        resultbuilder.add(obj1);
    }

    // If no range in either pass parses, the method returns with both fields unchanged.
    cuetypeholder = resultbuilder.getItems().listIterator(0);
    while (cuetypeholder.hasNext())
      if (parseRange(((ValueEntry) cuetypeholder.next()).range))
        return;
  }
}
