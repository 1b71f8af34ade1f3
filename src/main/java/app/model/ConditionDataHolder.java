/*
 * Mutable container for one ConditionData reference, which is null until assigned.
 */
package app.model;

import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

public final class ConditionDataHolder {
    public ConditionData conditionData;
}
