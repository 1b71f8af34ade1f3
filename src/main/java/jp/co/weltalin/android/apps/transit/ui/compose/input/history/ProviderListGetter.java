/*
 * Zero-argument callback selected by variant: 0 returns Unit, and any other value builds a new
 * list from ProviderRegistry.entries. The entries are sorted with ProviderComparator, each entry's
 * factory is called in that order, and only non-null results are kept. The result therefore
 * follows sorted order and can be shorter than the registry, or empty.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history;

import providers.ProviderEntry;
import providers.ProviderRegistry;
import kotlin.Unit;
import ordering.ProviderComparator;
import kotlin.jvm.functions.Function0;
import factory.result.FactoryResult;
import transit.ui.ListUtilsKt;

import java.util.ArrayList;
import java.util.List;

public final class ProviderListGetter implements Function0 {
    public final int variant;

    public ProviderListGetter(int i) {
        this.variant = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            default:
                List providers = (List) ProviderRegistry.entries.getValue();
                List ordered = ListUtilsKt.sortedWith(providers, new ProviderComparator<>());
                ArrayList candidates = new ArrayList();
                int size = ordered.size();
                for (int index = 0; index < size; index++) {
                    // factory() runs once per entry on every invoke, so any work it does repeats
                    // on each call.
                    FactoryResult result = ((ProviderEntry) ordered.get(index)).factory();
                    if (result != null) {
                        candidates.add(result);
                    }
                }
                return candidates;
        }
    }
}
