/*
 * Its public constructor does nothing beyond the implicit call into RangeUtilsKt's constructor.
 */
package app.base;

import utils.RangeUtilsKt;

public abstract class GroupBase extends RangeUtilsKt
{

    public GroupBase()
    {
    }
}
