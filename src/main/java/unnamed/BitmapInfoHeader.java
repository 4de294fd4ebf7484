/*
 * Holds a bitmap header's width, height, bit count and image size, and turns them into a byte
 * array along with fixed values for the other fields. The constructor sets planes to 1 and
 * compression, both resolutions and both colour counts to 0. toBytes writes the constant 40 first,
 * then every field in declaration order, through an l wrapped around an in-memory stream.
 */
package unnamed;

import com.aspose.cells.internal.rendering.emf.l;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapInfoHeader
{
    private int width;
    
    private int height;
    
    private int planes;
    
    private int bitCount;
    
    private int compression;
    
    private int imageSize;
    
    private int xPelsPerMeter;
    
    private int yPelsPerMeter;
    
    private int clrUsed;
    
    private int clrImportant;
    
    public BitmapInfoHeader(final int width, final int height, final int bitCount, final int compression, final int imageSize, final int xPelsPerMeter, final int yPelsPerMeter, final int clrUsed, final int clrImportant) {
        this.width = width;
        this.height = height;
        this.planes = 1;
        this.bitCount = bitCount;
        this.compression = 0;
        this.imageSize = imageSize;
        this.xPelsPerMeter = 0;
        this.yPelsPerMeter = 0;
        this.clrUsed = 0;
        this.clrImportant = 0;
    }
    
    /**
     * Width, height and both resolutions go through writeInt, planes and bitCount through the int
     * form of a, and the rest are widened to long first. Every call appends to the same stream,
     * whose bytes are returned.
     */
    public final byte[] toBytes() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final l out = new l(byteArrayOutputStream, true);
        out.a(40L);
        out.writeInt(this.width);
        out.writeInt(this.height);
        out.a(this.planes);
        out.a(this.bitCount);
        out.a((long)this.compression);
        out.a((long)this.imageSize);
        out.writeInt(this.xPelsPerMeter);
        out.writeInt(this.yPelsPerMeter);
        out.a((long)this.clrUsed);
        out.a((long)this.clrImportant);
        return byteArrayOutputStream.toByteArray();
    }
}
