/*
 * Common root of the app.base.*Base classes; it holds no members of its own.
 */
package utils;

public class RangeUtilsKt
{

    public RangeUtilsKt()
    {
    }
}
