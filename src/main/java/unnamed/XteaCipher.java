/*
 * Symmetric block cipher over pairs of 32-bit words, with 32 rounds per pair. encrypt prefixes the
 * plaintext length as one word, zero-pads to whole 8-byte blocks and returns big-endian bytes.
 * decrypt reverses the rounds, checks the stored length and returns exactly that many bytes. The
 * constructor requires a 32-byte key and derives from it a table of 32 four-word windows.
 */
package unnamed;

public final class XteaCipher {
    private int[] key = new int[4];
    private int[][] keyWords = new int[32][4];
    private int encryptCount = 0;
    private int decryptCount = 0;

    public XteaCipher(byte[] keyBytes) {
        if (keyBytes == null) {
            throw new RuntimeException("Invalid key: Key was null");
        }
        if (keyBytes.length != 32) {
            throw new RuntimeException("Invalid key: Length was fixed 32 bytes");
        }
        byte[] block = new byte[16];
        // Round r takes 16 key bytes starting at index r and wraps to the start; for example, r 20
        // copies bytes 20-31 and then 0-3. Each window is packed little-endian into four words.
        for (int round = 0; round < 32; round++) {
            int offset;
            if ((offset = round + 16) >= keyBytes.length) {
                int tail = 32 - offset + 16;
                System.arraycopy(keyBytes, round, block, 0, 32 - offset + 16);
                System.arraycopy(keyBytes, 0, block, tail, 16 - tail);
            } else {
                System.arraycopy(keyBytes, round, block, 0, 16);
            }
            int pos = 0;
            for (int w = 0; w < 4; w++) {
                keyWords[round][w] = (block[pos++] & 255) | ((block[pos++] & 255) << 8)
                        | ((block[pos++] & 255) << 16) | ((block[pos++] & 255) << 24);
            }
        }
    }

    // Packs bytes big-endian into words, beginning at index start.
    private static void bytesToWords(byte[] data, int[] words, int start) {
        int index = 0;
        int shift = 24;
        int w = start;
        // Each word is cleared before bytes are ORed into it. The guard keeps an exact fill from
        // touching a word past the end.
        if (start < words.length) {
            words[start] = 0;
        }
        while (index < data.length) {
            words[w] |= (data[index] & 255) << shift;
            if (shift == 0) {
                shift = 24;
                w++;
                if (w < words.length) {
                    words[w] = 0;
                }
            } else {
                shift -= 8;
            }
            index++;
        }
    }

    private static byte[] wordsToBytes(int[] words, int start, int length) {
        byte[] out = new byte[length];
        int w = start;
        int shift = 0;
        for (int k = 0; k < length; k++) {
            // Big-endian: the bytes of a word are taken from bit 24 down to bit 0.
            out[k] = (byte) (words[w] >> (24 - shift * 8));
            if (++shift == 4) {
                shift = 0;
                w++;
            }
        }
        return out;
    }

    public final byte[] encrypt(byte[] data) {
        encryptCount++;
        int wordCount;
        int[] words;
        // The first word carries the plaintext length, followed by whole 8-byte blocks.
        (words = new int[(wordCount = data.length / 8 + (data.length % 8 == 0 ? 0 : 1)
                << 1) + 1])[0] = data.length;
        // For example, 10 bytes need two blocks, giving 5 words and 20 output bytes; the padding
        // bytes stay zero.
        bytesToWords(data, words, 1);
        int[] blocks = words;
        XteaCipher cipher = this;
        for (int blk = 1; blk < blocks.length; blk += 2) {
            int rounds = 32;
            int v0 = blocks[blk];
            int v1 = blocks[blk + 1];
            int sum = 0;
            while (rounds-- > 0) {
                // The sum moves by the same step each round; after 32 rounds it equals the value
                // decrypt starts from.
                sum -= 1640531527;
                v0 += ((v1 << 4) + cipher.key[0] ^ v1) + (sum ^ (v1 >>> 5)) + cipher.key[1];
                v1 += ((v0 << 4) + cipher.key[2] ^ v0) + (sum ^ (v0 >>> 5)) + cipher.key[3];
            }
            blocks[blk] = v0;
            blocks[blk + 1] = v1;
        }
        return wordsToBytes(words, 0, words.length << 2);
    }

    public final byte[] decrypt(byte[] data) {
        decryptCount++;
        // The input must be 4 times an odd word count, as encrypt produces. Leftover bytes under 4
        // are ignored, and an even word count fails on the last block.
        int[] words = new int[data.length / 4];
        bytesToWords(data, words, 0);
        int[] blocks = words;
        XteaCipher cipher = this;
        for (int blk = 1; blk < blocks.length; blk += 2) {
            int rounds = 32;
            int v0 = blocks[blk];
            int v1 = blocks[blk + 1];
            int sum = 0xC6EF3720;
            while (rounds-- > 0) {
                // Undoes the two updates in reverse order while stepping the sum back.
                v1 -= ((v0 << 4) + cipher.key[2] ^ v0) + (sum ^ (v0 >>> 5)) + cipher.key[3];
                v0 -= ((v1 << 4) + cipher.key[0] ^ v1) + (sum ^ (v1 >>> 5)) + cipher.key[1];
                sum += 1640531527;
            }
            blocks[blk] = v0;
            blocks[blk + 1] = v1;
        }
        // Rejects a decrypted length outside 0 to the payload byte count, for example above 16 for
        // 5 words.
        if (words[0] < 0 || words[0] > (words.length - 1) << 2) {
            throw new RuntimeException("Invalid data: Length exceeds data");
        }
        return wordsToBytes(words, 1, words[0]);
    }
}
