/*
 * Pairs a list of target ranges with the rules applied to them; both lists are final but can be
 * changed.
 */
package unnamed;

import java.util.ArrayList;

/** The cells that a group of conditional format rules applies to, and the rules. */
class CfRange
{
    final ArrayList<CellRange> cells = new ArrayList<CellRange>();
    final ArrayList<CfRule> rules = new ArrayList<CfRule>();
}
