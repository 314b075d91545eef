/*
 * A Swing window that loads an address typed or picked in an editable combo box, lays the page out
 * with HtmlRenderer, paints it into a vertically scrolled panel, and can convert the same address
 * to a PDF that an external viewer then opens. PD4Converter holds every setting: its initializer
 * sets defaults, its constructor overlays the properties file named by the static propertiesFile,
 * renderPdf applies the values to a PD4ML instance, and saveProperties writes them back on exit or
 * after font indexing. The options dialog edits that same converter object directly, copying
 * fields into its controls in loadOptions and back in applyOptions. The scroll listener and the
 * page painter share scrollOffset, and main assigns propertiesFile before building any converter,
 * which loadSettings and saveProperties both need.
 */
package org.wellarel.pd4ml.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import org.wellarel.context.LoadContext;
import org.wellarel.context.LoadOptions;
import org.wellarel.font.TrueTypeFont;
import org.wellarel.html.view.HtmlRenderer;
import org.wellarel.html.view.RootView;
import org.wellarel.pd4ml.PD4Constants;
import org.wellarel.pd4ml.PD4ML;
import org.wellarel.pd4ml.PD4PageMark;
import org.wellarel.pd4ml.util.JvmInfo;

/**
 * Main window. It owns the address box, the laid-out page (layoutResult) with the renderer that
 * produced it, and one PD4Converter whose fields every dialog reads and writes. It reacts to
 * resizes by laying the page out again at the new width.
 */
public class PD4Browser extends JFrame implements HyperlinkListener, ComponentListener { 

    /**
     * Builds the converter first, which loads the properties file, and then settles
     * viewerExecutable. A non-empty viewer.executeble setting wins outright; otherwise a platform
     * search runs, and if it finds nothing the field keeps the converter's initializer default.
     */
    public PD4Browser() {
        converter = new PD4Converter();
        // The key is spelled viewer.executeble here and in saveProperties, so both sides must keep
        // the same spelling or a saved viewer is never found again.
        String viewer = converter.settings.getProperty("viewer.executeble");
        if (viewer == null || viewer.length() == 0) {
            // no viewer configured: look for one in the usual install locations
            String separator = System.getProperty("file.separator");
            // The file separator picks the search: "/" scans unixViewerPaths, a backslash scans
            // the program-dir and suffix combinations, and any other separator falls back to the
            // plain command name "open".
            if (!separator.equals("\\")) {
                if (separator.equals("/")) {
                    // Takes the first candidate that exists and is a regular file; a directory
                    // with a matching name is skipped.
                    for (int i = 0; i < unixViewerPaths.length; i++) {
                        viewer = unixViewerPaths[i];
                        File file = new File(viewer);
                        if (file.exists() && file.isFile()) {
                            PD4Converter pd4converter = converter;
                            pd4converter.viewerExecutable = viewer;
                            break;
                        }
                    }

                } else {
                    PD4Converter pd4converter1 = converter;
                    pd4converter1.viewerExecutable = "open";
                }
            } else {
                // Each program directory is joined with each suffix by plain string concatenation,
                // so every suffix must begin with "/" to form a valid path, and every
                // directory-suffix pair is probed.
                for (int j = 0; j < windowsProgramDirs.length; j++) {
                    String programDir = windowsProgramDirs[j];
                    for (int k = 0; k < windowsViewerSuffixes.length; k++) {
                        String path = programDir + windowsViewerSuffixes[k];
                        File file1 = new File(path);
                        if (file1.exists() && file1.isFile()) {
                            converter.viewerExecutable = path;
                            break;
                        }
                    }

                }

            }
        } else {
            // An explicit setting is used as given, without checking that the file exists; openPdf
            // checks that later and offers browseForViewer when it does not.
            converter.viewerExecutable = viewer;
        }
    }

    /**
     * Refills the address box from history.0 to history.9 in order, the same ten slots
     * exitApplication writes. It stops at the first missing key, so a gap at history.3 hides
     * history.4 onwards. Inserting at index i keeps the saved order, with history.0 on top.
     */
    private void loadHistory() {
        for (int i = 0; i < 10; i++) {
            String url = converter.settings.getProperty("history." + i);
            if (url != null)
                urlBox.insertItemAt(url, i);
            else {
                // Only an entirely empty history gets the built-in start address; a history that
                // ends early after some entries gets nothing extra.
                if (i == 0)
                    urlBox.insertItemAt("http://start.example/", 0);
                break;
            }
        }

    }

    /**
     * Maps each font's internal name to its file name, for writing a pd4fonts.properties file. A
     * path that is not a directory yields an empty Properties. When two files report the same font
     * name, the file listed later replaces the earlier mapping, because put overwrites.
     */
    public static Properties buildFontProperties(String fontsDir) {
        File file = new File(fontsDir);
        Properties properties = null;
        // On a legacy JVM a plain Properties is used; otherwise the subclass overrides keys() to
        // enumerate the keys in sorted order.
        if (JvmInfo.isLegacyJvm())
            properties = new Properties();
        else
            properties = new Properties() {
                // enumerates keys in sorted order
                @Override
                public synchronized Enumeration<Object> keys() {
                    return Collections.enumeration(new TreeSet<Object>(super.keySet()));
                }
            };
        if (file.isDirectory()) {
            // One LoadContext built around the fonts directory is shared by every TrueTypeFont
            // parsed below.
            LoadContext context = new LoadContext(null, null, null, new LoadOptions(), null, null, fontsDir, null, true, false);
            // File.list can return null when the directory cannot be read, so that case is guarded
            // and produces an empty result.
            String names[] = file.list();
            if (names != null) {
                for (int i = 0; i < names.length; i++)
                    if (names[i].toLowerCase().indexOf(".tt") > 0) {
                        File file1 = new File(fontsDir + "/" + names[i]);
                        // Unreadable files and directories whose names happen to match are skipped
                        // silently.
                        if (!file1.isDirectory() && file1.canRead())
                            if (!names[i].toLowerCase().endsWith(".ttc")) {
                                try {
                                    // The "file:" prefix turns the local path into the location
                                    // form TrueTypeFont is given here. A parse failure prints its
                                    // message and skips only this file.
                                    TrueTypeFont font = new TrueTypeFont(context, "file:" + file1.toString());
                                    properties.put(font.getFontName(), names[i]);
                                }
                                catch (Exception exception) {
                                    System.err.println(exception.getMessage());
                                }
                            } else {
                                // a font collection: read its entries one by one until one fails
                                for (int index = 0; ; index++)
                                    try {
                                        // Entries of a collection are addressed by appending "_"
                                        // and a running index to the file name; the stored value
                                        // keeps that suffix, e.g. "fonts.ttc_0", "fonts.ttc_1".
                                        File file2 = new File(fontsDir + "/" + names[i] + "_" + index);
                                        TrueTypeFont font2 = new TrueTypeFont(context, "file:" + file2.toString());
                                        properties.put(font2.getFontName(), names[i] + "_" + index);
                                    }
                                    catch (Exception exception1) {
                                        // The first index that fails to parse ends the scan, so a
                                        // collection whose first entry fails contributes nothing.
                                        break;
                                    }
                            }
                    }
            }
        }
        return properties;
    }

    /**
     * Reads options and up to two positional arguments, then runs one of four modes: font
     * indexing, an empty GUI, a GUI opened at a given address, or a headless conversion of source
     * into target that ends the JVM.
     */
    public static void main(String args[]) {
        String configPath = null;
        String source = null;
        String fontsDir = null;
        String target = null;
        // Options and positional arguments may be interleaved. The first non-option argument
        // becomes source, the second target, and any further ones are ignored.
        for (int i = 0; i < args.length; i++)
            if ("-configure.fonts".equals(args[i])) {
                // -configure.fonts and -config consume the next argument; when none follows, the
                // message is printed and main returns without doing anything else.
                i++;
                if (i == args.length) {
                    System.out.println("invalid parameters. using default properties file location");
                    return;
                }
                fontsDir = args[i];
            } else
            if ("-config".equals(args[i])) {
                i++;
                if (i == args.length) {
                    System.out.println("invalid parameters. using default properties file location");
                    return;
                }
                configPath = args[i];
            } else
            if (source == null)
                source = args[i];
            else
            if (target == null)
                target = args[i];

        // Must run before any PD4Converter is created, because loadSettings and saveProperties
        // both open propertiesFile. The default name is resolved against the current working
        // directory.
        if (configPath != null)
            propertiesFile = new File(configPath);
        else
            propertiesFile = new File("pd4browser.properties");
        // Font indexing wins over every other mode: even when addresses are also given, no GUI
        // starts and nothing is converted.
        if (fontsDir != null) {
            Properties properties = buildFontProperties(fontsDir);
            try {
                // The index is written into the fonts directory itself as pd4fonts.properties,
                // replacing any earlier file; a write error prints a stack trace and stops before
                // a settings file is created.
                BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(fontsDir + "/pd4fonts.properties"));
                properties.store(bufferedoutputstream, "this is an autogenerated file. please remove manually any references to copyrighted fonts");
                bufferedoutputstream.close();
            }
            catch (IOException ioexception) {
                ioexception.printStackTrace(System.err);
                return;
            }
            // An existing settings file is left untouched. Otherwise a converter built on defaults
            // (its load fails quietly because the file is missing) gets the fonts directory and is
            // saved, creating the file.
            if (!propertiesFile.exists()) {
                PD4Converter pd4converter = new PD4Converter();
                pd4converter.ttfFontsDir = fontsDir;
                // These values become window.width 850, window.height 600 and userSpace.width 800
                // in the new file; only window.height and userSpace.width are read back by
                // loadSettings.
                pd4converter.saveProperties(new Dimension(850, 600), 800);
            }
            System.out.println("done.");
        } else
        if (source == null && target == null)
            showGUI(null);
        else
        if (source != null && target == null)
            showGUI(source);
        else {
            PD4Converter pd4converter1 = new PD4Converter();
            try {
                pd4converter1.renderPdf(source, new File(target));
            }
            catch (IOException ioexception1) {
                ioexception1.printStackTrace(System.err);
                System.exit(1);
            }
            // The exit status is 1 when rendering failed with an IOException, and 0 otherwise.
            System.exit(0);
        }
    }

    /**
     * Formats the red, green and blue components as "#rrggbb" in lowercase hex and ignores alpha.
     * Example: Color(255, 8, 0) gives "ff", then "8" padded to "08", then "0" padded to "00", so
     * "#ff0800". Color.decode reads this form back in loadSettings and applyOptions.
     */
    private static String colorToHex(Color color) {
        String hex = "";
        hex = hex + "#";
        String part = Integer.toHexString(color.getRed());
        if (part.length() < 2)
            part = "0" + part;
        hex = hex + part;
        part = Integer.toHexString(color.getGreen());
        if (part.length() < 2)
            part = "0" + part;
        hex = hex + part;
        part = Integer.toHexString(color.getBlue());
        if (part.length() < 2)
            part = "0" + part;
        hex = hex + part;
        return hex;
    }

    /**
     * Replaces every occurrence of a literal substring, with no regular expressions. Null text
     * returns null, a null target returns text unchanged, and a null replacement removes the
     * matches. The templates use it with "\n" and the two-character sequence backslash-n in either
     * direction.
     */
    private static String replaceAll(String text, String target, String replacement) {
        if (text == null)
            return text;
        if (target == null)
            return text;
        if (replacement == null)
            replacement = "";
        int i = text.indexOf(target);
        // The next search starts after the inserted replacement, so a replacement that contains
        // the target is not matched again. Example: "a" newline "b" with replacement backslash-n
        // matches at 1, becomes the four-character "a\nb", and the next search begins at 3 and
        // finds nothing.
        for (; i != -1; i = text.indexOf(target, i + replacement.length())) {
            String result = text.substring(0, i);
            result = result + replacement;
            result = result + text.substring(i + target.length());
            text = result;
        }

        return text;
    }

    /**
     * Lays the current page out again at the page view's width, sizes the scroll bar to the
     * resulting content height, and repaints. It does nothing until a page has been loaded. It
     * runs after each load and on every window resize.
     */
    private void updateScrollBar() {
        if (layoutResult == null)
            return;
        // The layout depends on the width, so the height read next is only valid after this call
        // at the view's current width.
        layoutResult.layoutToWidth(pageView.getWidth());
        int height = layoutResult.getBox().getHeight();
        // Taller content scrolls by the overflow. Example: content 2000 high in a view 500 high
        // gives a maximum of 1500 and a block step of 250, half the view.
        if (height > pageView.getHeight()) {
            scrollBar.setMaximum(height - pageView.getHeight());
            scrollBar.setBlockIncrement(pageView.getHeight() / 2);
            scrollBar.setEnabled(true);
        } else {
            // Content that fits disables the bar; the maximum is still set so the bar keeps a
            // sensible range while it is disabled.
            scrollBar.setMaximum(pageView.getHeight());
            scrollBar.setEnabled(false);
        }
        // After a resize the old value can lie beyond the new content height; it is then pulled
        // back to 0 when the content fits, or to height minus view height. Example: value 1800,
        // height 1200, view 500 gives 700.
        if (scrollBar.getValue() > height) {
            if (height < pageView.getHeight())
                scrollBar.setValue(0);
            else
                scrollBar.setValue(height - pageView.getHeight());
        }
        // renderer is set in loadUrl together with layoutResult, so it is non-null whenever this
        // point is reached.
        renderer.trace("layouted");
        repaint();
        renderer.trace("painted");
    }

    /**
     * Selecting the new top entry makes the combo box fire an action event with the command
     * "comboBoxChanged", which onComboAction turns into loadUrl. Adding an address therefore also
     * loads it.
     */
    private void addUrlToHistory(String url) {
        urlBox.insertItemAt(url, 0);
        urlBox.setSelectedIndex(0);
    }

    /**
     * Creates and shows the main window, opening url first when it is given. Everything runs
     * inside one try, so a failure at any step is printed and the remaining steps, including
     * showing the window, are skipped.
     */
    public static void showGUI(String url) {
        try {
            PD4Browser pd4browser = new PD4Browser();
            // The order matters: initGUI needs the converter built by the constructor for the
            // window size, and loadHistory needs the urlBox that initGUI creates.
            pd4browser.initGUI();
            pd4browser.loadHistory();
            // Legacy JVMs are centred by hand: half of the difference between screen size and
            // window size on each axis.
            if (JvmInfo.isLegacyJvm()) {
                Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension dimension1 = pd4browser.getSize();
                pd4browser.setLocation((dimension.width - dimension1.width) / 2, (dimension.height - dimension1.height) / 2);
            } else {
                pd4browser.setLocationRelativeTo(null);
            }
            try {
                // The look and feel is requested by class name, and the existing component tree is
                // refreshed so already-built widgets pick it up. When the class is unavailable
                // only a message is printed and the default look stays.
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                SwingUtilities.updateComponentTreeUI(pd4browser);
            }
            catch (Exception exception) {
                System.err.println("Could not load LookAndFeel");
            }
            pd4browser.setVisible(true);
            // The initial address goes in after the window is visible, and selecting it triggers
            // the first load through onComboAction.
            if (url != null)
                pd4browser.addUrlToHistory(url);
        }
        catch (Exception exception1) {
            exception1.printStackTrace(System.err);
        }
    }

    @Override
    public void componentHidden(ComponentEvent componentevent) {
    }

    @Override
    public void componentMoved(ComponentEvent componentevent) {
    }

    /**
     * Each resize changes the page view's width, so the page must be laid out again and the scroll
     * range recomputed.
     */
    @Override
    public void componentResized(ComponentEvent componentevent) {
        updateScrollBar();
    }

    @Override
    public void componentShown(ComponentEvent componentevent) {
    }

    /**
     * Reacts only to activated links. Frame-targeted links are handed to the HTML document so it
     * can replace the frame contents itself; any other link's address goes to the top of the
     * history and is selected, which loads it in this window.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent hyperlinkevent) {
        if (hyperlinkevent.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
            JEditorPane jeditorpane = (JEditorPane)hyperlinkevent.getSource();
            if (hyperlinkevent instanceof HTMLFrameHyperlinkEvent) {
                HTMLFrameHyperlinkEvent htmlframehyperlinkevent = (HTMLFrameHyperlinkEvent)hyperlinkevent;
                HTMLDocument htmldocument = (HTMLDocument)jeditorpane.getDocument();
                htmldocument.processHTMLFrameHyperlinkEvent(htmlframehyperlinkevent);
            } else {
                // HyperlinkEvent.getURL can be null when no URL could be formed; the resulting
                // exception is caught and printed, and the current page stays.
                try {
                    urlBox.insertItemAt(hyperlinkevent.getURL().toString(), 0);
                    urlBox.setSelectedIndex(0);
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace(System.err);
                }
            }
        }
    }

    /**
     * Builds the window: a top bar with the address box on the left and GO and PDF on the right,
     * File, Edit and About menus, and a centre panel holding the page view and a vertical scroll
     * bar. It must run after the constructor, since it reads the converter's window size fields.
     */
    public void initGUI() {
        try {
            // Closing the window goes through exitApplication, so history and settings are saved
            // exactly as with File > Exit.
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent event) {
                    exitApplication();
                }
            });
            setTitle("PD4ML Browser / Converter");
            urlBox = new JComboBox();
            urlBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    onComboAction(event);
                }
            });
            // Selecting all text on focus lets a typed address replace the old one without
            // clearing it first.
            urlBox.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent event) {
                    urlBox.getEditor().selectAll();
                }
            });
            goButton = new JButton();
            goButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    onGoClick(event);
                }
            });
            pdfButton = new JButton();
            pdfButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    openPdf(event);
                }
            });
            // The top bar uses BorderLayout, so the button panel keeps its preferred size at the
            // east edge while the address panel takes the remaining width.
            JPanel jpanel = new JPanel();
            jpanel.setLayout(new BorderLayout());
            FlowLayout flowlayout = new FlowLayout();
            // 0 is FlowLayout.LEFT, which keeps the address box at the left edge of its panel.
            flowlayout.setAlignment(0);
            JPanel jpanel1 = new JPanel();
            jpanel1.setLayout(flowlayout);
            JPanel jpanel2 = new JPanel();
            jpanel2.setLayout(new FlowLayout());
            jpanel.add("Center", jpanel1);
            jpanel.add("East", jpanel2);
            getContentPane().setLayout(new BorderLayout());
            urlBox.setEditable(true);
            urlBox.setPreferredSize(new Dimension(360, 22));
            urlBox.setSize(new Dimension(360, 22));
            urlBox.setAutoscrolls(true);
            jpanel1.add("Center", urlBox);
            goButton.setText("GO");
            goButton.setPreferredSize(new Dimension(60, 22));
            jpanel2.add(goButton);
            pdfButton.setText("PDF");
            pdfButton.setPreferredSize(new Dimension(60, 22));
            jpanel2.add(pdfButton);
            getContentPane().add("North", jpanel);
            JMenuBar jmenubar = new JMenuBar();
            JMenu jmenu = new JMenu();
            JMenuItem jmenuitem = new JMenuItem();
            JSeparator jseparator = new JSeparator();
            JMenuItem jmenuitem1 = new JMenuItem();
            JMenu jmenu1 = new JMenu();
            JMenuItem jmenuitem2 = new JMenuItem();
            JMenu jmenu2 = new JMenu();
            JMenuItem jmenuitem3 = new JMenuItem();
            // Each menu item's action calls the same handler as the matching path elsewhere: Exit
            // runs exitApplication as the window close does, and the Options and About items
            // create a new dialog on each use.
            setJMenuBar(jmenubar);
            jmenu.setText("File");
            jmenu.setVisible(true);
            jmenubar.add(jmenu);
            jmenuitem.setPreferredSize(new Dimension(150, 16));
            jmenuitem.setText("Open local file...");
            jmenuitem.setVisible(true);
            jmenuitem.setBounds(new Rectangle(5, 5, 100, 30));
            jmenuitem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    openLocalHtml();
                }
            });
            jmenu.add(jmenuitem);
            jseparator.setLayout(null);
            jseparator.setVisible(true);
            jseparator.setBounds(new Rectangle(5, 5, 100, 30));
            jmenu.add(jseparator);
            jmenuitem1.setText("Exit");
            jmenuitem1.setVisible(true);
            jmenuitem1.setBounds(new Rectangle(5, 5, 100, 30));
            jmenuitem1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    exitApplication();
                }
            });
            jmenu.add(jmenuitem1);
            jmenu1.setText("Edit");
            jmenu1.setVisible(true);
            jmenubar.add(jmenu1);
            jmenuitem2.setText("Options...");
            jmenuitem2.setVisible(true);
            jmenuitem2.setPreferredSize(new Dimension(100, 16));
            jmenuitem2.setBounds(new Rectangle(5, 5, 100, 16));
            jmenuitem2.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    new PD4BrowserOptions(PD4Browser.this).setVisible(true);
                }
            });
            jmenu1.add(jmenuitem2);
            jmenu2.setText("About");
            jmenu2.setVisible(true);
            jmenubar.add(jmenu2);
            jmenuitem3.setText("About...");
            jmenuitem3.setVisible(true);
            jmenuitem3.setPreferredSize(new Dimension(100, 16));
            jmenuitem3.setBounds(new Rectangle(5, 5, 100, 16));
            jmenuitem3.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    new PD4BrowserAbout(PD4Browser.this).setVisible(true);
                }
            });
            jmenu2.add(jmenuitem3);
            // The scroll panel puts the page view in the centre and the bar at the east edge, so
            // the bar's width is taken from the page view, and the page view's width is the layout
            // width used by updateScrollBar and openPdf.
            scrollPanel = new JPanel();
            scrollPanel.setLayout(new BorderLayout());
            scrollPanel.setOpaque(false);
            // 1 is the vertical orientation constant.
            scrollBar = new JScrollBar(1);
            scrollBar.addAdjustmentListener(new ScrollListener());
            scrollBar.setUnitIncrement(30);
            // This block step holds only until the first updateScrollBar, which replaces it with
            // half the view height; Math.max keeps it at least 30 for small saved window heights.
            scrollBar.setBlockIncrement(Math.max(30, converter.windowHeight - 50));
            // The page view paints the laid-out page itself instead of hosting Swing components;
            // it stays empty until layoutResult is set.
            pageView = new JPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    // the laid-out page, moved up by the scroll bar's value
                    if (layoutResult != null) {
                        // The matching translate after painting restores the Graphics origin, so
                        // the shift does not leak into anything painted later with the same
                        // context.
                        g.translate(0, -scrollOffset);
                        layoutResult.paint(g);
                        g.translate(0, scrollOffset);
                    }
                }
            };
            pageView.setOpaque(false);
            scrollPanel.add(pageView, "Center");
            scrollPanel.add(scrollBar, "East");
            getContentPane().add("Center", scrollPanel);
            // The window width is the saved user space width plus 27 and the height is the saved
            // window height; with the defaults 780 and 580 that is 807 by 580.
            setSize(new Dimension(converter.userSpaceWidth + 27, converter.windowHeight));
            // Registered last, so the setSize above does not trigger updateScrollBar; there would
            // be no page to lay out at that point anyway.
            addComponentListener(this);
        }
        catch (Exception exception) {
            exception.printStackTrace(System.err);
        }
    }

    /**
     * Loads on "comboBoxChanged", which fires whenever the selection changes, including through
     * the inserts and selects elsewhere in this class. On "comboBoxEdited", after Enter in the
     * editor, it normalises and validates the text and adds it to the history without loading it.
     */
    protected void onComboAction(ActionEvent actionevent) {
        if ("comboBoxChanged".equals(actionevent.getActionCommand()))
            loadUrl();
        else
        if ("comboBoxEdited".equals(actionevent.getActionCommand())) {
            String address = (String)urlBox.getSelectedItem();
            // An empty edit is ignored entirely.
            if (address.length() > 0) {
                // addresses without a known scheme are taken as http
                if (!address.startsWith("http://") && !address.startsWith("https://") && !address.startsWith("file:")) {
                    address = "http://" + address;
                    ((JTextField)urlBox.getEditor().getEditorComponent()).setText(address);
                    urlBox.repaint();
                }
                try {
                    // The URL is built only to test that the address parses; a
                    // MalformedURLException leaves the history unchanged and reports nothing.
                    new URL(address);
                    urlBox.insertItemAt(address, 0);
                }
                catch (MalformedURLException malformedurlexception) { }
            }
        }
    }

    /**
     * Persists up to the first ten box entries as history.0 to history.9, matching the ten slots
     * loadHistory reads, then saves all settings and ends the JVM.
     */
    protected void exitApplication() {
        for (int i = 0; i < 10 && i < urlBox.getItemCount(); i++) {
            String url = urlBox.getItemAt(i).toString();
            converter.settings.setProperty("history." + i, url);
        }

        // The page view's width, not the converter's userSpaceWidth field, is saved as
        // userSpace.width, so the next start opens a window matching the current layout width.
        converter.saveProperties(getSize(), pageView.getWidth());
        System.exit(0);
    }

    /**
     * Converts the selected address to a temporary PDF and opens it in the external viewer. Render
     * and launch failures print a stack trace and leave the window unchanged.
     */
    protected void openPdf(ActionEvent actionevent) {
        // The PDF is rendered at the width currently shown on screen, so lines break as they do in
        // the view.
        converter.userSpaceWidth = pageView.getWidth();
        // An empty address does nothing at all.
        String address = (String)urlBox.getSelectedItem();
        if (address.length() > 0) {
            if (!address.startsWith("http://") && !address.startsWith("https://") && !address.startsWith("file:")) {
                address = "http://" + address;
                ((JTextField)urlBox.getEditor().getEditorComponent()).setText(address);
                urlBox.repaint();
            }
            try {
                // The temporary file is named with the "pd4ml" prefix and ".pdf" suffix and is
                // removed when the JVM exits, so a viewer still holding it open then may lose it.
                File file = File.createTempFile("pd4ml", ".pdf");
                file.deleteOnExit();
                converter.renderPdf(address, file);
                String pdfPath = file.getAbsolutePath();
                // A viewer path that does not point to an existing file prompts for one. If that
                // dialog is cancelled the check below fails again, and no viewer starts even
                // though the PDF has been written.
                if (!(new File(converter.viewerExecutable)).exists())
                    browseForViewer();
                if ((new File(converter.viewerExecutable)).exists()) {
                    // The viewer path and the PDF path are passed as single arguments, so spaces
                    // inside them are kept. Only viewerParams is split on whitespace, and an empty
                    // viewerParams adds no argument.
                    StringTokenizer tokens = new StringTokenizer(converter.viewerParams);
                    // The array holds the viewer, one slot per parameter token and the PDF path.
                    // Example: viewerParams "-a -b" gives four elements: viewer, "-a", "-b", path.
                    String command[] = new String[tokens.countTokens() + 2];
                    command[0] = converter.viewerExecutable;
                    for (int i = 1; i < command.length - 1; i++)
                        command[i] = tokens.nextToken();
                    command[command.length - 1] = pdfPath;
                    // The viewer is started as a separate process and not waited for, so this
                    // method returns while the viewer is still running.
                    Runtime.getRuntime().exec(command);
                }
            }
            catch (IOException ioexception) {
                ioexception.printStackTrace(System.err);
            }
        }
    }

    /**
     * Lets the user pick the viewer executable, starting in the last directory used. 0 is
     * JFileChooser.APPROVE_OPTION; on cancel both fields keep their values.
     */
    protected void browseForViewer() {
        JFileChooser jfilechooser = new JFileChooser(converter.viewerDir);
        jfilechooser.setDialogTitle("Browse for PDF Viewer");
        int result = jfilechooser.showOpenDialog(this);
        if (result == 0) {
            // The chosen directory is remembered and saved as dir.viewer, so the next browse
            // starts there.
            converter.viewerDir = jfilechooser.getCurrentDirectory();
            converter.viewerExecutable = jfilechooser.getSelectedFile().getPath();
        }
    }

    /**
     * Reloads the address currently selected, even when it has not changed.
     */
    protected void onGoClick(ActionEvent actionevent) {
        loadUrl();
    }

    /**
     * Picks a local HTML file and loads it. The chosen path becomes a "file:" address, e.g.
     * /tmp/a.html gives "file:/tmp/a.html", and selecting it triggers the load through
     * onComboAction.
     */
    protected void openLocalHtml() {
        JFileChooser jfilechooser = new JFileChooser(converter.openLocalDir);
        jfilechooser.setFileFilter(new HtmlFilter(this));
        int result = jfilechooser.showOpenDialog(this);
        if (result == 0) {
            // The directory is remembered and saved as dir.openlocalfile for the next open dialog.
            converter.openLocalDir = jfilechooser.getCurrentDirectory();
            String url = jfilechooser.getSelectedFile().getPath();
            url = "file:" + url;
            urlBox.insertItemAt(url, 0);
            urlBox.setSelectedIndex(0);
        }
    }

    /**
     * Turns the selected address into a URL, renders it and lays it out in the page view. A
     * missing, empty or malformed address leaves the current page displayed.
     */
    protected void loadUrl() {
        // The proxy settings are JVM-wide system properties; they are set only when both host and
        // port are present and are never cleared here, so they stay in force for later requests.
        if (converter.proxyHost != null && converter.proxyHost.length() != 0 && converter.proxyPort != 0) {
            System.getProperties().setProperty("proxySet", "true");
            System.getProperties().setProperty("proxyHost", converter.proxyHost);
            System.getProperties().setProperty("proxyPort", "" + converter.proxyPort);
        }
        String address = (String)urlBox.getSelectedItem();
        if (address == null || address.length() <= 0)
            return;
        // A normalised address is inserted and selected so the box shows what is actually loaded;
        // that selection itself fires "comboBoxChanged" and so calls loadUrl again with the
        // normalised address.
        if (!address.startsWith("http://") && !address.startsWith("https://") && !address.startsWith("file:")) {
            address = "http://" + address;
            urlBox.insertItemAt(address, 0);
            urlBox.setSelectedIndex(0);
        }
        // After the normalisation above, this repeated check finds the scheme present and changes
        // nothing.
        if (address != null && address.length() > 0) {
            if (!address.startsWith("http://") && !address.startsWith("https://") && !address.startsWith("file:")) {
                address = "http://" + address;
                urlBox.insertItemAt(address, 0);
                urlBox.setSelectedIndex(0);
            }
            URL url = null;
            try {
                url = new URL(address);
            }
            catch (MalformedURLException malformedurlexception) {
                malformedurlexception.printStackTrace(System.err);
                // A malformed address is reported and the window stays as it was.
                return;
            }
            String fontsDir = null;
            // A blank or whitespace-only fonts directory is passed as null.
            if (converter.ttfFontsDir != null && converter.ttfFontsDir.trim().length() > 0)
                fontsDir = converter.ttfFontsDir;
            // Each load builds a fresh renderer, so nothing from the previous page carries over;
            // the font defaults and the debug flag come from the converter.
            renderer = new HtmlRenderer(url, fontsDir, converter.defaultSerifFont, converter.defaultSansSerifFont, converter.defaultMonospaceFont, false, null, null, converter.debugInfo, null, -1D);
            renderer.setAdobeMetrics(adobeMetrics);
            // The root view returned here is what updateScrollBar lays out to the view width and
            // what the page view paints.
            layoutResult = renderer.getRootView();
            // Replacing layoutResult and then laying it out before the repaint means the new page
            // is never painted at a stale width.
            updateScrollBar();
        }
    }

    /**
     * Shared by every PD4Converter; main must assign it before the first converter is built.
     */
    private static File propertiesFile;
    private JButton goButton;
    private JScrollBar scrollBar;
    /**
     * Null until the first successful load; painting and updateScrollBar skip their work while it
     * is null.
     */
    protected RootView layoutResult;
    /**
     * Package-visible so the options dialog and the hyperlink handler can reach it; its entries
     * double as the saved history.
     */
    JComboBox urlBox;
    private HtmlRenderer renderer;
    private JPanel scrollPanel;
    private JButton pdfButton;
    JPanel pageView;
    protected boolean ready;
    /**
     * The single settings object for this window; the options dialog mutates its fields directly
     * through the browser reference.
     */
    PD4Converter converter;
    /**
     * Pixels the page is shifted upwards when painted; ScrollListener writes it and the page
     * view's paintComponent reads it.
     */
    int scrollOffset;
    /**
     * Passed to each new renderer in loadUrl.
     */
    private boolean adobeMetrics;
    /**
     * Candidate viewer locations tried in order by the constructor; the first existing regular
     * file is used.
     */
    private String unixViewerPaths[];
    private String windowsViewerSuffixes[];
    private String windowsProgramDirs[];
    /**
     * Set to true by the options dialog when the rendering patch flag, the proxy host or the proxy
     * port changes.
     */
    protected boolean settingsChanged;

    {
        // Instance initialisers run before the constructor body, so the candidate arrays are ready
        // when the constructor searches them, and the null set here is replaced by the converter
        // it builds.
        ready = false;
        converter = null;
        scrollOffset = 0;
        adobeMetrics = false;
        unixViewerPaths = (new String[] {
            "/usr/bin/acroread", "/usr/local/bin/acroread", "/bin/acroread", "/sbin/acroread", "/usr/X11R6/bin/acroread"
        });
        windowsViewerSuffixes = (new String[] {
            "/Adobe/Acrobat 6.0/Reader/AcroRd32.exe", "/Adobe/Acrobat 5.0/Reader/AcroRd32.exe"
        });
        windowsProgramDirs = (new String[] {
            "C:/Program Files", "C:/Programme", "D:/Program Files", "D:/Programme"
        });
        settingsChanged = false;
    }

    /**
     * All settings for rendering and for the window. The initializer sets defaults, the
     * constructor overlays the properties file, renderPdf applies them to a PD4ML instance, and
     * saveProperties writes them back, so a field added here needs matching lines in all three.
     */
    public static class PD4Converter {
        /**
         * Backing store for the file. It also carries keys this class does not model, such as
         * history.N and window.width, and it is stored whole, so such keys survive a load and save
         * round trip.
         */
        Properties settings;
        protected File openLocalDir;
        protected File viewerDir;
        protected int windowHeight;
        protected int topInset;
        protected int leftInset;
        protected int rightInset;
        protected int bottomInset;
        protected String defaultSansSerifFont;
        protected String defaultSerifFont;
        protected String defaultMonospaceFont;
        protected String pageFormat;
        protected String insetUnits;
        protected boolean orientation;
        protected boolean renderingPatch;
        protected boolean renderingSplit;
        protected boolean interpolateImages;
        protected boolean adobeFontMetrics;
        protected String ttfFontsDir;
        protected boolean bookmarkDestinations;
        protected boolean bookmarkHeadings;
        protected boolean hyperlinks;
        protected boolean debugInfo;
        protected boolean tableBreaks;
        protected String  viewerExecutable;
        protected String viewerParams;
        protected String proxyHost;
        protected int proxyPort;
        protected String documentAuthor;
        protected String documentTitle;
        private boolean strongEncryption;
        private int permissionsMask;
        private String permissionsPassword;
        protected PD4PageMark header;
        protected PD4PageMark footer;
        protected int userSpaceWidth;
        protected boolean adjustToContent;

        {
            // On a non-legacy JVM the subclass enumerates keys in sorted order through keys(). The
            // defaults below are what a missing file or a missing key leaves in place; the three
            // default font names have no initializer and stay null unless the file sets them.
            settings = JvmInfo.isLegacyJvm() ? new Properties() : new Properties() {
                // enumerates keys in sorted order
                @Override
                public synchronized Enumeration<Object> keys() {
                    return Collections.enumeration(new TreeSet<Object>(super.keySet()));
                }
            };
            openLocalDir = null;
            viewerDir = null;
            windowHeight = 580;
            pageFormat = "A4";
            orientation = false;
            topInset = 10;
            leftInset = 10;
            rightInset = 10;
            bottomInset = 10;
            insetUnits = "mm";
            renderingPatch = true;
            renderingSplit = true;
            interpolateImages = false;
            adobeFontMetrics = true;
            ttfFontsDir = "";
            bookmarkDestinations = false;
            bookmarkHeadings = false;
            hyperlinks = true;
            debugInfo = false;
            tableBreaks = false;
            viewerExecutable = "acroread.exe";
            viewerParams = "";
            proxyHost = "";
            proxyPort = 0;
            documentAuthor = "";
            documentTitle = "";
            strongEncryption = false;
            permissionsMask = 0;
            permissionsPassword = null;
            header = new PD4PageMark();
            footer = new PD4PageMark();
            userSpaceWidth = 780;
            adjustToContent = false;
        }

        public PD4Converter() {
            loadSettings();
        }

        /**
         * Fills every field from settings, using the field's current value as the default for a
         * missing key. Boolean keys are true only for the text "true", case-insensitively; numeric
         * keys must hold integers, otherwise Integer.parseInt throws NumberFormatException out of
         * the constructor.
         */
        private void loadSettings() {
            // A missing or unreadable file is not an error: the IOException is swallowed and all
            // defaults stay.
            try {
                BufferedInputStream bufferedinputstream = new BufferedInputStream(new FileInputStream(propertiesFile));
                settings.load(bufferedinputstream);
                bufferedinputstream.close();
            }
            catch (IOException ioexception) { }
            topInset = Integer.parseInt(settings.getProperty("insets.top", "" + topInset));
            leftInset = Integer.parseInt(settings.getProperty("insets.left", "" + leftInset));
            rightInset = Integer.parseInt(settings.getProperty("insets.right", "" + rightInset));
            bottomInset = Integer.parseInt(settings.getProperty("insets.bottom", "" + bottomInset));
            insetUnits = settings.getProperty("insets.units", insetUnits);
            pageFormat = settings.getProperty("page.format", pageFormat);
            // orientation true means landscape; renderPdf then rotates the page size.
            orientation = "true".equalsIgnoreCase(settings.getProperty("page.orientation", "" + orientation));
            renderingPatch = "true".equalsIgnoreCase(settings.getProperty("rendering.patch", "" + renderingPatch));
            renderingSplit = "true".equalsIgnoreCase(settings.getProperty("rendering.split", "" + renderingSplit));
            interpolateImages = "true".equalsIgnoreCase(settings.getProperty("images.interpolate", "" + interpolateImages));
            adobeFontMetrics = "true".equalsIgnoreCase(settings.getProperty("adobe.font.metrics", "" + adobeFontMetrics));
            // No default applies, so a file without this key leaves the password null.
            permissionsPassword = settings.getProperty("permissions.password");
            permissionsMask = Integer.parseInt(settings.getProperty("permissions.mask", "0"));
            // Unlike the other flags, this one compares case-sensitively, so only lowercase "true"
            // enables strong encryption.
            strongEncryption = "true".equals(settings.getProperty("permissions.encryption.strong", "false"));
            ttfFontsDir = settings.getProperty("ttf.fonts.dir", ttfFontsDir);
            defaultSerifFont = settings.getProperty("ttf.fonts.default.serif", defaultSerifFont);
            defaultSansSerifFont = settings.getProperty("ttf.fonts.default.sansserif", defaultSansSerifFont);
            defaultMonospaceFont = settings.getProperty("ttf.fonts.default.monospace", defaultMonospaceFont);
            bookmarkDestinations = "true".equalsIgnoreCase(settings.getProperty("page.bookmarks.destinations", "" + bookmarkDestinations));
            bookmarkHeadings = "true".equalsIgnoreCase(settings.getProperty("page.bookmarks.headings", "" + bookmarkHeadings));
            hyperlinks = "true".equalsIgnoreCase(settings.getProperty("page.hyperlinks", "" + hyperlinks));
            debugInfo = "true".equalsIgnoreCase(settings.getProperty("debug.info.enable", "" + debugInfo));
            tableBreaks = "true".equalsIgnoreCase(settings.getProperty("table.breaks.enable", "" + tableBreaks));
            documentAuthor = settings.getProperty("document.author", documentAuthor);
            documentTitle = settings.getProperty("document.title", documentTitle);
            // saveProperties writes a null title as the text "null", and this line turns it back
            // into null, so an unset title survives a save and load.
            documentTitle = "null".equals(documentTitle) ? null : documentTitle;
            viewerParams = settings.getProperty("viewer.params", viewerParams);
            proxyHost = settings.getProperty("proxy.host", proxyHost);
            proxyPort = Integer.parseInt(settings.getProperty("proxy.port", "" + proxyPort));
            windowHeight = Integer.parseInt(settings.getProperty("window.height", "" + windowHeight));
            userSpaceWidth = Integer.parseInt(settings.getProperty("userSpace.width", "" + userSpaceWidth));
            adjustToContent = "true".equalsIgnoreCase(settings.getProperty("userSpace.adjustToContent", "" + adjustToContent));
            String dir = settings.getProperty("dir.openlocalfile");
            if (dir != null)
                openLocalDir = new File(dir);
            dir = settings.getProperty("dir.viewer");
            if (dir != null)
                viewerDir = new File(dir);
            // The page mark defaults act as fallbacks, so a missing footer key keeps whatever a
            // new PD4PageMark starts with.
            footer.setHtmlTemplate(settings.getProperty("footer.html.template", footer.getHtmlTemplate()));
            int footerFontSize = Integer.parseInt(settings.getProperty("footer.font.size", "" + footer.getFontSize()));
            int footerFontStyle = Integer.parseInt(settings.getProperty("footer.font.style", "" + footer.getFont().getStyle()));
            String footerFontFace = settings.getProperty("footer.font.face", "" + footer.getFont().getFontName());
            // The face, style and size are read separately and combined into one Font; a missing
            // face falls back to the current font's name.
            footer.setFont(new Font(footerFontFace, footerFontStyle, footerFontSize));
            footer.setAreaHeight(Integer.parseInt(settings.getProperty("footer.height", "" + footer.getAreaHeight())));
            footer.setInitialPageNumber(Integer.parseInt(settings.getProperty("footer.init.page.num", "" + footer.getInitialPageNumber())));
            footer.setPagesToSkip(Integer.parseInt(settings.getProperty("footer.pages.to.skip", "" + footer.getPagesToSkip())));
            footer.setPageNumberTemplate(settings.getProperty("footer.page.num.template", footer.getPageNumberTemplate()));
            footer.setTitleTemplate(settings.getProperty("footer.title.template", footer.getTitleTemplate()));
            // A template saved from null comes back as "null", and an empty one as ""; both are
            // turned back into null here.
            String footerPageNumTemplate = footer.getPageNumberTemplate();
            if ("null".equals(footerPageNumTemplate) || "".equals(footerPageNumTemplate))
                footer.setPageNumberTemplate(null);
            String footerTitleTemplate = footer.getTitleTemplate();
            if ("null".equals(footerTitleTemplate) || "".equals(footerTitleTemplate))
                footer.setTitleTemplate(null);
            // A missing or unreadable colour leaves the current colour, because any exception from
            // Color.decode is swallowed. The "#rrggbb" text that colorToHex writes decodes back.
            String footerColor = settings.getProperty("footer.color");
            try {
                Color color = Color.decode(footerColor);
                footer.setColor(color);
            }
            catch (Exception exception) { }
            // Alignment names map to the codes 0, 1 and 2, the same codes saveProperties turns
            // back into names; letter case and surrounding spaces are ignored, and an unknown name
            // keeps the current alignment.
            String footerPageNumAlign = settings.getProperty("footer.page.num.align");
            if (footerPageNumAlign != null) {
                footerPageNumAlign = footerPageNumAlign.toLowerCase().trim();
                if (footerPageNumAlign.equals("left"))
                    footer.setPageNumberAlignment(0);
                else
                if (footerPageNumAlign.equals("center"))
                    footer.setPageNumberAlignment(1);
                else
                if (footerPageNumAlign.equals("right"))
                    footer.setPageNumberAlignment(2);
            }
            String footerTitleAlign = settings.getProperty("footer.title.align");
            if (footerTitleAlign != null) {
                footerTitleAlign = footerTitleAlign.toLowerCase().trim();
                if (footerTitleAlign.equals("left"))
                    footer.setTitleAlignment(0);
                else
                if (footerTitleAlign.equals("center"))
                    footer.setTitleAlignment(1);
                else
                if (footerTitleAlign.equals("right"))
                    footer.setTitleAlignment(2);
            }
            // The header block mirrors the footer block above key for key, with the "header."
            // prefix.
            header.setHtmlTemplate(settings.getProperty("header.html.template", header.getHtmlTemplate()));
            int headerFontSize = Integer.parseInt(settings.getProperty("header.font.size", "" + header.getFontSize()));
            int headerFontStyle = Integer.parseInt(settings.getProperty("header.font.style", "" + header.getFont().getStyle()));
            String headerFontFace = settings.getProperty("header.font.face", "" + header.getFont().getFontName());
            header.setFont(new Font(headerFontFace, headerFontStyle, headerFontSize));
            header.setAreaHeight(Integer.parseInt(settings.getProperty("header.height", "" + header.getAreaHeight())));
            header.setInitialPageNumber(Integer.parseInt(settings.getProperty("header.init.page.num", "" + header.getInitialPageNumber())));
            header.setPagesToSkip(Integer.parseInt(settings.getProperty("header.pages.to.skip", "" + header.getPagesToSkip())));
            header.setPageNumberTemplate(settings.getProperty("header.page.num.template", header.getPageNumberTemplate()));
            header.setTitleTemplate(settings.getProperty("header.title.template", header.getTitleTemplate()));
            // As for the footer, the text "null" or an empty template means no template.
            String headerPageNumTemplate = header.getPageNumberTemplate();
            if ("null".equals(headerPageNumTemplate) || "".equals(headerPageNumTemplate))
                header.setPageNumberTemplate(null);
            String headerTitleTemplate = header.getTitleTemplate();
            if ("null".equals(headerTitleTemplate) || "".equals(headerTitleTemplate))
                header.setTitleTemplate(null);
            String headerColor = settings.getProperty("header.color");
            try {
                Color color1 = Color.decode(headerColor);
                header.setColor(color1);
            }
            catch (Exception exception1) { }
            String headerPageNumAlign = settings.getProperty("header.page.num.align");
            if (headerPageNumAlign != null) {
                headerPageNumAlign = headerPageNumAlign.toLowerCase().trim();
                if (headerPageNumAlign.equals("left"))
                    header.setPageNumberAlignment(0);
                else
                if (headerPageNumAlign.equals("center"))
                    header.setPageNumberAlignment(1);
                else
                if (headerPageNumAlign.equals("right"))
                    header.setPageNumberAlignment(2);
            }
            String headerTitleAlign = settings.getProperty("header.title.align");
            if (headerTitleAlign != null) {
                headerTitleAlign = headerTitleAlign.toLowerCase().trim();
                if (headerTitleAlign.equals("left"))
                    header.setTitleAlignment(0);
                else
                if (headerTitleAlign.equals("center"))
                    header.setTitleAlignment(1);
                else
                if (headerTitleAlign.equals("right"))
                    header.setTitleAlignment(2);
            }
            // watermark bounds are stored as "x,y,width,height"
            String headerBounds = settings.getProperty("header.watermark.bounds");
            // The rectangle stays null unless all four numbers parse. A missing key or a short
            // list such as "1,2,3" throws, the exception is swallowed, and no watermark is set.
            // Example: "10,20,100,50" gives Rectangle(10, 20, 100, 50).
            Rectangle rectangle = null;
            try {
                StringTokenizer stringtokenizer = new StringTokenizer(headerBounds, ",");
                int x = Integer.parseInt(stringtokenizer.nextToken());
                int y = Integer.parseInt(stringtokenizer.nextToken());
                int width = Integer.parseInt(stringtokenizer.nextToken());
                int height = Integer.parseInt(stringtokenizer.nextToken());
                rectangle = new Rectangle(x, y, width, height);
            }
            catch (Exception exception2) { }
            // The opacity defaults to 100 when unset, but only matters when both the URL and the
            // bounds are present.
            int headerOpacity = Integer.parseInt(settings.getProperty("header.watermark.opacity", "100"));
            String headerWatermarkUrl = settings.getProperty("header.watermark.url");
            if (headerWatermarkUrl != null && rectangle != null)
                header.setWatermark(headerWatermarkUrl, rectangle, headerOpacity);
            String footerBounds = settings.getProperty("footer.watermark.bounds");
            // Reset so that header bounds cannot be reused when the footer bounds are missing or
            // bad.
            rectangle = null;
            try {
                StringTokenizer stringtokenizer1 = new StringTokenizer(footerBounds, ",");
                int x = Integer.parseInt(stringtokenizer1.nextToken());
                int y = Integer.parseInt(stringtokenizer1.nextToken());
                int width = Integer.parseInt(stringtokenizer1.nextToken());
                int height = Integer.parseInt(stringtokenizer1.nextToken());
                rectangle = new Rectangle(x, y, width, height);
            }
            catch (Exception exception3) { }
            int footerOpacity = Integer.parseInt(settings.getProperty("footer.watermark.opacity", "100"));
            String footerWatermarkUrl = settings.getProperty("footer.watermark.url");
            if (footerWatermarkUrl != null && rectangle != null)
                footer.setWatermark(footerWatermarkUrl, rectangle, footerOpacity);
        }

        /**
         * Renders address into file using the current settings. IOExceptions from opening the file
         * or rendering reach the caller; page-size reflection errors are only printed, and
         * rendering continues with PD4ML's own page size.
         */
        private void renderPdf(String address, File file) throws IOException {
            // An empty address returns before the file is opened, so the target is neither created
            // nor truncated.
            if (address.length() <= 0)
                return;
            if (!address.startsWith("http://") && !address.startsWith("https://") && !address.startsWith("file:")) {
                address = "http://" + address;
            }
            // The output file is opened before anything else, so it is created or truncated even
            // when a later step fails.
            FileOutputStream fileoutputstream = new FileOutputStream(file);
            // The same JVM-wide proxy properties as in loadUrl, set only when both host and port
            // are present.
            if (proxyHost != null && proxyHost.length() != 0 && proxyPort != 0) {
                System.getProperties().setProperty("proxySet", "true");
                System.getProperties().setProperty("proxyHost", proxyHost);
                System.getProperties().setProperty("proxyPort", "" + proxyPort);
            }
            PD4ML pd4ml = new PD4ML();
            try {
                // the page format name is the name of a PD4Constants field
                Dimension dimension = (Dimension)PD4Constants.class.getField(pageFormat).get(pd4ml);
                pd4ml.setPageSize(orientation ? pd4ml.changePageOrientation(dimension) : dimension);
            }
            catch (SecurityException securityexception) {
                securityexception.printStackTrace(System.err);
            }
            catch (NoSuchFieldException nosuchfieldexception) {
                nosuchfieldexception.printStackTrace(System.err);
            }
            catch (IllegalArgumentException illegalargumentexception) {
                illegalargumentexception.printStackTrace(System.err);
            }
            catch (IllegalAccessException illegalaccessexception) {
                illegalaccessexception.printStackTrace(System.err);
            }
            // Exactly "mm" selects millimetres; any other unit string, such as "points" from the
            // options dialog, takes the plain inset call. The Insets order is top, left, bottom,
            // right.
            if (insetUnits.equals("mm"))
                pd4ml.setPageInsetsMM(new Insets(topInset, leftInset, bottomInset, rightInset));
            else
                pd4ml.setPageInsets(new Insets(topInset, leftInset, bottomInset, rightInset));
            pd4ml.setHtmlWidth(userSpaceWidth);
            // With adjustToContent set, PD4ML is asked to adjust the width given just above.
            if (adjustToContent)
                pd4ml.adjustHtmlWidth();
            pd4ml.enableImgSplit(renderingSplit);
            pd4ml.interpolateImages(interpolateImages);
            pd4ml.enableTableBreaks(tableBreaks);
            pd4ml.useTTF(ttfFontsDir, true);
            pd4ml.setDefaultTTFs(defaultSerifFont, defaultSansSerifFont, defaultMonospaceFont);
            pd4ml.setPageHeader(header);
            pd4ml.setPageFooter(footer);
            if (debugInfo)
                pd4ml.enableDebugInfo();
            if (bookmarkDestinations)
                pd4ml.generateOutlines(false);
            // Heading outlines take priority: when both flags are set a warning is printed and the
            // last call to generateOutlines wins.
            if (bookmarkHeadings) {
                if (bookmarkDestinations)
                    System.err.println("Warning: both page.bookmarks.destinations and page.bookmarks.headings "
                                       + "are set to true. Ignoring page.bookmarks.destinations");
                pd4ml.generateOutlines(true);
            }
            if (!hyperlinks)
                pd4ml.disableHyperlinks();
            // An empty title or author is not passed on, so the PDF gets no value for that field.
            if (documentTitle != null && documentTitle.length() > 0)
                pd4ml.setDocumentTitle(documentTitle);
            if (documentAuthor != null && documentAuthor.length() > 0)
                pd4ml.setAuthorName(documentAuthor);
            // Permissions apply when a non-blank password exists or any permission bit is set. A
            // blank password with a non-zero mask gets a fixed password string, and that string
            // stays in the field for later renders.
            if (permissionsPassword != null && permissionsPassword.trim().length() != 0 || permissionsMask != 0) {
                if (permissionsPassword == null || permissionsPassword.trim().length() == 0)
                    permissionsPassword = "empty";
                pd4ml.setPermissions(permissionsPassword, permissionsMask, strongEncryption);
            }
            // The finally closes the output stream whether render succeeds or throws, and any
            // exception still propagates.
            try {
                pd4ml.render(address, fileoutputstream);
            }
            finally {
                fileoutputstream.close();
            }
        }

        /**
         * Copies every modelled field into settings, records the window size and the given layout
         * width, and stores the whole Properties to propertiesFile. A write failure is swallowed,
         * so a failed save leaves no trace. String fields written directly must not be null,
         * because Properties rejects null values.
         */
        public void saveProperties(Dimension dimension, int htmlWidth) {
            settings.setProperty("insets.top", "" + topInset);
            settings.setProperty("insets.left", "" + leftInset);
            settings.setProperty("insets.right", "" + rightInset);
            settings.setProperty("insets.bottom", "" + bottomInset);
            settings.setProperty("insets.units", insetUnits);
            settings.setProperty("page.format", pageFormat);
            settings.setProperty("page.orientation", orientation + "");
            settings.setProperty("rendering.patch", renderingPatch + "");
            settings.setProperty("rendering.split", renderingSplit + "");
            settings.setProperty("images.interpolate", interpolateImages + "");
            settings.setProperty("adobe.font.metrics", adobeFontMetrics + "");
            settings.setProperty("ttf.fonts.dir", ttfFontsDir);
            // Unset default fonts are written as empty strings, so they reload as "" and not as
            // null.
            settings.setProperty("ttf.fonts.default.serif", defaultSerifFont == null ? "" : defaultSerifFont);
            settings.setProperty("ttf.fonts.default.sansserif", defaultSansSerifFont == null ? "" : defaultSansSerifFont);
            settings.setProperty("ttf.fonts.default.monospace", defaultMonospaceFont == null ? "" : defaultMonospaceFont);
            settings.setProperty("page.bookmarks.destinations", bookmarkDestinations + "");
            settings.setProperty("page.bookmarks.headings", bookmarkHeadings + "");
            settings.setProperty("page.hyperlinks", hyperlinks + "");
            settings.setProperty("debug.info.enable", debugInfo + "");
            settings.setProperty("table.breaks.enable", tableBreaks + "");
            settings.setProperty("viewer.executeble", viewerExecutable);
            settings.setProperty("viewer.params", viewerParams);
            settings.setProperty("proxy.host", proxyHost);
            settings.setProperty("proxy.port", proxyPort + "");
            settings.setProperty("document.author", documentAuthor);
            // A null title becomes the text "null", which loadSettings maps back to null.
            settings.setProperty("document.title", documentTitle + "");
            settings.setProperty("header.font.style", header.getFont().getStyle() + "");
            settings.setProperty("header.font.face", header.getFont().getFontName());
            settings.setProperty("header.font.size", header.getFontSize() + "");
            settings.setProperty("header.height", header.getAreaHeight() + "");
            // Colours are written as "#rrggbb", the form Color.decode reads back in loadSettings.
            settings.setProperty("header.color", PD4Browser.colorToHex(header.getColor()) + "");
            settings.setProperty("header.init.page.num", header.getInitialPageNumber() + "");
            String align = "";
            // Codes 0, 1 and 2 become left, center and right; any other code is saved as "", which
            // loadSettings ignores, keeping the default.
            switch (header.getPageNumberAlignment()) {
            case 0:
                align = "left";
                break;

            case 1:
                align = "center";
                break;

            case 2:
                align = "right";
                break;
            }
            settings.setProperty("header.page.num.align", align + "");
            // A null template is written as "null", which loadSettings turns back into null.
            settings.setProperty("header.page.num.template", header.getPageNumberTemplate() + "");
            settings.setProperty("header.pages.to.skip", header.getPagesToSkip() + "");
            align = "";
            switch (header.getTitleAlignment()) {
            case 0:
                align = "left";
                break;

            case 1:
                align = "center";
                break;

            case 2:
                align = "right";
                break;
            }
            settings.setProperty("header.title.align", align + "");
            settings.setProperty("header.title.template", header.getTitleTemplate() + "");
            settings.setProperty("footer.font.style", footer.getFont().getStyle() + "");
            settings.setProperty("footer.font.face", footer.getFont().getFontName());
            settings.setProperty("footer.font.size", footer.getFontSize() + "");
            settings.setProperty("footer.height", footer.getAreaHeight() + "");
            settings.setProperty("footer.color", PD4Browser.colorToHex(footer.getColor()) + "");
            settings.setProperty("footer.init.page.num", footer.getInitialPageNumber() + "");
            align = "";
            switch (footer.getPageNumberAlignment()) {
            case 0:
                align = "left";
                break;

            case 1:
                align = "center";
                break;

            case 2:
                align = "right";
                break;
            }
            settings.setProperty("footer.page.num.align", align + "");
            settings.setProperty("footer.page.num.template", footer.getPageNumberTemplate() + "");
            settings.setProperty("footer.pages.to.skip", footer.getPagesToSkip() + "");
            align = "";
            switch (footer.getTitleAlignment()) {
            case 0:
                align = "left";
                break;

            case 1:
                align = "center";
                break;

            case 2:
                align = "right";
                break;
            }
            settings.setProperty("footer.title.align", align + "");
            settings.setProperty("footer.title.template", footer.getTitleTemplate() + "");
            // Watermark keys are written only when bounds and a non-blank URL both exist;
            // otherwise any watermark keys already in settings stay as they were loaded.
            Rectangle rectangle = header.getWatermarkBounds();
            String value = header.getWatermarkUrl();
            // Bounds are saved as whole numbers in the "x,y,width,height" form that loadSettings
            // parses.
            if (rectangle != null && value != null && value.trim().length() > 0) {
                settings.setProperty("header.watermark.bounds", (int)rectangle.getX() + "," + (int)rectangle.getY() + ","
                                     + (int)rectangle.getWidth() + "," + (int)rectangle.getHeight());
                settings.setProperty("header.watermark.opacity", header.getWatermarkOpacity() + "");
                settings.setProperty("header.watermark.url", value);
            }
            rectangle = footer.getWatermarkBounds();
            value = footer.getWatermarkUrl();
            if (rectangle != null && value != null && value.trim().length() > 0) {
                settings.setProperty("footer.watermark.bounds", (int)rectangle.getX() + "," + (int)rectangle.getY() + ","
                                     + (int)rectangle.getWidth() + "," + (int)rectangle.getHeight());
                settings.setProperty("footer.watermark.opacity", footer.getWatermarkOpacity() + "");
                settings.setProperty("footer.watermark.url", value);
            }
            // HTML templates are saved only when non-blank, so clearing one does not remove a
            // value already in settings.
            value = header.getHtmlTemplate();
            if (value != null && value.trim().length() > 0)
                settings.setProperty("header.html.template", value);
            value = footer.getHtmlTemplate();
            if (value != null && value.trim().length() > 0)
                settings.setProperty("footer.html.template", value);
            // window.width is stored for completeness; loadSettings reads only window.height and
            // userSpace.width.
            settings.setProperty("window.width", dimension.width + "");
            settings.setProperty("window.height", dimension.height + "");
            // The layout width comes from the caller, not from userSpaceWidth, so exitApplication
            // can save the page view's actual width.
            settings.setProperty("userSpace.width", htmlWidth + "");
            settings.setProperty("userSpace.adjustToContent", adjustToContent + "");
            // The remembered chooser directories are saved as absolute paths, and only once a
            // chooser has set them.
            if (openLocalDir != null)
                settings.setProperty("dir.openlocalfile", openLocalDir.getAbsolutePath());
            if (viewerDir != null)
                settings.setProperty("dir.viewer", viewerDir.getAbsolutePath());
            try {
                BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(propertiesFile));
                settings.store(bufferedoutputstream, "");
                bufferedoutputstream.close();
            }
            catch (IOException ioexception) { }
        }
    }

    /**
     * Chooser filter for local HTML files: accepts directories, so the user can navigate, and
     * files whose extension is html or htm in any letter case.
     */
    public static class HtmlFilter extends FileFilter {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory())
                return true;
            // Example: "Page.HTML" yields "html" and is accepted; "notes.txt" yields "txt" and is
            // rejected.
            String extension = getExtension(file);
            if (extension != null) {
                if (extension.equals("html"))
                    return true;
                return extension.equals("htm");
            } else {
                return false;
            }
        }

        /**
         * Returns the lowercase text after the last dot, or null when there is no dot, the dot is
         * the first character (".htm") or the dot is the last character ("a.").
         */
        private String getExtension(File file) {
            String name = file.getName();
            int i = name.lastIndexOf('.');
            if (i > 0 && i < name.length() - 1)
                return name.substring(i + 1).toLowerCase();
            else
                return null;
        }

        @Override
        public String getDescription() {
            return "Just HTMLs";
        }

        private final PD4Browser browser;

        public HtmlFilter(PD4Browser browser) {
            this.browser = browser;
        }
    }

    /**
     * Modal-less About dialog showing a fixed image; clicking the image or pressing OK disposes
     * it.
     */
    public static class PD4BrowserAbout extends JDialog {
        public PD4BrowserAbout(PD4Browser browser) {
            this.browser = browser;
            setTitle("About PD4ML Browser / Converter");
            initGUI();
        }

        /**
         * Builds the dialog: the image panel fills the centre and an OK button sits in a
         * right-aligned strip at the bottom. Any exception while building is printed and the
         * dialog keeps what was built so far.
         */
        public void initGUI() {
            try {
                PD4Panel pd4panel = new PD4Panel(browser, "/resources/dialogs/about.gif");
                pd4panel.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent event) {
                        dispose();
                    }
                });
                BorderLayout borderlayout = new BorderLayout();
                getContentPane().setLayout(borderlayout);
                borderlayout.setHgap(0);
                borderlayout.setVgap(0);
                setSize(new Dimension(400, 300));
                JPanel jpanel = new JPanel();
                FlowLayout flowlayout = new FlowLayout();
                // 2 is FlowLayout.RIGHT, which puts the OK button at the right edge.
                flowlayout.setAlignment(2);
                jpanel.setLayout(flowlayout);
                JButton jbutton = new JButton(" OK ");
                jbutton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        dispose();
                    }
                });
                jpanel.add(jbutton);
                getContentPane().add(pd4panel);
                getContentPane().add("South", jpanel);
            }
            catch (Exception exception) {
                exception.printStackTrace(System.err);
            }
        }

        final PD4Browser browser;
    }

    /**
     * Options dialog with six tabs whose controls are placed at absolute positions over background
     * images. Apply copies the controls into the browser's shared converter, OK applies and
     * closes, Cancel closes without copying. The changes reach the properties file only when
     * saveProperties runs, normally on exit.
     */
    public static class PD4BrowserOptions extends JDialog {
        /**
         * Creates every control before calling loadOptions at the end, since loadOptions fills all
         * of them and would fail on any control still null.
         */
        public void initGUI() {
            try {
                JTabbedPane jtabbedpane = new JTabbedPane();
                PD4Panel pd4panel = new PD4Panel(browser, "/resources/dialogs/options1.gif");
                // A null layout makes the setBounds calls below take effect, positioning each
                // control over its label in the background image.
                pd4panel.setLayout(null);
                // The format names must match PD4Constants field names exactly, because renderPdf
                // reads the page size by reflection from the chosen name.
                pageFormatBox = new JComboBox();
                pageFormatBox.setBounds(29, 32, 120, 21);
                pageFormatBox.addItem("A10");
                pageFormatBox.addItem("A9");
                pageFormatBox.addItem("A8");
                pageFormatBox.addItem("A7");
                pageFormatBox.addItem("A6");
                pageFormatBox.addItem("A5");
                pageFormatBox.addItem("A4");
                pageFormatBox.addItem("A3");
                pageFormatBox.addItem("A2");
                pageFormatBox.addItem("A1");
                pageFormatBox.addItem("A0");
                pageFormatBox.addItem("ISOB5");
                pageFormatBox.addItem("ISOB4");
                pageFormatBox.addItem("ISOB3");
                pageFormatBox.addItem("ISOB2");
                pageFormatBox.addItem("ISOB1");
                pageFormatBox.addItem("ISOB0");
                pageFormatBox.addItem("HALFLETTER");
                pageFormatBox.addItem("LETTER");
                pageFormatBox.addItem("TABLOID");
                pageFormatBox.addItem("LEDGER");
                pageFormatBox.addItem("NOTE");
                pageFormatBox.addItem("LEGAL");
                // Only a starting selection; loadOptions replaces it with the saved format. A
                // saved name missing from this non-editable list leaves "A4" selected.
                pageFormatBox.setSelectedItem("A4");
                pd4panel.add(pageFormatBox);
                landscapeBox = new JCheckBox("");
                landscapeBox.setOpaque(false);
                landscapeBox.setBounds(23, 93, 150, 20);
                pd4panel.add(landscapeBox);
                topInsetField = new JTextField();
                topInsetField.setBounds(282, 32, 30, 20);
                pd4panel.add(topInsetField);
                leftInsetField = new JTextField();
                leftInsetField.setBounds(282, 57, 30, 20);
                pd4panel.add(leftInsetField);
                rightInsetField = new JTextField();
                rightInsetField.setBounds(282, 81, 30, 20);
                pd4panel.add(rightInsetField);
                bottomInsetField = new JTextField();
                bottomInsetField.setBounds(282, 105, 30, 20);
                pd4panel.add(bottomInsetField);
                insetUnitsBox = new JComboBox();
                insetUnitsBox.setBounds(212, 137, 99, 21);
                insetUnitsBox.addItem("mm");
                insetUnitsBox.addItem("points");
                insetUnitsBox.setSelectedIndex(0);
                pd4panel.add(insetUnitsBox);
                // The rendering tab's two boxes edit renderingPatch and renderingSplit.
                PD4Panel pd4panel1 = new PD4Panel(browser, "/resources/dialogs/options2.gif");
                pd4panel1.setLayout(null);
                patchBox = new JCheckBox("");
                patchBox.setOpaque(false);
                patchBox.setBounds(21, 26, 150, 20);
                pd4panel1.add(patchBox);
                splitBox = new JCheckBox("");
                splitBox.setOpaque(false);
                splitBox.setBounds(21, 46, 150, 20);
                pd4panel1.add(splitBox);
                PD4Panel pd4panel2 = new PD4Panel(browser, "/resources/dialogs/options3.gif");
                pd4panel2.setLayout(null);
                viewerExecField = new JTextField();
                viewerExecField.setBounds(93, 30, 150, 20);
                pd4panel2.add(viewerExecField);
                viewerParamsField = new JTextField();
                viewerParamsField.setBounds(93, 55, 150, 20);
                pd4panel2.add(viewerParamsField);
                JButton jbutton = new JButton("Browse...");
                // Browse updates the converter directly and then mirrors the result into the
                // field; Apply later copies the field back, so a cancelled browse keeps the old
                // text.
                jbutton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        browser.browseForViewer();
                        viewerExecField.setText(browser.converter.viewerExecutable);
                    }
                });
                jbutton.setBounds(252, 28, 80, 22);
                pd4panel2.add(jbutton);
                PD4Panel pd4panel3 = new PD4Panel(browser, "/resources/dialogs/options4.gif");
                pd4panel3.setLayout(null);
                proxyHostField = new JTextField();
                proxyHostField.setBounds(93, 30, 95, 20);
                pd4panel3.add(proxyHostField);
                proxyPortField = new JTextField();
                proxyPortField.setBounds(93, 55, 45, 20);
                pd4panel3.add(proxyPortField);
                PD4Panel pd4panel4 = new PD4Panel(browser, "/resources/dialogs/options5.gif");
                pd4panel4.setLayout(null);
                headerHeightField = new JTextField();
                headerHeightField.setBounds(153, 30, 30, 20);
                pd4panel4.add(headerHeightField);
                headerSkipField = new JTextField();
                headerSkipField.setBounds(153, 55, 30, 20);
                pd4panel4.add(headerSkipField);
                headerFontSizeField = new JTextField();
                headerFontSizeField.setBounds(292, 30, 30, 20);
                pd4panel4.add(headerFontSizeField);
                headerColorField = new JTextField();
                headerColorField.setBounds(292, 55, 75, 20);
                pd4panel4.add(headerColorField);
                headerTitleField = new JTextField();
                headerTitleField.setBounds(153, 115, 215, 20);
                pd4panel4.add(headerTitleField);
                headerTitleAlignBox = new JComboBox();
                headerTitleAlignBox.setBounds(153, 140, 55, 21);
                headerTitleAlignBox.addItem("left");
                headerTitleAlignBox.addItem("center");
                headerTitleAlignBox.addItem("right");
                headerTitleAlignBox.setSelectedIndex(0);
                pd4panel4.add(headerTitleAlignBox);
                headerPageNumField = new JTextField();
                headerPageNumField.setBounds(153, 200, 215, 20);
                pd4panel4.add(headerPageNumField);
                headerPageAlignBox = new JComboBox();
                headerPageAlignBox.setBounds(153, 225, 55, 21);
                headerPageAlignBox.addItem("left");
                headerPageAlignBox.addItem("center");
                headerPageAlignBox.addItem("right");
                headerPageAlignBox.setSelectedIndex(0);
                pd4panel4.add(headerPageAlignBox);
                headerInitPageField = new JTextField();
                headerInitPageField.setBounds(338, 225, 30, 20);
                pd4panel4.add(headerInitPageField);
                // The footer tab reuses the header's background image, and its controls sit at the
                // same positions as on the header tab.
                PD4Panel pd4panel5 = new PD4Panel(browser, "/resources/dialogs/options5.gif");
                pd4panel5.setLayout(null);
                footerHeightField = new JTextField();
                footerHeightField.setBounds(153, 30, 30, 20);
                pd4panel5.add(footerHeightField);
                footerSkipField = new JTextField();
                footerSkipField.setBounds(153, 55, 30, 20);
                pd4panel5.add(footerSkipField);
                footerFontSizeField = new JTextField();
                footerFontSizeField.setBounds(292, 30, 30, 20);
                pd4panel5.add(footerFontSizeField);
                footerColorField = new JTextField();
                footerColorField.setBounds(292, 55, 75, 20);
                pd4panel5.add(footerColorField);
                footerTitleField = new JTextField();
                footerTitleField.setBounds(153, 115, 215, 20);
                pd4panel5.add(footerTitleField);
                footerTitleAlignBox = new JComboBox();
                footerTitleAlignBox.setBounds(153, 140, 55, 21);
                footerTitleAlignBox.addItem("left");
                footerTitleAlignBox.addItem("center");
                footerTitleAlignBox.addItem("right");
                footerTitleAlignBox.setSelectedIndex(0);
                pd4panel5.add(footerTitleAlignBox);
                footerPageNumField = new JTextField();
                footerPageNumField.setBounds(153, 200, 215, 20);
                pd4panel5.add(footerPageNumField);
                footerPageAlignBox = new JComboBox();
                footerPageAlignBox.setBounds(153, 225, 55, 21);
                footerPageAlignBox.addItem("left");
                footerPageAlignBox.addItem("center");
                footerPageAlignBox.addItem("right");
                footerPageAlignBox.setSelectedIndex(0);
                pd4panel5.add(footerPageAlignBox);
                footerInitPageField = new JTextField();
                footerInitPageField.setBounds(338, 225, 30, 20);
                pd4panel5.add(footerInitPageField);
                // Tab order: page format, rendering, viewer, connection, header, footer.
                jtabbedpane.addTab("Page Format", pd4panel);
                jtabbedpane.addTab("Rendering", pd4panel1);
                jtabbedpane.addTab("PDF Viewer", pd4panel2);
                jtabbedpane.addTab("Connection", pd4panel3);
                jtabbedpane.addTab("Header", pd4panel4);
                jtabbedpane.addTab("Footer", pd4panel5);
                BorderLayout borderlayout = new BorderLayout();
                getContentPane().setLayout(borderlayout);
                borderlayout.setHgap(0);
                borderlayout.setVgap(0);
                setSize(new Dimension(500, 400));
                JPanel jpanel = new JPanel();
                FlowLayout flowlayout = new FlowLayout();
                flowlayout.setAlignment(2);
                jpanel.setLayout(flowlayout);
                JButton jbutton1 = new JButton("Apply");
                jbutton1.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        applyOptions();
                    }
                });
                jpanel.add(jbutton1);
                JButton jbutton2 = new JButton(" OK ");
                jbutton2.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        applyOptions();
                        dispose();
                    }
                });
                jpanel.add(jbutton2);
                JButton jbutton3 = new JButton("Cancel");
                jbutton3.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        dispose();
                    }
                });
                jpanel.add(jbutton3);
                getContentPane().add(jtabbedpane);
                getContentPane().add("South", jpanel);
                // Called last, after every control exists, so each field shows the converter's
                // current value when the dialog opens.
                loadOptions();
            }
            catch (Exception exception) {
                exception.printStackTrace(System.err);
            }
        }

        /**
         * Opens a second, independent options dialog for the same browser; this dialog's controls
         * are not involved.
         */
        public void showGUI() {
            try {
                PD4BrowserOptions pd4browseroptions = new PD4BrowserOptions(browser);
                pd4browseroptions.setVisible(true);
            }
            catch (Exception exception) {
                exception.printStackTrace(System.err);
            }
        }

        /**
         * Copies the controls into the shared converter. Bad input is either replaced with a
         * default (insets, port) or ignored (header and footer numbers, colours), and never stops
         * the other fields from applying.
         */
        protected void applyOptions() {
            // A null selection keeps the current page format.
            if (pageFormatBox.getSelectedItem() != null)
                browser.converter.pageFormat = pageFormatBox.getSelectedItem().toString();
            browser.converter.orientation = landscapeBox.isSelected();
            // A negative inset is made positive and unparsable text resets the inset to 10 and
            // writes "10" back into the field. Example: "-5" becomes 5.
            try {
                browser.converter.topInset = Integer.parseInt(topInsetField.getText());
                if (browser.converter.topInset < 0)
                    browser.converter.topInset = -browser.converter.topInset;
            }
            catch (NumberFormatException numberformatexception) {
                browser.converter.topInset = 10;
                topInsetField.setText("10");
            }
            try {
                browser.converter.leftInset = Integer.parseInt(leftInsetField.getText());
                if (browser.converter.leftInset < 0)
                    browser.converter.leftInset = -browser.converter.leftInset;
            }
            catch (NumberFormatException numberformatexception1) {
                browser.converter.leftInset = 10;
                leftInsetField.setText("10");
            }
            try {
                browser.converter.rightInset = Integer.parseInt(rightInsetField.getText());
                if (browser.converter.rightInset < 0)
                    browser.converter.rightInset = -browser.converter.rightInset;
            }
            catch (NumberFormatException numberformatexception2) {
                browser.converter.rightInset = 10;
                rightInsetField.setText("10");
            }
            try {
                browser.converter.bottomInset = Integer.parseInt(bottomInsetField.getText());
                if (browser.converter.bottomInset < 0)
                    browser.converter.bottomInset = -browser.converter.bottomInset;
            }
            catch (NumberFormatException numberformatexception3) {
                browser.converter.bottomInset = 10;
                bottomInsetField.setText("10");
            }
            if (insetUnitsBox.getSelectedItem() != null)
                browser.converter.insetUnits = insetUnitsBox.getSelectedItem().toString();
            // Only a real change of the patch flag marks settingsChanged; setting the same value
            // again leaves the flag alone.
            if (browser.converter.renderingPatch != patchBox.isSelected()) {
                browser.settingsChanged = true;
                browser.converter.renderingPatch = patchBox.isSelected();
            }
            browser.converter.renderingSplit = splitBox.isSelected();
            // The viewer path and parameters are copied verbatim, even when empty; openPdf checks
            // the path only when it launches the viewer.
            browser.converter.viewerExecutable = viewerExecField.getText();
            browser.converter.viewerParams = viewerParamsField.getText();
            // As with the patch flag, only a changed host marks settingsChanged.
            if (!proxyHostField.getText().equals(browser.converter.proxyHost)) {
                browser.settingsChanged = true;
                browser.converter.proxyHost = proxyHostField.getText();
            }
            // The old port is kept so settingsChanged is set only when the parsed value differs;
            // unparsable text gives port 0, which loadUrl and renderPdf treat as no proxy.
            int oldPort = browser.converter.proxyPort;
            try {
                browser.converter.proxyPort = Integer.parseInt(proxyPortField.getText());
                if (browser.converter.proxyPort < 0)
                    browser.converter.proxyPort = -browser.converter.proxyPort;
            }
            catch (NumberFormatException numberformatexception4) {
                browser.converter.proxyPort = 0;
                proxyPortField.setText("0");
            }
            if (oldPort != browser.converter.proxyPort)
                browser.settingsChanged = true;
            // Negative or unparsable numbers for height, pages to skip and first page number are
            // ignored and keep the current value; font size must be greater than zero.
            try {
                int value = Integer.parseInt(headerHeightField.getText());
                if (value >= 0)
                    browser.converter.header.setAreaHeight(value);
            }
            catch (NumberFormatException numberformatexception5) { }
            try {
                int value = Integer.parseInt(headerSkipField.getText());
                if (value >= 0)
                    browser.converter.header.setPagesToSkip(value);
            }
            catch (NumberFormatException numberformatexception6) { }
            try {
                int value = Integer.parseInt(headerFontSizeField.getText());
                if (value > 0)
                    browser.converter.header.setFontSize(value);
            }
            catch (NumberFormatException numberformatexception7) { }
            // Any text Color.decode accepts works, e.g. "#ff0800" or "0xff0800"; anything else is
            // ignored.
            try {
                Color color = Color.decode(headerColorField.getText());
                browser.converter.header.setColor(color);
            }
            catch (Exception exception) { }
            // templates are edited with "\n" written as a literal backslash-n
            String headerTitle = headerTitleField.getText();
            // An empty field clears the template to null; otherwise each typed backslash-n becomes
            // a real newline, the reverse of what loadOptions does.
            headerTitle = headerTitle.length() != 0 ? PD4Browser.replaceAll(headerTitle, "\\n", "\n") : ((String) (null));
            browser.converter.header.setTitleTemplate(headerTitle);
            // The selected index is stored as the alignment code, which holds because the items
            // were added as left, center and right, matching codes 0, 1 and 2.
            if (headerTitleAlignBox.getSelectedItem() != null)
                browser.converter.header.setTitleAlignment(headerTitleAlignBox.getSelectedIndex());
            String headerPageNum = headerPageNumField.getText();
            headerPageNum = headerPageNum.length() != 0 ? PD4Browser.replaceAll(headerPageNum, "\\n", "\n") : ((String) (null));
            browser.converter.header.setPageNumberTemplate(headerPageNum);
            if (headerPageAlignBox.getSelectedItem() != null)
                browser.converter.header.setPageNumberAlignment(headerPageAlignBox.getSelectedIndex());
            // Zero is accepted as a first page number here, while the font size check above
            // requires at least 1.
            try {
                int value = Integer.parseInt(headerInitPageField.getText());
                if (value >= 0)
                    browser.converter.header.setInitialPageNumber(value);
            }
            catch (NumberFormatException numberformatexception8) { }
            try {
                int value = Integer.parseInt(footerHeightField.getText());
                if (value >= 0)
                    browser.converter.footer.setAreaHeight(value);
            }
            catch (NumberFormatException numberformatexception9) { }
            try {
                int value = Integer.parseInt(footerSkipField.getText());
                if (value >= 0)
                    browser.converter.footer.setPagesToSkip(value);
            }
            catch (NumberFormatException numberformatexception10) { }
            try {
                int value = Integer.parseInt(footerFontSizeField.getText());
                if (value > 0)
                    browser.converter.footer.setFontSize(value);
            }
            catch (NumberFormatException numberformatexception11) { }
            try {
                Color color1 = Color.decode(footerColorField.getText());
                browser.converter.footer.setColor(color1);
            }
            catch (Exception exception1) { }
            String footerTitle = footerTitleField.getText();
            footerTitle = footerTitle.length() != 0 ? PD4Browser.replaceAll(footerTitle, "\\n", "\n") : ((String) (null));
            browser.converter.footer.setTitleTemplate(footerTitle);
            if (footerTitleAlignBox.getSelectedItem() != null)
                browser.converter.footer.setTitleAlignment(footerTitleAlignBox.getSelectedIndex());
            String footerPageNum = footerPageNumField.getText();
            footerPageNum = footerPageNum.length() != 0 ? PD4Browser.replaceAll(footerPageNum, "\\n", "\n") : ((String) (null));
            browser.converter.footer.setPageNumberTemplate(footerPageNum);
            if (footerPageAlignBox.getSelectedItem() != null)
                browser.converter.footer.setPageNumberAlignment(footerPageAlignBox.getSelectedIndex());
            try {
                int value = Integer.parseInt(footerInitPageField.getText());
                if (value >= 0)
                    browser.converter.footer.setInitialPageNumber(value);
            }
            catch (NumberFormatException numberformatexception12) { }
        }

        /**
         * Shows the converter's current values in the controls; the reverse of applyOptions.
         */
        protected void loadOptions() {
            // A saved format that is not in the list leaves the current selection, because the box
            // is not editable.
            pageFormatBox.setSelectedItem(browser.converter.pageFormat);
            landscapeBox.setSelected(browser.converter.orientation);
            topInsetField.setText(browser.converter.topInset + "");
            leftInsetField.setText(browser.converter.leftInset + "");
            rightInsetField.setText(browser.converter.rightInset + "");
            bottomInsetField.setText(browser.converter.bottomInset + "");
            insetUnitsBox.setSelectedItem(browser.converter.insetUnits);
            patchBox.setSelected(browser.converter.renderingPatch);
            splitBox.setSelected(browser.converter.renderingSplit);
            viewerExecField.setText(browser.converter.viewerExecutable);
            viewerParamsField.setText(browser.converter.viewerParams);
            proxyHostField.setText(browser.converter.proxyHost);
            proxyPortField.setText(browser.converter.proxyPort + "");
            headerHeightField.setText(browser.converter.header.getAreaHeight() + "");
            headerSkipField.setText(browser.converter.header.getPagesToSkip() + "");
            headerFontSizeField.setText(browser.converter.header.getFontSize() + "");
            headerColorField.setText(PD4Browser.colorToHex(browser.converter.header.getColor()));
            // Newlines are shown as backslash-n so a multi-line template fits a one-line field. A
            // null template gives null, and setText(null) leaves the field empty, which
            // applyOptions maps back to null.
            headerTitleField.setText(PD4Browser.replaceAll(browser.converter.header.getTitleTemplate(), "\n", "\\n"));
            String headerTitleAlign = "";
            // An alignment code outside 0 to 2 gives "", which is not an item, so the box keeps
            // index 0 from initGUI.
            switch (browser.converter.header.getTitleAlignment()) {
            case 0:
                headerTitleAlign = "left";
                break;

            case 1:
                headerTitleAlign = "center";
                break;

            case 2:
                headerTitleAlign = "right";
                break;
            }
            headerTitleAlignBox.setSelectedItem(headerTitleAlign);
            headerPageNumField.setText(PD4Browser.replaceAll(browser.converter.header.getPageNumberTemplate(), "\n", "\\n"));
            String headerPageAlign = "";
            switch (browser.converter.header.getPageNumberAlignment()) {
            case 0:
                headerPageAlign = "left";
                break;

            case 1:
                headerPageAlign = "center";
                break;

            case 2:
                headerPageAlign = "right";
                break;
            }
            headerPageAlignBox.setSelectedItem(headerPageAlign);
            headerInitPageField.setText(browser.converter.header.getInitialPageNumber() + "");
            footerHeightField.setText(browser.converter.footer.getAreaHeight() + "");
            footerSkipField.setText(browser.converter.footer.getPagesToSkip() + "");
            footerFontSizeField.setText(browser.converter.footer.getFontSize() + "");
            footerColorField.setText(PD4Browser.colorToHex(browser.converter.footer.getColor()));
            footerTitleField.setText(PD4Browser.replaceAll(browser.converter.footer.getTitleTemplate(), "\n", "\\n"));
            String footerTitleAlign = "";
            switch (browser.converter.footer.getTitleAlignment()) {
            case 0:
                footerTitleAlign = "left";
                break;

            case 1:
                footerTitleAlign = "center";
                break;

            case 2:
                footerTitleAlign = "right";
                break;
            }
            footerTitleAlignBox.setSelectedItem(footerTitleAlign);
            footerPageNumField.setText(PD4Browser.replaceAll(browser.converter.footer.getPageNumberTemplate(), "\n", "\\n"));
            String footerPageAlign = "";
            switch (browser.converter.footer.getPageNumberAlignment()) {
            case 0:
                footerPageAlign = "left";
                break;

            case 1:
                footerPageAlign = "center";
                break;

            case 2:
                footerPageAlign = "right";
                break;
            }
            footerPageAlignBox.setSelectedItem(footerPageAlign);
            footerInitPageField.setText(browser.converter.footer.getInitialPageNumber() + "");
        }

        /**
         * Stores the browser first, because initGUI reads browser.converter through loadOptions,
         * then builds and fills the dialog.
         */
        public PD4BrowserOptions(PD4Browser browser) {
            this.browser = browser;
            viewerExecField = null;
            pageFormatBox = null;
            landscapeBox = null;
            topInsetField = null;
            leftInsetField = null;
            rightInsetField = null;
            bottomInsetField = null;
            insetUnitsBox = null;
            patchBox = null;
            splitBox = null;
            viewerParamsField = null;
            proxyHostField = null;
            proxyPortField = null;
            headerHeightField = null;
            headerFontSizeField = null;
            headerSkipField = null;
            headerColorField = null;
            headerTitleField = null;
            headerTitleAlignBox = null;
            headerPageNumField = null;
            headerPageAlignBox = null;
            headerInitPageField = null;
            footerHeightField = null;
            footerSkipField = null;
            footerFontSizeField = null;
            footerColorField = null;
            footerTitleField = null;
            footerTitleAlignBox = null;
            footerPageNumField = null;
            footerPageAlignBox = null;
            footerInitPageField = null;
            setTitle("Options");
            initGUI();
        }

        /**
         * The window whose converter this dialog edits; browseForViewer is also called on it.
         */
        final PD4Browser browser;
        protected JTextField viewerExecField;
        protected JComboBox pageFormatBox;
        protected JCheckBox landscapeBox;
        protected JTextField topInsetField;
        protected JTextField leftInsetField;
        protected JTextField rightInsetField;
        protected JTextField bottomInsetField;
        protected JComboBox insetUnitsBox;
        protected JCheckBox patchBox;
        protected JCheckBox splitBox;
        protected JTextField viewerParamsField;
        protected JTextField proxyHostField;
        protected JTextField proxyPortField;
        protected JTextField headerHeightField;
        protected JTextField headerFontSizeField;
        protected JTextField headerSkipField;
        protected JTextField headerColorField;
        protected JTextField headerTitleField;
        protected JComboBox headerTitleAlignBox;
        protected JTextField headerPageNumField;
        protected JComboBox headerPageAlignBox;
        protected JTextField headerInitPageField;
        protected JTextField footerHeightField;
        protected JTextField footerSkipField;
        protected JTextField footerFontSizeField;
        protected JTextField footerColorField;
        protected JTextField footerTitleField;
        protected JComboBox footerTitleAlignBox;
        protected JTextField footerPageNumField;
        protected JComboBox footerPageAlignBox;
        protected JTextField footerInitPageField;
    }

    /**
     * Transparent panel that draws a classpath image at its top-left corner behind its child
     * components; the options and About dialogs use it as a background.
     */
    public static class PD4Panel extends JPanel {
        @Override
        public void paintComponent(Graphics g) {
            // The image is drawn before super.paintComponent; because the panel is not opaque, the
            // superclass paints no background over it.
            g.drawImage(image, 0, 0, this);
            super.paintComponent(g);
        }

        private final PD4Browser browser;
        String resourcePath;
        ImageIcon icon;
        Image image;

        /**
         * Loads the image once at construction from a resource path on the classpath; getResource
         * resolves a path that starts with "/" from the classpath root.
         */
        public PD4Panel(PD4Browser browser, String path) {
            this.browser = browser;
            resourcePath = null;
            icon = null;
            image = null;
            setOpaque(false);
            resourcePath = "" + path;
            URL url = this.getClass().getResource(resourcePath);
            icon = new ImageIcon(url);
            image = icon.getImage();
        }
    }

    /**
     * Keeps scrollOffset in step with the scroll bar so the page view paints the right slice of
     * the page.
     */
    class ScrollListener implements AdjustmentListener {
        @Override
        public void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
            // Repaints only when the value actually changes, through a queued repaint.
            if (scrollOffset != adjustmentevent.getValue()) {
                scrollOffset = adjustmentevent.getValue();
                pageView.repaint();
            }
        }

        ScrollListener() {
            super();
        }
    }


}
