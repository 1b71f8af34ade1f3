package trainlist;

import app.api.client.ServiceFactory;

import functions.ZeroArgFunction;
import jp.co.weltalin.android.apps.transit.api.navi.TrainList;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class TrainListServiceProvider implements ZeroArgFunction {
    public final TrainList trainList;
    @Override
    public Object invoke() {
        return ServiceFactory.createService(
                trainList, TrainList.TrainListService.class, false, false, "", 54);
    }
}
