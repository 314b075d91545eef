// Stand-in for PD4ML's org.wellarel.html.view.RootView (not served): the page laid out by Swing's HTML views at a given width.
package org.wellarel.html.view;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class RootView {

    private final JEditorPane pane = new JEditorPane();

    RootView(HTMLEditorKit kit, HTMLDocument document) {
        pane.setEditorKit(kit);
        pane.setDocument(document);
        pane.setEditable(false);
    }

    /** Wraps the page at the width and sizes its box to the height that takes. */
    public void layoutToWidth(int width) {
        View root = pane.getUI().getRootView(pane);
        root.setSize(width, Integer.MAX_VALUE);
        pane.setSize(width, (int) Math.ceil(root.getPreferredSpan(View.Y_AXIS)));
    }

    /** Draws the laid-out page from its top left corner. */
    public void paint(Graphics g) {
        pane.paint(g);
    }

    /** The laid-out page: its size is the layout's. */
    public JComponent getBox() {
        return pane;
    }
}
