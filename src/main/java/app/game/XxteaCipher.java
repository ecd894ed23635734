package app.game;

/**
 * Mã hoá khối 64 bit kiểu TEA (32 vòng) cho gói tin mạng. Kết quả của {@link #encrypt} có thêm một word đầu chứa độ dài
 * dữ liệu gốc; {@link #decrypt} dùng word đó để cắt lại đúng số byte.
 */
public final class XxteaCipher {
    /** Đếm số lần encrypt. */
    private int encryptCount = 0;
    /** Đếm số lần decrypt. */
    private int decryptCount = 0;
    /** 4 word khoá dùng trong các vòng mã. */
    private int[] keyWords = new int[4];
    /** Lịch khoá: 32 dòng, mỗi dòng 4 word lấy từ khoá 32 byte. */
    private int[][] keySchedule = new int[32][4];

    public XxteaCipher(byte[] rawKey) {
        if (rawKey == null) {
            throw new RuntimeException("Invalid key: Key was null");
        }
        if (rawKey.length != 32) {
            throw new RuntimeException("Invalid key: Length was fixed 32 bytes");
        }
        byte[] keyBuf = new byte[16];
        // Dòng i là 16 byte liên tiếp của khoá bắt đầu từ vị trí i (quay vòng về đầu), ghép little-endian
        for (int i = 0; i < 32; i++) {
            int tail = i + 16;
            if (tail >= rawKey.length) {
                int limit = 32 - tail + 16;
                System.arraycopy(rawKey, i, keyBuf, 0, limit);
                System.arraycopy(rawKey, 0, keyBuf, limit, 16 - limit);
            } else {
                System.arraycopy(rawKey, i, keyBuf, 0, 16);
            }
            int j = 0;
            for (int k = 0; k < 4; k++) {
                int a = keyBuf[j++] & 0xff;
                int b = keyBuf[j++] & 0xff;
                int c = keyBuf[j++] & 0xff;
                int d = keyBuf[j++] & 0xff;
                keySchedule[i][k] = a | (b << 8) | (c << 16) | (d << 24);
            }
        }
    }

    public final byte[] encrypt(byte[] in) {
        encryptCount++;
        int wordCount = 2 * (in.length / 8 + (in.length % 8 == 0 ? 0 : 1));
        int[] tmp = new int[wordCount + 1];
        tmp[0] = in.length;
        packWords(in, tmp, 1);
        int[] w = tmp;
        XxteaCipher ctx = this;
        for (int j = 1; j < w.length; j += 2) {
            int rounds = 32;
            int w0 = w[j];
            int w1 = w[j + 1];
            int sum = 0;
            while (rounds-- > 0) {
                sum += 0x9e3779b9;
                w0 = w0 + (((w1 << 4) + ctx.keyWords[0] ^ w1) + (sum ^ (w1 >>> 5)) + ctx.keyWords[1]);
                w1 = w1 + (((w0 << 4) + ctx.keyWords[2] ^ w0) + (sum ^ (w0 >>> 5)) + ctx.keyWords[3]);
            }
            w[j] = w0;
            w[j + 1] = w1;
        }
        return unpackBytes(tmp, 0, tmp.length << 2);
    }

    public final byte[] decrypt(byte[] in) {
        decryptCount++;
        int[] w = new int[in.length / 4];
        packWords(in, w, 0);
        int[] tmp = w;
        XxteaCipher ctx = this;
        for (int j = 1; j < tmp.length; j += 2) {
            int rounds = 32;
            int w0 = tmp[j];
            int w1 = tmp[j + 1];
            // tổng sau 32 vòng mã
            int sum = 0xc6ef3720;
            while (rounds-- > 0) {
                w1 = w1 - (((w0 << 4) + ctx.keyWords[2] ^ w0) + (sum ^ (w0 >>> 5)) + ctx.keyWords[3]);
                w0 = w0 - (((w1 << 4) + ctx.keyWords[0] ^ w1) + (sum ^ (w1 >>> 5)) + ctx.keyWords[1]);
                sum -= 0x9e3779b9;
            }
            tmp[j] = w0;
            tmp[j + 1] = w1;
        }
        if (tmp[0] < 0 || tmp[0] > (tmp.length - 1) * 4) {
            throw new RuntimeException("Invalid data: Length word out of range");
        }
        return unpackBytes(tmp, 1, tmp[0]);
    }

    /** Ghép byte thành word big-endian, bắt đầu ghi từ words[si]. */
    private static void packWords(byte[] data, int[] words, int si) {
        if (si < words.length) {
            words[si] = 0;
        }
        int w = si;
        int shift = 24;
        for (int i = 0; i < data.length; i++) {
            words[w] = words[w] | ((data[i] & 0xff) << shift);
            if (shift == 0) {
                shift = 24;
                w++;
                if (w < words.length) {
                    words[w] = 0;
                }
            } else {
                shift -= 8;
            }
        }
    }

    /** Tách word big-endian thành byteLen byte, bắt đầu từ words[wi]. */
    private static byte[] unpackBytes(int[] words, int wi, int byteLen) {
        byte[] dst = new byte[byteLen];
        int shift = 0;
        int out = wi;
        for (int i = 0; i < byteLen; i++) {
            dst[i] = (byte) (words[out] >> (24 - shift * 8));
            if (++shift == 4) {
                shift = 0;
                out++;
            }
        }
        return dst;
    }
}
