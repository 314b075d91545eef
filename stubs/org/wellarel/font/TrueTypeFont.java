// Stand-in for PD4ML's org.wellarel.font.TrueTypeFont (not served): reads a TrueType font's name through the JDK.
package org.wellarel.font;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.wellarel.context.LoadContext;

public class TrueTypeFont {

    private final Font font;

    public TrueTypeFont(LoadContext context, String location) throws IOException, FontFormatException {
        InputStream in = new URL(location).openStream();
        try {
            font = Font.createFont(Font.TRUETYPE_FONT, in);
        } finally {
            in.close();
        }
    }

    public String getFontName() {
        return font.getFontName();
    }
}
