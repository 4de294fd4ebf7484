package aspose.cells.internal.util;

import java.util.Hashtable;

/// <summary>
/// Case-insensitive Hashtable.
/// </summary>
public class CaseInsensitiveHashtable extends Hashtable
{
    /// <summary>
    /// Converts object to CaseInsensitiveKey compatible with this class.
    /// </summary>
    private CaseInsensitiveKey toKey(Object key)
    {
    	CaseInsensitiveKey caseKey;

        // Keys already wrapped are reused; anything else is wrapped via toString(), so a null key
        // throws NullPointerException and the key 1 finds the same entry as "1".
        if (key instanceof CaseInsensitiveKey)
        	caseKey = (CaseInsensitiveKey)key;
        else
        	caseKey = new CaseInsensitiveKey(key.toString());

        return caseKey;
    }

    public boolean containsKey(Object key)
    {
        return super.containsKey(toKey(key));
    }

    // Keeps an existing value; only absent keys are added.
    public Object put(Object key, Object value)
    {
    	if (!containsKey(key))
    	{
    		// Stored keys are CaseInsensitiveKey objects, so keySet() and keys() yield those
    		// rather than the caller's strings.
    		super.put(toKey(key), value);
    		return null;
    	}
    	else
    	{
    		return this.get(key);
    	}
    }   

    public Object get(Object key)
    {
        return super.get(toKey(key));
    }

    public Object remove(Object key)
    {
    	return super.remove(toKey(key));
    }
}
