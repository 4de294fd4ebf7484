/*
 * Reads fixed-size values and runs of bytes for chart records from the data of the sheet it was
 * built with.
 */
package unnamed;

/**
 * Reads the values of a chart's records from a sheet's byte stream.
 */
final class ChartStreamReader {
    final Sheet sheet;

    ChartStreamReader(Sheet sheet) {
        this.sheet = sheet;
    }

    int readIntValue() {
        return sheet.data.getInt();
    }

    long readLongValue() {
        return sheet.data.getLong();
    }

    short readShortValue() {
        return sheet.data.getShort();
    }

    /**
     * Reads a count, stored in two bytes without a sign (0 to 65535).
     */
    int readCountValue() {
        // The mask drops the sign, so a stored short of -1 reads as 65535.
        return readShortValue() & 0xFFFF;
    }

    byte[] readBytes(int count) {
        byte[] bytes = new byte[count];
        sheet.data.get(bytes);
        return bytes;
    }
}
