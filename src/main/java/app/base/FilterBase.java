/*
 * Abstract subclass of RangeUtilsKt with no added fields, methods or overrides.
 */
package app.base;

import utils.RangeUtilsKt;

public abstract class FilterBase extends RangeUtilsKt
{

    public FilterBase()
    {
    }
}
