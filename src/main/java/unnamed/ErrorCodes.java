/*
 * Translates integer codes. isBooleanFlag accepts only 0 and 1, and toErrorCode maps seven
 * specific values to ErrorCode constants.
 */
package unnamed;

import com.aspose.cells.internal.constants.ErrorCode;

public final class ErrorCodes
{
    private ErrorCodes() {
    }
    
    public static boolean isBooleanFlag(final int n) {
        switch (n) {
            case 0:
            case 1: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * For example, 7 gives DIV, 15 gives VALUE and 0 gives NULL. Any other value, negatives
     * included, throws IllegalArgumentException with the value in its message.
     */
    public static ErrorCode toErrorCode(final int n) {
        switch (n) {
            case 7: {
                return ErrorCode.DIV;
            }
            case 42: {
                return ErrorCode.NA;
            }
            case 29: {
                return ErrorCode.NAME;
            }
            case 0: {
                return ErrorCode.NULL;
            }
            case 36: {
                return ErrorCode.NUM;
            }
            case 23: {
                return ErrorCode.REF;
            }
            case 15: {
                return ErrorCode.VALUE;
            }
            default: {
                throw new IllegalArgumentException("Invalid error code: " + n);
            }
        }
    }
}
