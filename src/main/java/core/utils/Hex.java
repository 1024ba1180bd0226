/*
 * Converts between bytes and upper-case hex text, and builds hex length fields. Byte arrays become
 * two digits per byte taken from DIGITS, and hex strings are parsed two characters per byte
 * through fromChar, which accepts either case. The length helpers count bytes, either of the UTF-8
 * encoding of text or of what a hex string decodes to. That count is rendered by integerToHex,
 * which left-pads with a zero to an even digit count, and can be padded further to a fixed width
 * with padleft.
 */
package core.utils;

import java.io.UnsupportedEncodingException;

/**
 * A class that provides methods for converting a byte array to a string of hex characters and vice-versa.
 */
public final class Hex {
    /**
     * Used to build output as Hex
     */
    private static final char[] DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Converts a byte array into a hex-character string.<br>
     *
     * @param data
     *          the data to be converted
     * @param offset
     *          the offset in the given byte array
     * @param len
     *          the number of bytes to convert
     *
     * @return the hex string representation of the given data
     */
    public static String toString(final byte[] data, final int offset, final int len) {
        // Two output characters per input byte; offset plus len must stay within data, or indexing
        // throws.
        char[] buffer = new char[len * 2];
        for (int i = offset, j = 0; i < offset + len; i++) {
            // The mask drops the sign bits a negative byte gains when widened: byte 0xF3 becomes
            // int -13, >>> 4 leaves 0x0FFFFFFF, and & 0x0F gives 15, so 'F'; the low nibble then
            // gives '3'.
            buffer[j++] = DIGITS[(data[i] >>> 4) & 0x0F];
            buffer[j++] = DIGITS[data[i] & 0x0F];
        }
        return new String(buffer);
    }

    /**
     * Converts a byte array into a hex-character string.<br>
     *
     * @param data
     *          the data to be converted
     *
     * @return the hex string representation of the given data
     */
    public static String toString(final byte[] data) {
        // A null array counts as length 0, so the loop never reads it and an empty string is
        // returned.
        return toString(data, 0, (data != null ? data.length : 0));
    }

    /**
     * Converts a hex-character string into a byte array.<br>
     *
     * @param data
     *          the hex character string to be converted
     *
     * @return a byte array
     */
    public static byte[] fromString(final String data) {
        // Null is treated as empty and gives an empty array.
        int len = data != null ? data.length() : 0;
        // Rounds up so an odd-length string still fits: 3 characters give 2 bytes.
        int size = (len + 1) / 2;
        byte[] result = new byte[size];

        int i = 0, j = 0;
        // With an odd length, the first digit alone forms the first byte, as if a leading zero
        // were present: "ABC" gives 0x0A, then 0xBC.
        if (len % 2 != 0) {
            // odd number of characters, use first separately
            result[j++] = (byte) fromChar(data.charAt(i++));
        }

        for (; i < len;) {
            // The high digit is shifted into the upper nibble and OR'd with the low digit; any
            // non-hex character throws IllegalArgumentException from fromChar.
            result[j++] = (byte) (
                    (fromChar(data.charAt(i++)) << 4) |
                            (fromChar(data.charAt(i++)))
            );
        }

        return result;
    }

    /**
     * Converts a Hex digit in character-form to the actual digit, as an unsigned byte. The input range is '0'-'9', 'a'-'f' and 'A'-'F'.<br>
     *
     * @param ch
     *          the hex digit to be converted
     *
     * @return the unsigned byte representation of the hex digit
     *
     * @throws IllegalArgumentException
     *          if ch is not in [0-9A-Fa-f]
     */
    public static int fromChar(final char ch) {
        switch (ch) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9': {
                return ch - '0';
            }
            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':
            case 'F': {
                // Letter digits map to 10 through 15: 'C' minus 'A' plus 10 gives 12.
                return ch - 'A' + 10;
            }
            case 'a':
            case 'b':
            case 'c':
            case 'd':
            case 'e':
            case 'f': {
                return ch - 'a' + 10;
            }
            default: {
                throw new IllegalArgumentException("invalid hex digit [" + ch + "]");
            }
        }
    }

    /**
     * Converts a number from 0 to 15 into a hex digit (upper case only)<br>
     *
     * @param digit
     *          the number to be converted
     *
     * @return the hex digit as character
     *
     * @throws IllegalArgumentException
     *          if the number is ouside the expected range
     */
    public static char toChar(final int digit) {
        // Only 0 to 15 can index DIGITS; anything else throws instead of indexing out of bounds.
        if (digit < 0 || digit > 15) {
            throw new IllegalArgumentException("invalid hex digit [" + digit + "]");
        }
        return DIGITS[digit];
    }


    /**
     *
     * @param input String from which string length as Hex should be calculated
     *
     * @return String Length of input string as Hex, or null if UTF-8 is not supported
     */
    public static String getStringLengthAsHex(String input){
        try {
            // Counts UTF-8 bytes, not characters: "é" gives 2 and so "02".
            int inputStringLength = input.getBytes("UTF-8").length;
            return integerToHex(inputStringLength).toUpperCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *
     * @param input Hex String from which string length as Hex should be calculated
     *
     * @return String Length of HexString expressed as Hex
     */
    public static String getHexStringLengthAsHex(String input) {
        // Counts decoded bytes: "ABCD" gives 2 and so "02"; an odd-length string counts its lone
        // leading digit as a byte, so "ABC" also gives 2.
        byte[] inputBytes = fromString(input);
        int inputStringLength = inputBytes.length;
        return integerToHex(inputStringLength).toUpperCase();
    }


    public static String getHexStringLengthAsHex(String input, int totalNumberOfHexDigits){
        byte[] inputBytes = fromString(input);
        int inputStringLength = inputBytes.length;
        String stringLengthAsHexString = integerToHex(inputStringLength);

        // The width is twice totalNumberOfHexDigits, so that parameter counts output bytes: "ABCD"
        // with 2 yields "0002"; a length wider than that is kept whole, not cut.
        String integersAsHex = padleft(stringLengthAsHexString, 2 * totalNumberOfHexDigits, '0');

        return integersAsHex.toUpperCase();
    }


    public static String padleft(String input, int requiredLength, char paddingCharacter) {
        // Input is trimmed before it is measured, so surrounding spaces are dropped and replaced
        // by padding.
        input = input.trim();
        StringBuilder strB = new StringBuilder(requiredLength);
        int missingCharCount = requiredLength - input.length();
        // Post-decrement comparison: the loop runs missingCharCount times, and not at all when the
        // input is already as long or longer.
        while (missingCharCount --> 0) {
            strB.append(paddingCharacter);
        }
        return strB.append(input).toString();
    }

    /**
     *
     * @param input Hex string to be converted to an integer
     *
     * @return Integer value of the hex string
     */
    public static int hexToInteger(String input){
        // Throws NumberFormatException on non-hex text or on values beyond int range, such as
        // "80000000".
        return Integer.parseInt(input, 16);
    }

    /**
     *
     * @param input Integer to be converted to a Hex
     *
     * @return Hex Representation of a integer
     */
    public static String integerToHex(int input){

        String hex = Integer.toHexString(input);
        // An odd digit count gets one leading zero so the result covers whole bytes: 255 gives
        // "FF", 256 gives "0100"; a negative input yields eight two's-complement digits, already
        // even.
        if(hex.length() % 2 != 0) {
            hex = padleft(hex, hex.length() + 1, '0');
        }
        return hex.toUpperCase();
    }

    public static String integerToHexPin(int input){

        // Unlike integerToHex, there is no padding to an even length: 10 gives "A".
        String hex = Integer.toHexString(input);

        return hex.toUpperCase();
    }






    /**
     * Converts hex to String->UTF-8
     *
     * @param input Hex to be converted
     *
     * @return string in UTF-8
     */
    public static String hexToString(String input) {
        try {
            // Any failure, including an invalid hex digit, returns the input unchanged instead of
            // decoded text.
            return new String(Hex.fromString(input), "UTF-8");
        } catch (Exception e) {
            return input;
        }
    }
}
