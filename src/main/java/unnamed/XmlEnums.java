/*
 * Maps the numeric codes of data validations, conditional formatting rules, time periods, icon
 * sets, value objects and panes to the names SpreadsheetML writes for them, one private table per
 * kind. Each lookup indexes its table directly, so a code out of range throws
 * ArrayIndexOutOfBoundsException rather than returning a default. The tables are only read and
 * never handed out, so callers get single strings and cannot change any mapping.
 */
package unnamed;

/**
 * The names that SpreadsheetML gives to the codes of the sheet model: each table lists the names
 * in the order of their codes.
 */
final class XmlEnums
{
    private static final String[] ERROR_STYLES = {"stop", "warning", "information"};

    private static final String[] VALIDATION_TYPES = {"none", "whole", "decimal", "list", "date", "time",
        "textLength", "custom"};

    private static final String[] OPERATORS = {"between", "notBetween", "equal", "notEqual", "greaterThan",
        "lessThan", "greaterThanOrEqual", "lessThanOrEqual"};

    // Rule types start at 1.
    private static final String[] CF_TYPES = {null, "cellIs", "expression", "colorScale", "dataBar", "iconSet",
        "top10", "uniqueValues", "duplicateValues", "containsText", "notContainsText", "beginsWith", "endsWith",
        "containsBlanks", "notContainsBlanks", "containsErrors", "notContainsErrors", "timePeriod", "aboveAverage"};

    // Time periods start at 1.
    private static final String[] TIME_PERIODS = {null, "today", "yesterday", "tomorrow", "last7Days", "thisMonth",
        "lastMonth", "nextMonth", "thisWeek", "lastWeek", "nextWeek"};

    private static final String[] ICON_SETS = {"3Arrows", "3ArrowsGray", "3Flags", "3TrafficLights1",
        "3TrafficLights2", "3Signs", "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray", "4RedToBlack", "4Rating",
        "4TrafficLights", "5Arrows", "5ArrowsGray", "5Rating", "5Quarters"};

    private static final String[] CFVO_TYPES = {"num", "percent", "max", "min", "formula", "percentile"};

    private static final String[] PANES = {"bottomRight", "topRight", "bottomLeft", "topLeft"};

    private XmlEnums()
    {
    }

    /**
     * The byte is widened to an int index, so a negative code throws; 1 gives "warning".
     */
    static String errorStyleName(byte code)
    {
        return ERROR_STYLES[code];
    }

    static String dataValidationTypeName(int code)
    {
        return VALIDATION_TYPES[code];
    }

    /** The comparison operators of data validations and of cellIs rules. */
    static String operatorName(int code)
    {
        // Data validations and cellIs rules share one code order, so 4 maps to "greaterThan" for
        // both.
        return OPERATORS[code];
    }

    /**
     * Code 0 finds the null placeholder and returns null; 2 gives "expression".
     */
    static String cfRuleTypeName(int code)
    {
        return CF_TYPES[code];
    }

    /**
     * As with rule types, code 0 returns null; 4 gives "last7Days".
     */
    static String timePeriodName(int code)
    {
        return TIME_PERIODS[code];
    }

    /**
     * Index 0 is "3Arrows"; the table holds 17 names, so codes run from 0 to 16.
     */
    static String iconSetName(int code)
    {
        return ICON_SETS[code];
    }

    static String cfvoTypeName(int code)
    {
        return CFVO_TYPES[code];
    }

    static String paneName(int code)
    {
        return PANES[code];
    }
}
