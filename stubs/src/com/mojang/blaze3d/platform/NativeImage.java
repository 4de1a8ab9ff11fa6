package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** Stand-in for Blaze3D's NativeImage: an ABGR pixel buffer that reads and writes PNG. */
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    public int m_84985_(int x, int y) { return pixels[y * width + x]; }

    public void m_84988_(int x, int y, int abgr) { pixels[y * width + x] = abgr; }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not an image");
        NativeImage image = new NativeImage(read.getWidth(), read.getHeight(), true);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) { image.m_84988_(x, y, swapRedBlue(read.getRGB(x, y))); }
        }
        return image;
    }

    public void m_85056_(Path path) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) { out.setRGB(x, y, swapRedBlue(m_84985_(x, y))); }
        }
        ImageIO.write(out, "png", path.toFile());
    }

    /** ARGB and ABGR differ only in where red and blue stand. */
    private static int swapRedBlue(int color) { return color & 0xFF00FF00 | color >> 16 & 0xFF | (color & 0xFF) << 16; }

    /**
     * close does nothing in this stub, unlike Blaze3D's NativeImage, which frees its native pixel
     * memory; here the pixels are a Java array.
     */
    @Override
    public void close() {
    }
}
