/*
 * Keeps a list of transcoder entries, each tying a source class and an output class to a
 * transcoder, and looks up whether a resource class can reach a target class.
 */
package image.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    /**
     * Raw list of TranscoderEntry objects, read under the lock of findTranscoders.
     */
    public final ArrayList entries = new ArrayList();

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(@NonNull Class<Z> sourceClass, @NonNull Class<R> resourceClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }

    @NonNull
    public final synchronized ArrayList findTranscoders(@NonNull Class resourceClass, @NonNull Class transcodeClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // When the target already accepts the resource class the entries are skipped and the list
        // has one element; otherwise the target class is added once per matching entry, so two
        // matching entries give a list of two and none gives an empty list.
        boolean assignable = transcodeClass.isAssignableFrom(resourceClass);
        if (assignable) {
            arrayList.add(transcodeClass);
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
                if (transcoderEntry.sourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(transcoderEntry.resourceClass)) {
                    arrayList.add(transcodeClass);
                }
            }
        }
        return arrayList;
    }
}
