/*
 * Abstract and memberless, its only behaviour is what it inherits from RangeUtilsKt.
 */
package app.base;

import utils.RangeUtilsKt;

public abstract class DispatchBase extends RangeUtilsKt
{

    public DispatchBase()
    {
    }
}
