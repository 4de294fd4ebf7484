/*
 * Turns a shape spec's guide text into a map from guide names to formulas.
 */
package unnamed;

import java.util.HashMap;

/**
 * Reads the extra properties of a shape spec.
 */
public final class ExtraParser {

  private ExtraParser() {}


  /**
   * Splits the spec's adjust guides, written "name=formula" and separated by ';', into a map from
   * name to formula, such as "adj" to "val 50000". A spec without guides gives null.
   */
  public static HashMap<String, String> parseExtras(ElementSpec spec) {
    String guides = spec.getGuides();
    if (guides == null || guides.isBlank()) {
      return null;
    }
    HashMap<String, String> extras = new HashMap<>();
    // split drops trailing empty pieces, so a final ';' adds no entry.
    for (String guide : guides.split(";")) {
      int equals = guide.indexOf('=');
      // Only the first '=' splits, so a formula may hold '=' itself; a repeated name keeps its
      // last formula.
      extras.put(guide.substring(0, equals).trim(), guide.substring(equals + 1).trim());
    }
    return extras;
  }
}
