package unnamed;

/**
 * A conditional format rule. Its type is one of the codes that XmlEnums.cfRuleTypeName names:
 * 1 compares the cell value, 2 tests a formula, 3 to 5 draw a colour scale, data bar or icon set,
 * 6 top 10, 9 to 12 test text, 13 to 16 blanks and errors, 17 a time period, 18 the average.
 */
class CfRule
{
    final byte ruleType;
    /** For type 1, the comparison (XmlEnums.operatorName), or -1 for none. */
    int operatorRaw = -1;
    int priority = 1;
    /** The differential format applied, or -1 for none. */
    int dxfId = -1;
    boolean stopIfTrue;
    /** The text that types 9 to 12 look for. */
    String text;
    /** For type 17, the code that XmlEnums.timePeriodName names. */
    int timePeriod;
    /** For types 1 and 2, the formulas, relative to the first cell of the range; null when absent. */
    String formula1;
    String formula2;
    /** The Top10Rule, AboveAverageRule, ColorScale, DataBar or IconSet of types 6, 18, 3, 4 and 5. */
    Object detail;

    CfRule(int ruleType)
    {
        this.ruleType = (byte) ruleType;
    }

    int cfType()
    {
        return ruleType;
    }

    int operator()
    {
        return operatorRaw;
    }

    Top10Rule top10()
    {
        return (Top10Rule) detail;
    }

    AboveAverageRule aboveAverage()
    {
        return (AboveAverageRule) detail;
    }

    ColorScale colorScale()
    {
        return (ColorScale) detail;
    }

    DataBar dataBar()
    {
        return (DataBar) detail;
    }

    IconSet iconSet()
    {
        return (IconSet) detail;
    }

    /** The first formula for a range whose first cell is at column col and row row. */
    String firstFormula(int col, int row)
    {
        return formula1;
    }

    String secondFormula(int col, int row)
    {
        return formula2;
    }
}
