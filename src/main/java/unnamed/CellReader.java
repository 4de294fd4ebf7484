/*
 * Wraps a ChartStreamReader built on a Sheet. Each integer it reads is passed through
 * ValueConverter.convert and narrowed back to the requested type, while byte and char reads bypass
 * the converter.
 */
package unnamed;

/**
* Cell流读取器（帮助简化多次读取）
*/
public final class CellReader
{
  // 流读取器
  private ChartStreamReader reader;

  /**
   * getSheet returns reader.sheet, so readChars reads the same Sheet directly and not through the
   * stream reader's value methods.
   */
  public CellReader(Sheet sheet)
  { this.reader = new ChartStreamReader(sheet);
  }

  // 工作表
  public final Sheet getSheet() { return this.reader.sheet; }

  // 读取Int
  public final int readInt()
  { return (int)ValueConverter.convert((long)this.reader.readIntValue());
  }

  // 读取Long
  public final long readLong()
  { return ValueConverter.convert(this.reader.readLongValue());
  }

  // 读取Short
  public final short readShort()
  { return (short)ValueConverter.convert(this.reader.readShortValue());
  }

  // 读取Count
  public final int readCount()
  { return ValueConverter.convert(this.reader.readCountValue());
  }

  // 读取指定个数字节
  public final byte[] readBytes(int num)
  { return this.reader.readBytes(num);
  }

  // 读取4个字符（参数未使用）
  public final char[] readChars(int encode)
  { char[] chArr = new char[4];
    for (int j = 0; j < chArr.length; j++)
    { chArr[j] = (char)this.reader.sheet.readChar();
    }
    return chArr;
  }
}
