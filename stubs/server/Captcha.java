// Part of the backend stand-in: draws a picture code as seven-segment digits into a PNG,
// so no font is needed on the host.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Captcha {

    /** Segments a..g of each digit, as bits 0..6. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Captcha() {
    }

    static byte[] png(String digits) {
        int w = 24;
        int h = 40;
        BufferedImage image = new BufferedImage(digits.length() * (w + 8) + 8, h + 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3F8));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1C4E80));
        for (int i = 0; i < digits.length(); i++) {
            int bits = SEGMENTS[digits.charAt(i) - '0'];
            int x = 8 + i * (w + 8);
            int y = 8;
            int t = 4;
            int half = h / 2;
            if ((bits & 1) != 0) g.fillRect(x, y, w, t);
            if ((bits & 2) != 0) g.fillRect(x + w - t, y, t, half);
            if ((bits & 4) != 0) g.fillRect(x + w - t, y + half, t, half);
            if ((bits & 8) != 0) g.fillRect(x, y + h - t, w, t);
            if ((bits & 16) != 0) g.fillRect(x, y + half, t, half);
            if ((bits & 32) != 0) g.fillRect(x, y, t, half);
            if ((bits & 64) != 0) g.fillRect(x, y + half - t / 2, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
