/*
 * Abstract type with no members of its own; subclasses inherit only what RangeUtilsKt provides.
 */
package app.base;

import utils.RangeUtilsKt;

public abstract class ActionBase extends RangeUtilsKt
{

    public ActionBase()
    {
    }
}
