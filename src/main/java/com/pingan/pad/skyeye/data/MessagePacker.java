/*
 * Writes values in the MessagePack binary format to an OutputStream: each pack method emits a type
 * marker followed by big-endian payload bytes and returns this, so calls can be chained.
 * Multi-byte items are staged in one shared 9-byte buffer before a single write, so calls on one
 * instance must not run concurrently. The static sizeOf helpers give the byte count of a value
 * ahead of packing. Maps are reduced to String, double and Boolean values, longs are written as
 * decimal strings, and Packable objects write themselves through packSerializable.
 */
package com.pingan.pad.skyeye.data;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

class MessagePacker {
    /**
     * Scratch space for a marker plus up to 8 payload bytes; 9 is the largest single write, a
     * double.
     */
    protected byte[] buffer = new byte[9];
    protected OutputStream output;

    MessagePacker(OutputStream out) {
        output = out;
    }

    /**
     * Always 9: the 0xcb marker plus 8 bytes, matching writeDouble.
     */
    static int sizeOfDouble(double _value) {
        return 9;
    }

    /**
     * A null array counts as the single nil byte. Otherwise the string header that packBinary
     * writes is added to the data, e.g. 20 bytes gives 1 + 20 = 21.
     */
    static int sizeOfBytes(byte[] bs) {
        if (bs == null) {
            return 1;
        }
        // From 32 bytes up, sizeOfInt gives 3 below 65536 and 5 above, the same sizes as the 0xda
        // and 0xdb headers; e.g. 40 bytes gives 3 + 40 = 43.
        int rv = bs.length < (1 << 5) ? 1 : sizeOfInt(bs.length);
        return rv + bs.length;
    }

    /**
     * Always 5: the 0xca marker plus 4 bytes, matching writeFloat.
     */
    static int sizeOfFloat(float _value) {
        return 5;
    }

    /**
     * Follows MessagePack's smallest integer forms: 1 byte for -32..127, otherwise 2, 3, 5 or 9 by
     * range; e.g. 200 gives 2 and -200 gives 3.
     */
    static int sizeOfLong(long value) {
        if (value < -(1 << 5)) {
            if (value < -(1L << 15)) {
                if (value < -(1L << 31))
                    return 9;
                else
                    return 5;
            } else {
                if (value < -(1 << 7))
                    return 3;
                else
                    return 2;
            }
        } else if (value < (1 << 7)) {
            return 1;
        } else {
            if (value < (1 << 16)) {
                if (value < (1 << 8))
                    return 2;
                else
                    return 3;
            } else {
                if (value < (1L << 32))
                    return 5;
                else
                    return 9;
            }
        }
    }

    /**
     * Three sizes only: 1 below 16, 3 below 65536, 5 otherwise; e.g. 300 gives 3, and any negative
     * value counts as 1.
     */
    static int sizeOfInt(int value) {
        if (value < (1 << 4)) {
            return 1;
        } else if (value < (1 << 16)) {
            return 3;
        } else {
            return 5;
        }
    }

    static int sizeOfString(String s) {
        // Counts UTF-8 bytes rather than chars, so "é" (2 bytes) gives 1 + 2 = 3; a null s throws
        // inside the try and yields 0.
        try {
            byte[] bs = s.getBytes("UTF-8");
            // Up to 31 bytes the length fits in the string header's marker.
            int n = bs.length < (1 << 5) ? 1 : sizeOfInt(bs.length);
            return n + bs.length;
        } catch (Exception e) {
            return 0;
        }
    }

    static int sizeOfBoolean(boolean _value) {
        return 1;
    }

    /**
     * Only String, Number and Boolean values are kept; other values, including nulls, are dropped.
     * Numbers become doubles. Output order follows HashMap iteration, not the input order.
     */
    MessagePacker packMap(Map<String, Object> map) throws IOException {
        if (map == null) {
            return packNil();
        }
        // Filtering into a new map first lets the header count only the entries that are actually
        // written.
        Map<String, Object> nMap = new HashMap<>();
        for (String key : map.keySet()) {
            Object object = map.get(key);
            if (object instanceof String) {
                nMap.put(key, object.toString());
            } else if (object instanceof Number) {
                nMap.put(key, ((Number) object).doubleValue());
            } else if (object instanceof Boolean) {
                nMap.put(key, object);
            }
        }
        writeMapHeader(nMap.size());
        // Values in nMap are already converted, so the Number branch only sees Doubles; keys go
        // through packString, so a null key is written as an empty string.
        for (Map.Entry<String, Object> entry : nMap.entrySet()) {
            packString(entry.getKey());
            Object object = entry.getValue();
            if (object instanceof Number) {
                packDouble(((Number) object).doubleValue());
            } else if (object instanceof String) {
                packString(object.toString());
            } else if (object instanceof Boolean) {
                packBoolean((Boolean) object);
            }
        }
        return this;
    }

    MessagePacker packDouble(double v) throws IOException {
        return writeDouble(v);
    }

    MessagePacker writeDouble(double v) throws IOException {
        buffer[0] = (byte) (0xcb);
        long bits = Double.doubleToRawLongBits(v);
        // Big-endian IEEE 754 bits after the 0xcb marker; the raw conversion keeps NaN bit
        // patterns as they are.
        buffer[1] = (byte) (bits >> 56);
        buffer[2] = (byte) (bits >> 48);
        buffer[3] = (byte) (bits >> 40);
        buffer[4] = (byte) (bits >> 32);
        buffer[5] = (byte) (bits >> 24);
        buffer[6] = (byte) (bits >> 16);
        buffer[7] = (byte) (bits >> 8);
        buffer[8] = (byte) (bits >> 0);
        output.write(buffer, 0, 9);
        return this;
    }

    /**
     * The value does the whole encoding by writing through this packer; null becomes the nil byte.
     */
    MessagePacker packSerializable(Packable value) throws IOException {
        if (value == null)
            return packNil();
        value.pack(this);
        return this;
    }

    MessagePacker packLongArray(Long[] list) throws IOException {
        // An empty array is written as nil, the same byte as a null array.
        if (list == null || list.length == 0) {
            return packNil();
        }
        writeArrayHeader(list.length);
        // Each element is unboxed for packLong, so a null element throws NullPointerException.
        for (Long l : list) {
            packLong(l);
        }
        return this;
    }

    MessagePacker packFalse() throws IOException {
        output.write(0xc2);
        return this;
    }

    MessagePacker packNil() throws IOException {
        output.write(0xc0);
        return this;
    }

    MessagePacker packTrue() throws IOException {
        output.write(0xc3);
        return this;
    }

    /**
     * Binary data takes the string header, not a bin marker, so it is read back as a string of
     * bs.length bytes.
     */
    MessagePacker packBinary(byte[] bs) throws IOException {
        if (bs == null)
            return packNil();
        writeStringHeader(bs.length);
        return writeRaw(bs);
    }

    MessagePacker writeRaw(byte[] bs) throws IOException {
        output.write(bs);
        return this;
    }

    /**
     * Writes decimal text, e.g. -42 becomes the 3-byte string "-42" with header 0xa3, so readers
     * get a string rather than an integer.
     */
    MessagePacker packLong(long v) throws IOException {
        String s = Long.toString(v);
        return packString(s);
    }

    MessagePacker packFloat(float v) throws IOException {
        return writeFloat(v);
    }

    MessagePacker writeFloat(float v) throws IOException {
        // Big-endian IEEE 754 single-precision bits after the 0xca marker.
        buffer[0] = (byte) (0xca);
        int bits = Float.floatToRawIntBits(v);
        buffer[1] = (byte) (bits >> 24);
        buffer[2] = (byte) (bits >> 16);
        buffer[3] = (byte) (bits >> 8);
        buffer[4] = (byte) (bits >> 0);
        output.write(buffer, 0, 5);
        return this;
    }

    MessagePacker packBoolean(boolean b) throws IOException {
        if (b) {
            return packTrue();
        } else {
            return packFalse();
        }
    }

    MessagePacker packInt(int r) throws IOException {
        return writeInt(r);
    }

    MessagePacker writeArrayHeader(int s) throws IOException {
        // fixarray below 16 elements (0x90 | size, e.g. 3 gives 0x93), array16 (0xdc) with a
        // 2-byte count below 65536, array32 (0xdd) with a 4-byte count otherwise.
        if (s < (1 << 4)) {
            output.write((byte) (0x90 | (byte) s));
            return this;
        } else if (s < (1 << 16)) {
            buffer[0] = (byte) 0xdc;
            buffer[1] = (byte) (s >> 8);
            buffer[2] = (byte) (s >> 0);
            output.write(buffer, 0, 3);
            return this;
        } else {
            buffer[0] = (byte) 0xdd;
            buffer[1] = (byte) (s >> 24);
            buffer[2] = (byte) (s >> 16);
            buffer[3] = (byte) (s >> 8);
            buffer[4] = (byte) (s >> 0);
            output.write(buffer, 0, 5);
            return this;
        }
    }

    MessagePacker writeInt(int r) throws IOException {
        // Picks the smallest form: values below -32 become int8/16/32 (0xd0/0xd1/0xd2), -32..127
        // the single byte itself, larger positives uint8/16/32 (0xcc/0xcd/0xce); e.g. 200 gives cc
        // c8, -200 gives d1 ff 38, and -1 gives the single byte ff.
        if (r < -(1 << 5)) {
            if (r < -(1 << 15)) {
                buffer[0] = (byte) (0xd2);
                buffer[1] = (byte) (r >> 24);
                buffer[2] = (byte) (r >> 16);
                buffer[3] = (byte) (r >> 8);
                buffer[4] = (byte) (r >> 0);
                output.write(buffer, 0, 5);
                return this;
            }
            if (r < -(1 << 7)) {
                buffer[0] = (byte) (0xd1);
                buffer[1] = (byte) (r >> 8);
                buffer[2] = (byte) (r >> 0);
                output.write(buffer, 0, 3);
                return this;
            }
            buffer[0] = (byte) (0xd0);
            buffer[1] = (byte) (r);
            output.write(buffer, 0, 2);
            return this;
        } else if (r < (1 << 7)) {
            output.write((byte) r);
            return this;
        } else {
            if (r < (1 << 8)) {
                buffer[0] = (byte) (0xcc);
                buffer[1] = (byte) (r);
                output.write(buffer, 0, 2);
                return this;
            } else if (r < (1 << 16)) {
                buffer[0] = (byte) (0xcd);
                buffer[1] = (byte) (r >> 8);
                buffer[2] = (byte) (r >> 0);
                output.write(buffer, 0, 3);
                return this;
            } else {
                buffer[0] = (byte) (0xce);
                buffer[1] = (byte) (r >> 24);
                buffer[2] = (byte) (r >> 16);
                buffer[3] = (byte) (r >> 8);
                buffer[4] = (byte) (r >> 0);
                output.write(buffer, 0, 5);
                return this;
            }
        }
    }

    MessagePacker writeMapHeader(int s) throws IOException {
        // fixmap below 16 entries (0x80 | size), map16 (0xde) below 65536, map32 (0xdf) otherwise;
        // the caller must then write exactly s key/value pairs.
        if (s < (1 << 4)) {
            output.write((byte) (0x80 | (byte) s));
            return this;
        } else if (s < (1 << 16)) {
            buffer[0] = (byte) 0xde;
            buffer[1] = (byte) (s >> 8);
            buffer[2] = (byte) (s >> 0);
            output.write(buffer, 0, 3);
            return this;
        } else {
            buffer[0] = (byte) 0xdf;
            buffer[1] = (byte) (s >> 24);
            buffer[2] = (byte) (s >> 16);
            buffer[3] = (byte) (s >> 8);
            buffer[4] = (byte) (s >> 0);
            output.write(buffer, 0, 5);
            return this;
        }
    }

    MessagePacker writeStringHeader(int s) throws IOException {
        // fixstr holds up to 31 bytes (0xa0 | length, e.g. 5 gives 0xa5); 0xda and 0xdb carry 2-
        // and 4-byte big-endian lengths, all counted in bytes.
        if (s < (1 << 5)) {
            output.write((byte) (0xa0 | (byte) s));
            return this;
        } else if (s < (1 << 16)) {
            buffer[0] = (byte) 0xda;
            buffer[1] = (byte) (s >> 8);
            buffer[2] = (byte) (s >> 0);
            output.write(buffer, 0, 3);
            return this;
        } else {
            buffer[0] = (byte) 0xdb;
            buffer[1] = (byte) (s >> 24);
            buffer[2] = (byte) (s >> 16);
            buffer[3] = (byte) (s >> 8);
            buffer[4] = (byte) (s >> 0);
            output.write(buffer, 0, 5);
            return this;
        }
    }

    MessagePacker packString(String s) throws IOException {
        // Null is written as the empty string, the single byte 0xa0, never as nil.
        if (s == null) {
            return writeUtf8String("");
        } else {
            return writeUtf8String(s);
        }
    }

    MessagePacker writeUtf8String(String s) throws IOException {
        // The header needs the UTF-8 byte count, so the string is encoded before the header is
        // written.
        byte bs[] = s.getBytes("UTF-8");
        writeStringHeader(bs.length);
        return writeRaw(bs);
    }
}
