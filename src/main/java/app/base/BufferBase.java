/*
 * Adds no fields or methods; concrete subclasses get RangeUtilsKt's inherited members through it.
 */
package app.base;

import utils.RangeUtilsKt;

public abstract class BufferBase extends RangeUtilsKt
{

    public BufferBase()
    {
    }
}
