package org.wellarel.pd4ml;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.Serializable;
import java.security.InvalidParameterException;

public class PD4PageMark implements Serializable {

    private int titleAlignment = CENTER_ALIGN;
    private String titleTemplate = null;
    private int pageNumberAlignment = RIGHT_ALIGN;
    private String pageNumberTemplate = null;
    private String htmlTemplate = null; // when set, page number and title templates are ignored
    private String watermarkUrl = null;
    private Rectangle watermarkBounds = null;
    private int watermarkOpacity = 100;
    private int initialPageNumber = 1;
    private int pagesToSkip = 0;
    private int areaHeight = 12;
    private Font font = new Font("Courier New", Font.PLAIN, 10);
    private Color color = Color.black;

    /**
     * Log of settings changes returned by toString(). It starts with a newline and gets one "%
     * key: value" line per logged setter call. It only grows, so repeated calls add repeated
     * lines.
     */
    private StringBuffer commentLog = new StringBuffer("\n");

    public final static int LEFT_ALIGN = 0;
    public final static int CENTER_ALIGN = 1;
    public final static int RIGHT_ALIGN = 2;

    /**
     * Retrieves the font, common for page number and title.
     * @return the font, common for page number and title.
     */
    public Font getFont(){
        return this.font;
    }

    /**
     * The argument is ignored and the single common font is returned.
     */
    public Font getFont(int font){
        return getFont();
    }

    /**
     * Gets the area height for headers and footers
     * @return the area height for headers and footers
     */
    public int getAreaHeight() {
        return areaHeight;
    }

    /**
     * Retrieves common (for page numbers and title) text color.
     * @return the text color.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Retrieves common (for page number and title) font size
     * @return the font size.
     */
    public int getFontSize() {
        return this.font.getSize();
    }

    /**
     * Retrieves the common HTML template.
     * @return the HTML template.
     */
    public String getHtmlTemplate() {
        return htmlTemplate;
    }

    /**
     * The argument is ignored, since there is one common HTML template.
     */
    public String getHtmlTemplate(int template) {
        return getHtmlTemplate();
    }

    /**
     * Returns the number of the very first page.
     * @return the number of first page.
     */
    public int getInitialPageNumber() {
        return initialPageNumber;
    }

    /**
     * Returns page number alignment. Could be LEFT_ALIGN, CENTER_ALIGN or RIGHT_ALIGN.
     * @return the page number alignment.
     */
    public int getPageNumberAlignment() {
        return pageNumberAlignment;
    }

    /**
     * Gets the page number template header/footer, see setPageNumberTemplate(String t)
     * @return the page number template
     */
    public String getPageNumberTemplate() {
        return pageNumberTemplate;
    }
    public String getPageNumberTemplate(int t) {
        return getPageNumberTemplate();
    }

    /**
     * Gets the number of pages to skip.
     * @return number of pages
     */
    public int getPagesToSkip() {
        return pagesToSkip;
    }

    /**
     * Retrieves title alignment. Could be LEFT_ALIGN, CENTER_ALIGN or RIGHT_ALIGN.
     * @return the title alignment.
     */
    public int getTitleAlignment() {
        return titleAlignment;
    }

    /**
     * Gets the title template header/footer, see setTitleTemplate(String title)
     * @return the title template
     */
    public String getTitleTemplate() {
        return titleTemplate;
    }
    public String getTitleTemplate(int t) {
        return getTitleTemplate();
    }

    /**
     * Retrieves the bounds of the watermark image.
     * @return the bounds of the watermark.
     */
    public Rectangle getWatermarkBounds() {
        return watermarkBounds;
    }

    public int getWatermarkOpacity() {
        return watermarkOpacity;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setAreaHeight(int areaHeight) throws InvalidParameterException {
        // -1 is accepted along with zero and positive heights. Only values below -1 are rejected.
        if(areaHeight<-1)throw new InvalidParameterException("invalid height");
        commentLog.append("% hgh: "+areaHeight+"\n");
        this.areaHeight = areaHeight;
    }

    public void setColor(Color color) {
        // Unlike the other setters, this neither checks for null nor logs the change.
        this.color = color;
    }

    public void setFont(Font font) throws InvalidParameterException {
        if (font == null) throw new InvalidParameterException("invalid parameter");
        commentLog.append("% fn: "+font.toString()+"\n");
        this.font = font;
    }

    public void setFontSize(int fontSize) throws InvalidParameterException {
        if (fontSize < 0) throw new InvalidParameterException("invalid size");
        commentLog.append("% fn sz: "+fontSize+"\n");
        // Keeps the current font name and style and changes only the size. For example, plain 10pt
        // Courier New with setFontSize(14) gives plain 14pt. A size of zero passes the check.
        this.font = new Font(font.getFontName(), font.getStyle(), fontSize);
    }

    public void setHtmlTemplate(String htmlTemplate) {
        // Only a non-null template that differs from the current one is logged, so clearing it
        // with null leaves no trace in toString().
        if (htmlTemplate != null && !htmlTemplate.equals(this.htmlTemplate)){
            commentLog.append("% ht lng: "+htmlTemplate.length()+"\n");
        }
        this.htmlTemplate = htmlTemplate;
    }

    public void setInitialPageNumber(int initialPageNumber) {
        commentLog.append("% init pn: "+initialPageNumber+"\n");
        this.initialPageNumber = initialPageNumber;
    }

    public void setPageNumberAlignment(int pageNumberAlignment) throws InvalidParameterException {
        // Only 0 to 2 are accepted, matching LEFT_ALIGN, CENTER_ALIGN and RIGHT_ALIGN.
        if (pageNumberAlignment < 0 || pageNumberAlignment > 2) throw new InvalidParameterException("invalid alignment");
        commentLog.append("% pn alg: "+pageNumberAlignment+"\n");
        this.pageNumberAlignment = pageNumberAlignment;
    }

    /**
     * Sets a header/footer content for page number.
     * @param template the page number template.
     */
    public void setPageNumberTemplate(String template) {
        // Once an HTML template is set, this call is dropped silently, so the page number template
        // must be set before setHtmlTemplate. Clearing the HTML template with null makes it take
        // effect again.
        if (this.htmlTemplate == null){
            // if html template is set, do not use page number and title templates
            if (template != null)commentLog.append("% pn tpl lng: "+template.length()+"\n");
            this.pageNumberTemplate = template;
        }
    }

    /**
     * Sets the number of pages to skip.
     * @param pagesToSkip the number of pages to skip.
     * @throws InvalidParameterException if the given value is less than zero.
     */
    public void setPagesToSkip(int pagesToSkip) throws InvalidParameterException{
        if (pagesToSkip < 0) throw new InvalidParameterException("the value should be >= 0");
        commentLog.append("% skp: "+pagesToSkip+"\n");
        this.pagesToSkip = pagesToSkip;
    }

    public void setTitleAlignment(int titleAlignment) throws InvalidParameterException {
        if (titleAlignment < 0 || titleAlignment > 2) throw new InvalidParameterException("invalid alignment");
        commentLog.append("% tt alg: "+titleAlignment+"\n");
        this.titleAlignment = titleAlignment;
    }
    /**
     * Sets a header/footer content for title.
     * @param titleTemplate the title template.
     */
    public void setTitleTemplate(String titleTemplate) {
        // Same rule as the page number template: with an HTML template already set, the title is
        // silently ignored, so call order matters.
        if (htmlTemplate == null){
            // if html template is set, do not use page number and title templates
            if (titleTemplate != null)commentLog.append("% tt tpl lng: "+titleTemplate.length()+"\n");
            this.titleTemplate = titleTemplate;
        }
    }

    public void setWatermark(String watermarkUrl, Rectangle watermarkBounds, int opacity) {
        // Only logged when bounds are given. Opacity is not range-checked, and all three fields
        // are overwritten even when the arguments are null.
        if (watermarkBounds != null)commentLog.append("% wm: "+watermarkUrl+" "+watermarkBounds.toString()+
                " "+opacity+"\n");
        this.watermarkUrl = watermarkUrl;
        this.watermarkBounds = watermarkBounds;
        this.watermarkOpacity = opacity;
    }

    @Override
    public String toString(){
        // Returns the change log, not a description of the current state. Color changes never
        // appear in it.
        return commentLog.toString();
    }

}
