/*
 * Stand-in for the network-measurement SDK's speed parameters (not in the tree nor served): finds
 * the parameter of one measurement step.
 */
package jp.co.lorrara.networkreachability.throughput.speedParameter;

import java.util.ArrayList;

import jp.co.lorrara.networkreachability.throughput.dao.DetailParameter;

public final class SpeedParameterManager {
    private final ArrayList<DetailParameter> parameters;

    public SpeedParameterManager(ArrayList parameters) {
        this.parameters = parameters;
    }

    public DetailParameter find(int primaryId, int secondaryId, int step) {
        for (DetailParameter parameter : parameters) {
            if (parameter.primaryId == primaryId && parameter.secondaryId == secondaryId && parameter.step == step) {
                return parameter;
            }
        }
        return null;
    }
}
