/*
 * Selects the daily_melribex_ keys whose names start with daily_melribex_07 or daily_melribex_08,
 * plus daily_melribex_0900, keeping the source order.
 */
package app.schedule;

import kotlin.text.StringsKt;

import push.DailyMelriBexParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlinx.serialization.json.JsonElementSerializer;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 delegates to JsonElementSerializer. Other modes filter DailyMelriBexParser.melriBexKeys.
 */
public final class MelriBexFilter implements Function0 {
  public final int mode;

  public MelriBexFilter(int mode) {
    this.mode = mode;
  }

  @Override
  public Object invoke() {
    switch (mode) {
      case 0:
        return JsonElementSerializer.INSTANCE.getDescriptor().getElementDescriptor(2);
      default: {
        List items = (List) DailyMelriBexParser.melriBexKeys.getValue();

        Collection list = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
          Object element = iterator.next();
          // Each element must be a String, or this cast throws ClassCastException.
          String item = (String)element;
          // The prefix match is case-sensitive (ignoreCase is false). For example, from _0645,
          // _0700, _0845, _0900 and _0915 it keeps _0700, _0845 and _0900.
          if (StringsKt.startsWith(item, "daily_melribex_07", false)
              || StringsKt.startsWith(item, "daily_melribex_08", false)
              || item.equals("daily_melribex_0900")) list.add(element);
        }
        return (List) list;
      }
    }
  }
}
