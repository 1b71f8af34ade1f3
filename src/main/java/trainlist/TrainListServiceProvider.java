/*
 * On each invoke, asks the stored TrainList to create a TrainListService, passing false, true and
 * the API base URL from ServiceFactory.
 */
package trainlist;

import app.api.client.ServiceFactory;

import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.api.navi.TrainList;

public final class TrainListServiceProvider implements Function0 {
    public final TrainList trainList;

    public TrainListServiceProvider(TrainList trainList) {
        this.trainList = trainList;
    }

    @Override
    public Object invoke() {
        return trainList.createService(TrainList.TrainListService.class, false, true, ServiceFactory.Companion.getAPI_BASE_URL());
    }
}
