package unnamed;

import java.io.IOException;

public final class EmfIntValueRecord extends com.aspose.cells.internal.rendering.emf.b {
    private int value;

    /**
     * The value stays 0 when only this constructor is used.
     */
    public EmfIntValueRecord() {
        super(21, 1);
    }

    public EmfIntValueRecord(int value) {
        this();
        this.value = value;
    }

    /**
     * Writes the value to the given stream.
     * 
     * @param stream The stream to write the data to.
     * @throws IOException Thrown when an I/O error occurs while writing to the
     *             stream.
     */
    @Override
    public final void a(com.aspose.cells.internal.rendering.emf.d stream) throws IOException {
        int intValue = this.value;
        // Widening to long sign-extends, so negative values stay negative.
        stream.a((long) intValue);
    }
}
