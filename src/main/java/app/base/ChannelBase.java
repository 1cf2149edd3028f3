/*
 * Empty abstract layer over RangeUtilsKt, so it cannot be instantiated directly.
 */
package app.base;

import utils.RangeUtilsKt;

public abstract class ChannelBase extends RangeUtilsKt
{

    public ChannelBase()
    {
    }
}
