/*
 * Holds a data bar rule: its ends and colour are fixed in the constructor, while its length bounds
 * and value display can change.
 */
package unnamed;

/** A data bar: its shortest and longest length in percent of the cell, its ends and its colour. */
class DataBar
{
    /**
     * By default, bars run from 10 to 90 percent of the cell and show the cell's value.
     */
    int minLength = 10;
    int maxLength = 90;
    boolean showValue = true;
    final Cfvo minCfvo;
    final Cfvo maxCfvo;
    final ArgbColor color;

    DataBar(Cfvo minCfvo, Cfvo maxCfvo, ArgbColor color)
    {
        this.minCfvo = minCfvo;
        this.maxCfvo = maxCfvo;
        this.color = color;
    }

    boolean showValue()
    {
        return showValue;
    }

    Cfvo minCfvo()
    {
        return minCfvo;
    }

    Cfvo maxCfvo()
    {
        return maxCfvo;
    }

    ArgbColor color()
    {
        return color;
    }
}
