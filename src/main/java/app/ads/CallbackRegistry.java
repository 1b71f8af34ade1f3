/*
 * Keeps converter entries grouped by string key, with keys remembered in first-use order.
 * getHandlers creates a key's list on first request and returns the live list that callers append
 * to, and findMatchingTargets walks every key's entries to collect distinct output types reachable
 * from a source class. Both methods lock on the registry, so registration and lookup don't
 * interleave.
 */
package app.ads;

import androidx.annotation.NonNull;

import app.convert.Converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CallbackRegistry {

    /**
     * Insertion-ordered key list, so findMatchingTargets visits keys in a stable order that the
     * HashMap alone would not give.
     */
    public final ArrayList keys = new ArrayList();

    public final HashMap handlers = new HashMap();

    @NonNull
    public final synchronized List<Entry<?, ?>> getHandlers(@NonNull String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<Entry<?, ?>> list = (List<Entry<?, ?>>) handlers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(key, list);
        }
        return list;
    }

    @NonNull
    public final synchronized ArrayList findMatchingTargets(@NonNull Class sourceClass, @NonNull Class targetClass) {
        ArrayList matches = new ArrayList();
        for (String key : (ArrayList<String>) keys) {
            List<Entry<?, ?>> entries = (List<Entry<?, ?>>) handlers.get(key);
            if (entries != null) {
                for (Entry entry : entries) {
                    // Example: an entry Object to String matches source Integer with target
                    // CharSequence, since Object accepts Integer and String is a CharSequence; a
                    // later entry whose output is also String is skipped.
                    if (entry.inputType.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(entry.outputType) && !matches.contains(entry.outputType)) {
                        matches.add(entry.outputType);
                    }
                }
            }
        }
        return matches;
    }

    public static final class Entry<T, R> {
        public final Class<T> inputType;
        public final Class<R> outputType;
        public final Converter<T, R> converter;

        public Entry(@NonNull Class<T> inputType, @NonNull Class<R> outputType, Converter<T, R> converter) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.converter = converter;
        }
    }
}
