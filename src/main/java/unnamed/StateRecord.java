/*
 * A record built with 67, 1 and either 1 (no-argument constructor) or 5 (int constructor); writeTo
 * passes getMode, widened to long, to out.a.
 */
package unnamed;

import com.aspose.cells.internal.rendering.emf.d;

import java.io.IOException;

public final class StateRecord extends EmfRecord
{
    public StateRecord() {
        super(67, 1, 1);
    }
    
    public StateRecord(final int n) {
        super(67, 1, 5);
    }
    
    @Override
    public final void writeTo(final d out) throws IOException {
        out.a((long)this.getMode());
    }
}
