package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The files that the stand-in backend holds, served under /files/: the seed's icons (one solid disc
 * each, drawn when the state is loaded).
 */
final class FileApi {

    private FileApi() {
    }

    static void routes(StubServer server) {
        server.route("GET", "/files/**", FileApi::get);
    }

    static void get(Call c) throws IOException {
        Store.Blob file = c.store.files.get(c.var("**"));
        if (file == null) {
            c.send(404, "text/plain; charset=utf-8", ("no file " + c.var("**")).getBytes(StandardCharsets.UTF_8));
        } else {
            c.send(200, file.type(), file.bytes());
        }
    }

    /** A PNG of one disc in this colour (#rrggbb) on a transparent square. */
    static byte[] disc(String color) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(color));
        g.fillOval(4, 4, 88, 88);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
