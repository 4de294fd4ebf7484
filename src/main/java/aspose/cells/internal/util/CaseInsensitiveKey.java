package aspose.cells.internal.util;

import java.util.Locale;

/// <summary>
/// Case-insensitive key compatible with CaseInsensitiveHashtable class.
/// </summary>
public final class CaseInsensitiveKey
{
    private final String text;

    /// <summary>
    /// Creates instance of CaseInsensitiveKey.
    /// </summary>
    public CaseInsensitiveKey(String inputText)
    {
        // Rejecting null here lets equals, hashCode and toString use text without checks.
        if (inputText == null)
        {
            throw new NullPointerException();
        }
        this.text = inputText;
    }

    /// <summary>
    /// Compares values case-insensitive.
    /// </summary>
    public final boolean equals(Object other)
    {
    	// A key equals any String differing only in case, but String.equals never returns true for
    	// a key, so this match works in one direction only.
    	if (other instanceof String)
    	{
    		String s = (String)other;
            return text.equalsIgnoreCase(s);
    	}
        else if (other instanceof CaseInsensitiveKey)
        {
        	CaseInsensitiveKey otherKey = (CaseInsensitiveKey)other;
            return text.equalsIgnoreCase(otherKey.text);
        }
        else
        {
            return false;
        }
    }

    /// <summary>
    /// Computes the hash code.
    /// </summary>
    public final int hashCode()
    {
        // Lowercasing makes "ABC" and "abc" hash alike, as keys that compare equal must.
        return text.toLowerCase(Locale.ROOT).hashCode();
    }

    /// <summary>
    /// Returns the string value.
    /// </summary>
    public final String toString()
    {
        return text;
    }
}
