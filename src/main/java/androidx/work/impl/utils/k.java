/*
 * Packs several no-argument actions into one Function0 keyed by the int a, with b as the single
 * input that each branch casts to its own type. Kind 0 prunes work through PruneWorkRunnableKt.a,
 * and kind 2 forwards a current-location tap. Kinds 1 and 3 and any other value build an API
 * service through ApiServiceFactory.create.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;

import apiclient.ApiServiceFactory;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.AddressDirectory;
import jp.co.weltalin.android.apps.transit.api.navi.TrainSearch;
import jp.co.weltalin.android.apps.transit.api.ugc.CongestionPost;
import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryViewModel;

import kotlin.Unit;

public final class k implements Function0 {
    public final int a;
    public final Object b;

    public k(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return PruneWorkRunnableKt.a((WorkDatabase) this.b);
            case 1:
                // This is the only service built with the first flag true; kind 3 and the default
                // pass false, and all three pass false for the second flag.
                return (CongestionPost.CongestionPostService) ApiServiceFactory.create((CongestionPost) this.b,
                        CongestionPost.CongestionPostService.class, true, false,
                        "https://crowd.service.example", 36);
            case 2:
                InputHistoryFragment inputHistoryFragment = (InputHistoryFragment) this.b;
                // Only checks that the view model is non-null; the tap handler is static and takes
                // no view model.
                inputHistoryFragment.getViewModel().getClass();
                InputHistoryViewModel.onCurrentLocationTapped();
                return Unit.INSTANCE;
            case 3:
                return (AddressDirectory.AddressDirectoryService) ApiServiceFactory.create((AddressDirectory) this.b,
                        AddressDirectory.AddressDirectoryService.class, false, false,
                        "https://places.service.example", 38);
            default:
                return (TrainSearch.TrainSearchService) ApiServiceFactory.create((TrainSearch) this.b,
                        TrainSearch.TrainSearchService.class, false, false,
                        "https://routes.service.example", 54);
        }
    }
}
