/*
 * Builds the full list of daily_melribex_ keys at quarter-hour steps as HHMM suffixes. The list
 * starts with daily_melribex_2400, followed by 0500 through 2345 in ascending order.
 */
package app.schedule;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlinx.serialization.json.JsonElementSerializer;

import kotlin.jvm.functions.Function0;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Mode 0 delegates to JsonElementSerializer. Any other mode builds the list of daily_melribex_
 * keys.
 */
public final class SlotProvider implements Function0 {
  public final int mode;

  public SlotProvider(int mode) {
    this.mode = mode;
  }

  @Override
  public Object invoke() {
    switch (mode) {
      case 0:
        return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(1);
      default: {
        // IntRange includes both ends, so hours 5 to 23 give 19 hours × 4 minutes = 76 keys;
        // adding 2400 makes 77 in all.
        IntProgression kRange = new IntRange(5, 23);
        List<String> allValues = new ArrayList();
        IntIterator kIterator = kRange.iterator();
        while (kIterator.hasNext()) {
          int k = kIterator.nextInt();
          String[] minutes = new String[]{"00", "15", "30", "45"};
          Iterable items = ArraysKt.asList(minutes);
          Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
          Iterator m = items.iterator();
          while (m.hasNext()) {
            String i = (String)m.next();
            // %02d pads single-digit hours, so hour 5 with minute "15" gives "0515"; Locale.US
            // keeps the digits ASCII whatever the device locale is.
            String value = String.format(Locale.US, "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(k)}, 1)) + i;
            collection.add(value);
          }
          List lis1 = (List)collection;
          CollectionsKt.addAll(allValues, lis1);
        }
        Iterable iterable = allValues;
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator i = iterable.iterator();
        while (i.hasNext()) {
          Object item = i.next();
          String key = "daily_melribex_" + ((String)item);
          collection.add(key);
        }
        // plus appends the collection after the single-element list, so the result begins with
        // daily_melribex_2400 and then daily_melribex_0500.
        return CollectionsKt.plus((Collection) CollectionsKt.listOf("daily_melribex_2400"), (Iterable) collection);
      }
    }
  }
}
