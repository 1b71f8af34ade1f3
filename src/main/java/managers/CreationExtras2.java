package managers;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds an activity's view-model creation extras while the activity lives.
 */
public final class CreationExtras2 {
    public CreationExtras extras;

    public boolean needsExtras() {
        return extras == null;
    }
}
