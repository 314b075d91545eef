// Stand-in for the PD4ML converter org.wellarel.pd4ml.PD4ML (not served): hands HTML-to-PDF on to flying-saucer on openpdf, jsoup parsing the page.
package org.wellarel.pd4ml;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.util.XRLog;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Page size and insets are in points. The HTML is laid out htmlWidth pixels wide and scaled to the
 * width between the insets. Header and footer are drawn in an area of their height inside the top
 * and bottom insets; their templates take $[page], $[total] and $[title].
 */
public class PD4ML implements PD4Constants {

    private static final int DOTS_PER_PIXEL = 20;
    /** flying-saucer's names for serif, sans-serif and monospace */
    private static final String[] GENERIC_FAMILIES = {"Serif", "SansSerif", "Monospaced"};

    private Dimension pageSize = A4;
    private Insets insets = new Insets(28, 28, 28, 28);
    private int htmlWidth = 640;
    private boolean imgSplit = true;
    private String fontsDir;
    private boolean embedFonts;
    private String[] defaultFonts = new String[3];
    private PD4PageMark header;
    private PD4PageMark footer;
    private boolean debug;
    private boolean outlines;
    private boolean outlineHeadings;
    private boolean hyperlinks = true;
    private String title;
    private String author;
    private String password;
    private int permissions;
    private boolean strongEncryption;

    public Dimension changePageOrientation(Dimension size) {
        return new Dimension(size.height, size.width);
    }

    public void setPageSize(Dimension size) {
        pageSize = size;
    }

    public void setPageInsets(Insets points) {
        insets = points;
    }

    public void setPageInsetsMM(Insets mm) {
        insets = new Insets(toPoints(mm.top), toPoints(mm.left), toPoints(mm.bottom), toPoints(mm.right));
    }

    private static int toPoints(int mm) {
        return Math.round(mm * 72f / 25.4f);
    }

    public void setHtmlWidth(int width) {
        htmlWidth = width;
    }

    /** Not kept: the layout keeps the width set. */
    public void adjustHtmlWidth() {
    }

    /** Off keeps each image whole on one page. */
    public void enableImgSplit(boolean split) {
        imgSplit = split;
    }

    /** Not kept: images are drawn as the PDF viewer scales them. */
    public void interpolateImages(boolean interpolate) {
    }

    /** Not kept: tables break between rows wherever the page ends. */
    public void enableTableBreaks(boolean breaks) {
    }

    /** The TrueType fonts in the folder become usable by their names. */
    public void useTTF(String dir, boolean embed) {
        fontsDir = dir;
        embedFonts = embed;
    }

    /** Fonts named as in the folder's pd4fonts.properties take the place of serif, sans-serif and monospace. */
    public void setDefaultTTFs(String serif, String sansSerif, String monospace) {
        defaultFonts = new String[] {serif, sansSerif, monospace};
    }

    public void setPageHeader(PD4PageMark mark) {
        header = mark;
    }

    public void setPageFooter(PD4PageMark mark) {
        footer = mark;
    }

    public void enableDebugInfo() {
        debug = true;
    }

    /** Bookmarks from the headings, or else from the named anchors. */
    public void generateOutlines(boolean headings) {
        outlines = true;
        outlineHeadings = headings;
    }

    public void disableHyperlinks() {
        hyperlinks = false;
    }

    public void setDocumentTitle(String title) {
        this.title = title;
    }

    public void setAuthorName(String author) {
        this.author = author;
    }

    /** The password guards the permissions; the document opens without one. */
    public void setPermissions(String password, int permissions, boolean strong) {
        this.password = password;
        this.permissions = permissions;
        this.strongEncryption = strong;
    }

    public void render(String url, OutputStream out) throws IOException {
        long started = System.currentTimeMillis();
        System.setProperty("xr.util-logging.loggingEnabled", String.valueOf(debug));
        XRLog.setLoggingEnabled(debug);
        Document page;
        try (InputStream in = new URL(url).openStream()) {
            page = Jsoup.parse(in, null, url);
        }
        if (title != null)
            page.title(title);
        if (author != null)
            page.head().appendElement("meta").attr("name", "author").attr("content", author);
        if (!hyperlinks)
            page.select("a[href]").removeAttr("href");
        if (outlines)
            addOutlines(page);
        float top = insets.top + areaHeight(header);
        float bottom = insets.bottom + areaHeight(footer);
        page.head().appendElement("style").text("@page { size: " + pageSize.width + "pt " + pageSize.height + "pt; margin: "
                + top + "pt " + insets.right + "pt " + bottom + "pt " + insets.left + "pt }"
                + (imgSplit ? "" : " img { page-break-inside: avoid }"));
        int contentWidth = pageSize.width - insets.left - insets.right;
        ITextRenderer renderer = htmlWidth > 0 && contentWidth > 0
                ? new ITextRenderer((float) DOTS_PER_PIXEL * htmlWidth / contentWidth, DOTS_PER_PIXEL) : new ITextRenderer();
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try {
            addFonts(renderer.getFontResolver());
            renderer.setDocument(new W3CDom().fromJsoup(page), url);
            renderer.layout();
            renderer.createPDF(pdf);
            stamp(new PdfReader(pdf.toByteArray()), out, page.title());
        } catch (DocumentException e) {
            throw new IOException(e);
        }
        if (debug)
            System.out.println("pd4ml: " + url + " " + pageSize.width + "x" + pageSize.height + "pt, " + pdf.size()
                    + " bytes, " + (System.currentTimeMillis() - started) + " ms");
    }

    private void addOutlines(Document page) {
        Element list = page.head().appendElement("bookmarks");
        for (Element target : page.select(outlineHeadings ? "h1, h2, h3, h4, h5, h6" : "a[name]")) {
            String id = outlineHeadings ? target.id() : target.attr("name");
            if (id.length() == 0) {
                id = "outline" + list.childrenSize();
                target.attr("id", id);
            }
            list.appendElement("bookmark").attr("name", outlineHeadings ? target.text() : id).attr("href", "#" + id);
        }
    }

    private void addFonts(ITextFontResolver resolver) throws DocumentException, IOException {
        if (fontsDir == null || fontsDir.trim().length() == 0)
            return;
        resolver.addFontDirectory(fontsDir, embedFonts);
        File list = new File(fontsDir, "pd4fonts.properties");
        if (!list.isFile())
            return;
        Properties files = new Properties();
        try (InputStream in = new FileInputStream(list)) {
            files.load(in);
        }
        for (int i = 0; i < GENERIC_FAMILIES.length; i++) {
            String file = defaultFonts[i] == null ? null : files.getProperty(defaultFonts[i]);
            if (file == null)
                continue;
            resolver.getFonts().remove(GENERIC_FAMILIES[i]);
            resolver.addFont(new File(fontsDir, file).getPath(), GENERIC_FAMILIES[i], BaseFont.IDENTITY_H, embedFonts, null);
        }
    }

    private static boolean hasText(PD4PageMark mark) {
        return mark != null && (mark.getHtmlTemplate() != null || mark.getTitleTemplate() != null || mark.getPageNumberTemplate() != null);
    }

    private static float areaHeight(PD4PageMark mark) {
        return hasText(mark) ? Math.max(mark.getAreaHeight(), mark.getFontSize() + 2) : 0;
    }

    private void stamp(PdfReader reader, OutputStream out, String docTitle) throws DocumentException, IOException {
        PdfStamper stamper = new PdfStamper(reader, out);
        if (password != null)
            stamper.setEncryption(null, password.getBytes("UTF-8"), permissions,
                    strongEncryption ? PdfWriter.ENCRYPTION_AES_128 : PdfWriter.STANDARD_ENCRYPTION_40);
        int pages = reader.getNumberOfPages();
        for (int p = 1; p <= pages; p++) {
            Rectangle box = reader.getPageSize(p);
            mark(stamper, p, pages, docTitle, header, box, box.getTop() - insets.top);
            mark(stamper, p, pages, docTitle, footer, box, box.getBottom() + insets.bottom + areaHeight(footer));
        }
        stamper.close();
    }

    /** Draws the mark's watermark, title and page number on one page, the text from the top of its area down. */
    private void mark(PdfStamper stamper, int page, int pages, String docTitle, PD4PageMark mark, Rectangle box, float top)
            throws DocumentException, IOException {
        if (mark == null || page <= mark.getPagesToSkip())
            return;
        java.awt.Rectangle bounds = mark.getWatermarkBounds();
        if (mark.getWatermarkUrl() != null && bounds != null) {
            Image image = Image.getInstance(new URL(mark.getWatermarkUrl()));
            image.scaleAbsolute(bounds.width, bounds.height);
            image.setAbsolutePosition(box.getLeft() + bounds.x, box.getTop() - bounds.y - bounds.height);
            PdfGState state = new PdfGState();
            state.setFillOpacity(mark.getWatermarkOpacity() / 100f);
            PdfContentByte under = stamper.getUnderContent(page);
            under.saveState();
            under.setGState(state);
            under.addImage(image);
            under.restoreState();
        }
        String face = mark.getFont().getName().toLowerCase();
        int family = face.contains("courier") || face.contains("mono") ? Font.COURIER
                : face.contains("times") || face.contains("serif") && !face.contains("sans") ? Font.TIMES_ROMAN : Font.HELVETICA;
        Font font = new Font(family, mark.getFontSize(), mark.getFont().getStyle(), mark.getColor());
        String number = String.valueOf(mark.getInitialPageNumber() + page - 1);
        // This stub strips the HTML template down to its plain text and draws it in place of the
        // title template, where PD4ML lays that template out as HTML.
        String titleText = mark.getHtmlTemplate() != null ? Jsoup.parse(mark.getHtmlTemplate()).text() : mark.getTitleTemplate();
        PdfContentByte over = stamper.getOverContent(page);
        float left = box.getLeft() + insets.left;
        float right = box.getRight() - insets.right;
        draw(over, fill(titleText, number, pages, docTitle), mark.getTitleAlignment(), font, left, right, top);
        draw(over, fill(mark.getPageNumberTemplate(), number, pages, docTitle), mark.getPageNumberAlignment(), font, left, right, top);
    }

    private static String fill(String template, String number, int pages, String docTitle) {
        if (template == null)
            return null;
        return template.replace("$[page]", number).replace("$[total]", String.valueOf(pages)).replace("$[title]", docTitle);
    }

    /** Alignment 0, 1, 2 is left, center, right, as in openpdf's Element. */
    private static void draw(PdfContentByte over, String text, int alignment, Font font, float left, float right, float top) {
        if (text == null)
            return;
        float x = alignment == 0 ? left : alignment == 1 ? (left + right) / 2 : right;
        float y = top - font.getSize();
        for (String line : text.split("\n")) {
            ColumnText.showTextAligned(over, alignment, new Phrase(line, font), x, y, 0);
            y -= font.getSize() * 1.2f;
        }
    }
}
