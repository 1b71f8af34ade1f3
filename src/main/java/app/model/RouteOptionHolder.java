/*
 * Mutable container for one IrData option, which is null until assigned.
 */
package app.model;

import app.search2.IrData;

public final class RouteOptionHolder {
    public IrData option;
}
