/*
 * Checks that RC4 turns one key and text into a fixed expected byte sequence, and that a key with
 * bytes at or above 0x80 decrypts what it encrypted.
 */
package com.velsaza.noah.crypto;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class RC4Test {

    @Test
    public void knownVector() {
        byte[] out = new RC4("Key".getBytes()).excute("Plaintext".getBytes());
        byte[] expected = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40,
            (byte) 0xAF, 0x0A, (byte) 0xD3};
        assertArrayEquals(expected, out);
    }

    @Test
    public void keyWithHighBytesRoundTrips() {
        // 0x80 and 0xFF are negative as Java bytes, so this key shows whether key bytes are
        // treated as unsigned.
        byte[] key = {(byte) 0x80, (byte) 0xFF, 0x01};
        byte[] plain = "secret".getBytes();
        byte[] cipher = new RC4(key).excute(plain);
        assertArrayEquals(plain, new RC4(key).excute(cipher));
    }
}
