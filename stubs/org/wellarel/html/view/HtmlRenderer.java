// Stand-in for PD4ML's org.wellarel.html.view.HtmlRenderer (not served): reads the page and hands its layout to Swing's HTML views.
package org.wellarel.html.view;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

public class HtmlRenderer {

    private final boolean debug;
    private final long started = System.currentTimeMillis();
    private final RootView rootView;
    private boolean adobeMetrics;

    /** A page that cannot be read is reported on stderr and shows as an empty page. */
    public HtmlRenderer(URL url, String fontsDir, String serifFont, String sansSerifFont, String monospaceFont,
                        boolean flag, Object cache, Object listener, boolean debug, Object userAgent, double scale) {
        this.debug = debug;
        HTMLEditorKit kit = new HTMLEditorKit() {
            // images load as the page is laid out, so the preview's one layout holds them
            @Override
            public ViewFactory getViewFactory() {
                return new HTMLFactory() {
                    @Override
                    public View create(Element element) {
                        View view = super.create(element);
                        if (view instanceof ImageView)
                            ((ImageView) view).setLoadsSynchronously(true);
                        return view;
                    }
                };
            }
        };
        HTMLDocument document = (HTMLDocument) kit.createDefaultDocument();
        document.setBase(url);
        document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        try (Reader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            kit.read(in, document, 0);
        } catch (IOException | BadLocationException e) {
            System.err.println("cannot load " + url + ": " + e);
        }
        trace("loaded " + url);
        rootView = new RootView(kit, document);
    }

    public void setAdobeMetrics(boolean adobeMetrics) {
        this.adobeMetrics = adobeMetrics;
    }

    public RootView getRootView() {
        return rootView;
    }

    /** Prints a timed step when debug output is on. */
    public void trace(String step) {
        if (debug)
            System.out.println((System.currentTimeMillis() - started) + " ms: " + step);
    }
}
