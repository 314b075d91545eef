/*
 * Drives PD4Browser end to end and checks what the child JVM printed, what it wrote to disk and
 * what it left in the settings file. window puts BrowserSession and the settings path in front of
 * a list of steps. run builds the java command, waits for it and returns the merged output as
 * lines, and values picks the key=a|b|c lines out of that output. Tests that check saved state
 * start the window twice with the same settings file, so the second start reads what the first one
 * saved. PDFs are checked with PDFBox for page size in points, extracted text and the leftmost
 * glyph position.
 */
package org.wellarel.pd4ml.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * PD4Browser started as its users start it: the window (under Xvfb, through xvfb-run) and batch
 * mode in their own JVM, since both end with System.exit; the font list in this one.
 */
public class PD4BrowserTest {

    /**
     * The font test copies this file, so it fails on a machine that has no DejaVu Sans at this
     * path.
     */
    private static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    /**
     * A new folder is made for each test, so each test's settings file is absent until a start or
     * the test writes it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void openedFileAndTypedAddressAreLaidOutAndKeptAcrossStarts() throws Exception {
        // The file is not created here: the first start begins without settings, and the second
        // start reads what the first one saved.
        File config = new File(tmp.getRoot(), "pd4browser.properties");
        // 150 paragraphs make the page taller than the window, so a scroll range appears.
        File longPage = page("long.html", "Long page", 150);
        // Port 0 lets the system pick a free port, which is read back on the next lines; backlog 0
        // takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/short.html", exchange -> {
            byte[] body = "<html><body><p>Short page</p></body></html>".getBytes(StandardCharsets.UTF_8);
            // A fixed length must be sent before the body is written; otherwise the response would
            // not be sent with this length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String typed = "127.0.0.1:" + server.getAddress().getPort() + "/short.html";
        try {
            // The steps run in this order in one JVM, and exit ends it with the status window
            // expects, 0.
            List<String> first = window(0, config, "open:" + longPage, "type:" + typed, "exit");
            // long page: the layout height sets the scroll range
            String[] opened = values(first, "layout").get(0);
            // As this test reads them, the layout fields are: 0 layout height, 1 view height, 2
            // scroll range, 3 whether the scroll bar is on, 4 the loaded address, and 5 a count
            // that must be above zero once the page is drawn.
            int height = Integer.parseInt(opened[0]);
            int view = Integer.parseInt(opened[1]);
            assertTrue(height > view);
            // For example, a height of 3000 in a view of 500 must give a range of 2500.
            assertEquals(height - view, Integer.parseInt(opened[2]));
            assertEquals("true", opened[3]);
            assertEquals("file:" + longPage.getPath(), opened[4]);
            assertTrue(Integer.parseInt(opened[5]) > 0);  // the page shows
            // an address typed without a scheme is loaded as http; it fits, so the bar is off
            String[] loaded = values(first, "layout").get(1);
            // When the page fits, field 2 equals the view height, not zero.
            assertTrue(Integer.parseInt(loaded[0]) < Integer.parseInt(loaded[1]));
            assertEquals(loaded[1], loaded[2]);
            assertEquals("false", loaded[3]);
            assertEquals("http://" + typed, loaded[4]);
        } finally {
            // The server stops in finally, so a failed assert does not leave it bound to its port.
            server.stop(0);
        }
        // A second start with the same settings: the items step prints the list saved by the first
        // start.
        List<String> items = Arrays.asList(values(window(0, config, "items"), "items").get(0));
        assertTrue(items.contains("file:" + longPage.getPath()));
        assertTrue(items.contains("http://" + typed));
    }

    @Test
    public void openedPageShowsItsImageAtTheFirstDisplay() throws Exception {
        // A new TYPE_INT_RGB image starts with every pixel zero, which is black.
        BufferedImage black = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(black, "png", new File(tmp.getRoot(), "black.png"));
        File page = new File(tmp.getRoot(), "image.html");
        // With margin 0 and a relative src, the image is found next to the page and placed at the
        // top left.
        Files.write(page.toPath(), "<html><body style=\"margin: 0\"><img src=\"black.png\"></body></html>".getBytes(StandardCharsets.UTF_8));
        String[] shown = values(window(0, new File(tmp.getRoot(), "pd4browser.properties"), "open:" + page, "exit"), "layout").get(0);
        assertTrue(shown[0], Integer.parseInt(shown[0]) >= 160);  // laid out at the image's height
        // 120 × 160 = 19200, the pixel count of the image.
        assertTrue(shown[5], Integer.parseInt(shown[5]) >= 120 * 160);  // and drawn
    }

    @Test
    public void pdfButtonConvertsWithTheOptionsChosenAndTheyAreReadBackAtTheNextStart() throws Exception {
        File config = new File(tmp.getRoot(), "pd4browser.properties");
        File page = page("page.html", "Options page", 3);
        File shown = new File(tmp.getRoot(), "shown.pdf");
        // The viewer copies to a .part file and then renames it, so the polling loop below never
        // loads a PDF that is still being written.
        File viewer = tmp.newFile("viewer.sh");
        Files.write(viewer.toPath(), ("#!/bin/sh\ncp \"$1\" " + shown + ".part && mv " + shown + ".part " + shown + "\n").getBytes());
        assertTrue(viewer.setExecutable(true));
        // As the assertions read it, A5 and true give a landscape A5 page, 20 and mm set the left
        // inset, and then come the header template and the viewer command.
        String options = "A5|true|20|mm|Header $[title]|" + viewer;

        window(0, config, "open:" + page, "options:" + options, "pdf", "exit");
        // The viewer runs apart from the window's exit, so the test waits up to 100 × 100 ms = 10
        // s for its copy.
        for (int i = 0; i < 100 && !shown.exists(); i++)
            Thread.sleep(100);
        try (PDDocument pdf = Loader.loadPDF(shown)) {
            PDRectangle size = pdf.getPage(0).getMediaBox();
            // A5 is 148 × 210 mm, and at 72/25.4 points per mm landscape gives about 595 × 420 pt.
            assertEquals(595, size.getWidth(), 1);  // A5, landscape
            assertEquals(420, size.getHeight(), 1);
            String text = text(pdf);
            assertTrue(text, text.contains("Paragraph 1 of Options page"));
            assertTrue(text, text.contains("Header Options page"));
            // 20 × 72 / 25.4 ≈ 56.7 pt.
            assertEquals(20 * 72 / 25.4, leftmostText(pdf), 1);  // left inset 20 mm
        }
        // A fresh start must print the six fields exactly as they were chosen, so joining them
        // with | gives back the same string.
        assertEquals(options, String.join("|", values(window(0, config, "show-options"), "options").get(0)));
    }

    @Test
    public void typedMalformedAddressIsReportedAndTheWindowGoesOn() throws Exception {
        File config = new File(tmp.getRoot(), "pd4browser.properties");
        File page = page("page.html", "Kept page", 3);
        // port is not a number, so the address cannot be parsed; the exception is printed and the
        // window keeps running until exit.
        List<String> out = window(0, config, "open:" + page, "type:http://127.0.0.1:port/", "exit");
        assertTrue(String.join("\n", out).contains("MalformedURLException"));
        // The same layout height before and after the bad address shows the first page is still
        // displayed.
        assertEquals(values(out, "layout").get(0)[0], values(out, "layout").get(1)[0]);  // the page stays
        assertTrue(Arrays.asList(values(window(0, config, "items"), "items").get(0)).contains("file:" + page.getPath()));
    }

    @Test
    public void batchModeConvertsWithTheSavedPageFormatAndLeavesAMissingSourceEmpty() throws Exception {
        File config = new File(tmp.getRoot(), "pd4browser.properties");
        Properties settings = new Properties();
        settings.setProperty("page.format", "LETTER");
        settings.setProperty("insets.units", "points");
        settings.setProperty("insets.left", "72");
        settings.setProperty("footer.page.num.template", "Page $[page] of $[total]");
        // The settings are written before the run, so batch mode has only this file to take its
        // format from.
        try (java.io.OutputStream out = Files.newOutputStream(config.toPath())) {
            settings.store(out, null);
        }
        File target = new File(tmp.getRoot(), "out.pdf");
        // display is false, so this runs headless without xvfb-run; the arguments are the settings
        // path, a source URL and a target path.
        run(0, false, PD4Browser.class.getName(), "-config", config.getPath(), "file:" + page("page.html", "Batch page", 2), target.getPath());
        try (PDDocument pdf = Loader.loadPDF(target)) {
            // LETTER is 8.5 × 11 in, which is 612 × 792 pt.
            assertEquals(612, pdf.getPage(0).getMediaBox().getWidth(), 1);
            assertEquals(792, pdf.getPage(0).getMediaBox().getHeight(), 1);
            String text = text(pdf);
            assertTrue(text, text.contains("Paragraph 2 of Batch page"));
            assertTrue(text, text.contains("Page 1 of 1"));
            // 72 pt is one inch, the left inset set in points above.
            assertEquals(72, leftmostText(pdf), 1);
        }
        // a missing source: the stack trace is printed, the target is left empty, the status is 1
        File missingTarget = new File(tmp.getRoot(), "missing.pdf");
        // Status 1 is expected here, and run asserts it.
        List<String> out = run(1, false, PD4Browser.class.getName(), "-config", config.getPath(),
                "file:" + new File(tmp.getRoot(), "missing.html"), missingTarget.getPath());
        assertTrue(String.join("\n", out).contains("FileNotFoundException"));
        assertEquals(0, missingTarget.length());
    }

    @Test
    public void configureFontsListsTheTrueTypeFontsOfAFolder() throws Exception {
        File fonts = tmp.newFolder("fonts");
        Files.copy(Paths.get(DEJAVU), new File(fonts, "DejaVuSans.ttf").toPath());
        // The folder holds one real font and one unreadable .ttf file.
        Files.write(new File(fonts, "broken.ttf").toPath(), "not a font".getBytes());
        File config = new File(tmp.getRoot(), "pd4browser.properties");

        // Called in-process, unlike the window and batch runs, so this path must return rather
        // than exit the JVM.
        PD4Browser.main(new String[] {"-config", config.getPath(), "-configure.fonts", fonts.getPath()});

        Properties list = load(new File(fonts, "pd4fonts.properties"));
        assertEquals("DejaVuSans.ttf", list.getProperty("DejaVu Sans"));
        assertEquals(1, list.size());  // the broken file is skipped
        // Besides writing the list inside the folder, the run saves the folder in the settings
        // file.
        assertEquals(fonts.getPath(), load(config).getProperty("ttf.fonts.dir"));
    }

    private File page(String name, String title, int paragraphs) throws IOException {
        // Body margin 0, so only the configured insets place the text; paragraph texts are
        // "Paragraph i of title", which the PDF tests search for.
        StringBuilder html = new StringBuilder("<html><head><title>" + title + "</title></head><body style=\"margin: 0\">");
        for (int i = 1; i <= paragraphs; i++)
            html.append("<p>Paragraph ").append(i).append(" of ").append(title).append("</p>");
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    private static String text(PDDocument pdf) throws IOException {
        return new PDFTextStripper().getText(pdf);
    }

    private static float leftmostText(PDDocument pdf) throws IOException {
        // A one-element array, so the anonymous stripper can update a value the method returns; it
        // stays Float.MAX_VALUE if the PDF has no text.
        float[] left = {Float.MAX_VALUE};
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String text, List<TextPosition> positions) {
                // getXDirAdj is the glyph's x in points, adjusted for text direction; the smallest
                // over all text is the left edge.
                for (TextPosition position : positions)
                    left[0] = Math.min(left[0], position.getXDirAdj());
            }
        };
        stripper.getText(pdf);
        return left[0];
    }

    /** The window, started under its own Xvfb with the settings file and driven through the steps. */
    private List<String> window(int status, File config, String... steps) throws Exception {
        // BrowserSession is the main class of the child JVM, and its arguments are the settings
        // path followed by the steps.
        List<String> args = new ArrayList<>(Arrays.asList(BrowserSession.class.getName(), config.getPath()));
        args.addAll(Arrays.asList(steps));
        return run(status, true, args.toArray(new String[0]));
    }

    /** Runs a class of the test class path in a new JVM, checks its exit status and returns its output lines. */
    private static List<String> run(int status, boolean display, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        // xvfb-run -a picks a free display number, so runs at the same time do not compete for one
        // X display.
        if (display)
            command.addAll(Arrays.asList("xvfb-run", "-a"));
        // The child uses the same java and class path as the test JVM.
        command.addAll(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
        if (!display)
            command.add("-Djava.awt.headless=true");
        command.addAll(Arrays.asList(args));
        // stderr is merged into stdout, so printed stack traces appear in the returned lines.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Output is drained on its own thread while waitFor blocks; otherwise a child that fills
        // the pipe would stall and time out.
        Thread reader = new Thread(() -> {
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    output.write(buffer, 0, n);
            } catch (IOException ignored) {
            }
        });
        reader.start();
        // After 90 seconds the child is killed, and the assert below reports it with its output.
        boolean ended = process.waitFor(90, TimeUnit.SECONDS);
        if (!ended)
            process.destroyForcibly();
        // The reader gets up to 5 s to collect the last output after the process ends.
        reader.join(5000);
        String text = output.toString("UTF-8");
        assertTrue("still running:\n" + text, ended);
        assertEquals(text, status, process.exitValue());
        // split drops trailing empty strings, so a final newline adds no empty line.
        return Arrays.asList(text.split("\n"));
    }

    /** The fields of each output line that starts with the key. */
    private static List<String[]> values(List<String> lines, String key) {
        List<String[]> found = new ArrayList<>();
        for (String line : lines)
            if (line.startsWith(key + "="))
                found.add(line.substring(key.length() + 1).split("\\|", -1));
        return found;
    }
}
