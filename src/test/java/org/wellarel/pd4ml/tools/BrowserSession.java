/*
 * Drives a PD4Browser window from the command line for scripted checks. main starts the browser
 * with the settings file in args[0] and waits until its frame shows with a laid-out page view. It
 * then runs one step per further argument: open, type, options, show-options, pdf, items and exit.
 * Every touch of Swing goes through onEdt or await, both of which run on the event thread. await
 * polls up to 200 times, 50 ms apart, about ten seconds in all. The run always ends in
 * System.exit(0), whatever the open windows do.
 */
package org.wellarel.pd4ml.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts PD4Browser as its users do (under a display) and works its window as a user would, one
 * step an argument after the settings file. Prints what the window shows, one line a step.
 */
public class BrowserSession {

    public static void main(String[] args) throws Exception {
        PD4Browser.main(new String[] {"-config", args[0]});
        // Waits for the frame whose page view has a width above zero, so printLayout has an area
        // to paint into.
        PD4Browser browser = await(() -> {
            for (Frame frame : Frame.getFrames())
                if (frame instanceof PD4Browser && frame.isShowing() && ((PD4Browser) frame).pageView.getWidth() > 0)
                    return (PD4Browser) frame;
            return null;
        });
        for (int i = 1; i < args.length; i++) {
            String step = args[i];
            // The text after the first colon; for a step with no colon, indexOf gives -1 and value
            // is the whole step, which those steps do not use.
            String value = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("open:")) {
                // invokeLater, so this thread does not wait for a click that may not return while
                // the chooser is open, and can go on to find the chooser.
                SwingUtilities.invokeLater(() -> menuItem(browser, "Open local file...").doClick());
                JFileChooser chooser = await(() -> find(JFileChooser.class));
                onEdt(() -> {
                    chooser.setSelectedFile(new File(value));
                    chooser.approveSelection();
                });
                // The probe yields the browser once the selected address, with its first five
                // characters dropped, equals the chosen path, and null until then.
                await(() -> value.equals(browser.urlBox.getSelectedItem().toString().substring(5)) ? browser : null);
                onEdt(() -> printLayout(browser));
            } else if (step.startsWith("type:")) {
                onEdt(() -> {
                    JTextField field = (JTextField) browser.urlBox.getEditor().getEditorComponent();
                    // Sets the address box's editor text and fires its action, as pressing Enter
                    // would, then prints in the same event-thread task without waiting.
                    field.setText(value);
                    field.postActionEvent();
                    printLayout(browser);
                });
            } else if (step.startsWith("options:")) {
                // Six fields split on '|': format, landscape, inset, units, header title, viewer
                // command; the inset v[2] goes to both top and left, and fewer than six fields
                // throw.
                String[] v = value.split("\\|");
                PD4Browser.PD4BrowserOptions dialog = openOptions(browser);
                onEdt(() -> {
                    dialog.pageFormatBox.setSelectedItem(v[0]);
                    dialog.landscapeBox.setSelected(Boolean.parseBoolean(v[1]));
                    dialog.topInsetField.setText(v[2]);
                    dialog.leftInsetField.setText(v[2]);
                    dialog.insetUnitsBox.setSelectedItem(v[3]);
                    dialog.headerTitleField.setText(v[4]);
                    dialog.viewerExecField.setText(v[5]);
                    // The OK button is found by its label, spaces included.
                    button(dialog, " OK ").doClick();
                });
            } else if (step.equals("show-options")) {
                PD4Browser.PD4BrowserOptions dialog = openOptions(browser);
                onEdt(() -> {
                    // Prints the fields in the order the options step reads them, top inset only,
                    // then closes without OK.
                    System.out.println("options=" + dialog.pageFormatBox.getSelectedItem() + "|" + dialog.landscapeBox.isSelected()
                            + "|" + dialog.topInsetField.getText() + "|" + dialog.insetUnitsBox.getSelectedItem()
                            + "|" + dialog.headerTitleField.getText() + "|" + dialog.viewerExecField.getText());
                    dialog.dispose();
                });
            } else if (step.equals("pdf")) {
                onEdt(() -> button(browser, "PDF").doClick());
            } else if (step.equals("items")) {
                onEdt(() -> {
                    StringBuilder items = new StringBuilder("items=");
                    for (int k = 0; k < browser.urlBox.getItemCount(); k++)
                        items.append(browser.urlBox.getItemAt(k)).append('|');
                    System.out.println(items);
                });
            } else if (step.equals("exit")) {
                onEdt(() -> menuItem(browser, "Exit").doClick());
            }
        }
        // Exits explicitly, whatever windows are still open.
        System.exit(0);
    }

    /** Layout height, view height, scroll range, scroll bar enabled, address shown, dark pixels in the view. */
    private static void printLayout(PD4Browser browser) {
        // The first JScrollBar found depth first in the content pane; with none, the print below
        // throws.
        JScrollBar bar = find(browser.getContentPane(), JScrollBar.class);
        BufferedImage view = new BufferedImage(browser.pageView.getWidth(), browser.pageView.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = view.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, view.getWidth(), view.getHeight());
        // Paints on white, so only what the view draws can be dark.
        browser.pageView.paint(g);
        int dark = 0;
        for (int x = 0; x < view.getWidth(); x++)
            for (int y = 0; y < view.getHeight(); y++)
                dark += (view.getRGB(x, y) & 0xff) < 100 ? 1 : 0;
        System.out.println("layout=" + browser.layoutResult.getBox().getHeight() + "|" + browser.pageView.getHeight() + "|"
                + bar.getMaximum() + "|" + bar.isEnabled() + "|" + browser.urlBox.getSelectedItem() + "|" + dark);
    }

    private static PD4Browser.PD4BrowserOptions openOptions(PD4Browser browser) throws Exception {
        // Clicks Options on the event thread, then polls until the showing options dialog can be
        // found.
        onEdt(() -> menuItem(browser, "Options...").doClick());
        return await(() -> find(PD4Browser.PD4BrowserOptions.class));
    }

    private static AbstractButton menuItem(PD4Browser browser, String text) {
        for (int i = 0; i < browser.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = browser.getJMenuBar().getMenu(i);
            for (int k = 0; k < menu.getItemCount(); k++)
                if (menu.getItem(k) != null && text.equals(menu.getItem(k).getText()))
                    return menu.getItem(k);
        }
        // A missing menu item ends the run with an error.
        throw new AssertionError("no menu item " + text);
    }

    /**
     * Depth first in component order; returns null when no button has the text, so a caller's
     * doClick then throws.
     */
    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static <T> T find(Class<T> type) {
        for (Window window : Window.getWindows())
            if (window.isShowing()) {
                // Checks each showing window itself first, then its components.
                T found = type.isInstance(window) ? type.cast(window) : find(window, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Returns the first match, depth first in component order, or null.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void onEdt(Runnable step) throws Exception {
        SwingUtilities.invokeAndWait(step);
    }

    private static <T> T await(Supplier<T> probe) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        // Sleeps before each probe, so even a probe that is ready at once costs 50 ms; the probe
        // returns null to mean not yet.
        for (int i = 0; i < 200 && found.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> found.set(probe.get()));
        }
        if (found.get() == null)
            throw new AssertionError("the window did not get there");
        return found.get();
    }
}
