/*
 * isDefault is true only for a null argb; any integer counts as a set colour.
 */
package unnamed;

/** A colour as 0xAARRGGBB, or the default (automatic) colour when argb is null. */
record ArgbColor(Integer argb)
{
    boolean isDefault()
    {
        return argb == null;
    }
}
