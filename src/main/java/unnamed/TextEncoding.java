/*
 * Wraps an EncodingData value and turns it into Java charset behaviour. The factory methods choose
 * UTF-7, UTF-8 or Unicode. getCharset resolves the type's charset name once and caches it, and
 * encode converts a String to bytes through that Charset. Equality depends only on the wrapped
 * type.
 */
package unnamed;

import aspose.cells.ms.System.Text.EncodingData;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

public class TextEncoding
{
	public static TextEncoding utf7()
	{
		return new TextEncoding(EncodingData.UTF7);
	}
	
	public static TextEncoding utf8()
	{
		return new TextEncoding(EncodingData.UTF8);
	}
	
	public static TextEncoding unicode()
	{
		return new TextEncoding(EncodingData.UNICODE);
	}
	
	private Charset charset = null;
	
	private CharsetDecoder decoder = null;
	
	private CharsetEncoder encoder = null;
	
	protected EncodingData type;
	
	protected TextEncoding(EncodingData type)
	{
		this.type = type;
	}
	
	public String getName()
	{
		return this.type.HeaderName;
	}
	
	public String getCharsetName()
	{
		return this.type.CharsetName;
	}
	
	/**
	 * UNICODE gets the little-endian mark FF FE and BIG_ENDIAN_UNICODE gets FE FF; UTF7 and every
	 * other type get an empty array.
	 */
	public byte[] getByteOrderMark()
	{
		switch(this.type)
		{
			case UTF8:
				return new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
			
			case UNICODE:
				return new byte[]{(byte) 0xFF, (byte) 0xFE};
				
			case BIG_ENDIAN_UNICODE:
				return new byte[]{(byte) 0xFE, (byte) 0xFF};
			
			default:
				break;
		}
		
		return new byte[0];
	}
	
	public byte[] encode(String text) throws Exception
	{
		return toArray(this.getCharset().encode(text));
	}
	
	/**
	 * Copies the first remaining() bytes from index zero, which matches the flipped buffer
	 * Charset.encode returns; a backing array that is exactly full is returned without a copy.
	 */
	private byte[] toArray(ByteBuffer buffer)
	{
		byte[] a = buffer.array();
		int n = buffer.remaining();
		
		if(n == a.length)
		{
	        return a;
	    }
		else
		{
			byte[] b = new byte[n];
			System.arraycopy(a, 0, b, 0, n);
			return b;
		}
	}
	
	public Charset getCharset()
	{
		if(this.charset != null)
		{
			return this.charset;
		}
		
		// An unknown or unsupported charset name surfaces as IllegalStateException.
		try
		{
			this.charset = Charset.forName(this.type.CharsetName);
		}
		catch(IllegalArgumentException e)
		{
			throw new IllegalStateException(e);
		}
		
		return this.charset;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof TextEncoding)
		{
			return this.isSameType((TextEncoding) obj);
		}
		
		return false;
	}
	
	/**
	 * A null argument throws NullPointerException.
	 */
	public boolean isSameType(TextEncoding obj)
	{
		if(this.type == obj.type)
		{
			return true;
		}
		
		return false;
	}
}
