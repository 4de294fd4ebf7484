/*
 * Lists the six orders in which year, month and day can appear.
 */
package unnamed;

/**
 * The order in which a locale writes the year, month and day of a date.
 */
public enum DateOrder {
    YMD, YDM, MDY, MYD, DMY, DYM
}
