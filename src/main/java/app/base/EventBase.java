/*
 * Declares no state; its constructor just runs RangeUtilsKt's no-argument constructor implicitly.
 */
package app.base;

import utils.RangeUtilsKt;

public abstract class EventBase extends RangeUtilsKt
{

    public EventBase()
    {
    }
}
