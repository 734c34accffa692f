/*
 * Converts between int values and 4-byte little-endian byte arrays and copies byte ranges;
 * writeIntAt and readIntAt use the same byte order, so an int written at an offset reads back
 * unchanged from that offset.
 */
package com.pingan.pad.skyeye.data;

public class ByteUtils {
    public static int readInt(byte[] bytes) {
        return readIntAt(bytes, 0);
    }

    /**
     * 将int值，写入到指定的字节数组中
     *
     * @param offset 写入到数组中从哪里开始
     */
    public static void writeIntAt(int value, byte[] bytes, int offset) {
        // Least significant byte goes first: 0x12345678 is stored as 78 56 34 12 starting at
        // offset, which needs offset + 3 inside the array.
        bytes[offset + 0] = (byte) (value & 0xFF);
        bytes[offset + 1] = (byte) ((value >> 8) & 0xFF);
        bytes[offset + 2] = (byte) ((value >> 16) & 0xFF);
        bytes[offset + 3] = (byte) ((value >> 24) & 0xFF);
    }

    public static byte[] toBytes(int value) {
        byte[] bytes = new byte[4];
        writeIntAt(value, bytes, 0);
        return bytes;
    }

    /**
     * 拷贝字节数组
     *
     * @param length    拷多少个
     * @param dest      数据目标
     */
    public static void copyBytes(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
        for (int i = 0; i < length; i++) {
            dest[destOffset + i] = src[srcOffset + i];
        }
    }

    public static int readIntAt(byte[] bytes, int offset) {
        // Reassembles the little-endian bytes written by writeIntAt; the four masked parts never
        // overlap, so adding them gives the same result as OR-ing them.
        int b0 = (bytes[offset + 3] & 0xff) << 24;
        int b1 = (bytes[offset + 2] & 0xff) << 16;
        int b2 = (bytes[offset + 1] & 0xff) << 8;
        int b3 = (bytes[offset + 0] & 0xff);
        return b0 + b1 + b2 + b3;
    }
}
