/*
 * Mutable holder of four public fields; enabled is set false on construction.
 */
package unnamed;

import com.aspose.cells.if_;

public final class ValueHolder {
    public if_ source;
    public String label;
    public com.aspose.cells.eA range;
    public boolean enabled;

    public ValueHolder() {
        enabled = false;
    }
}
