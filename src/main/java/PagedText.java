/*
 * Wraps a text into lines that fit a given width, computes each line's vertical offset and token
 * positions, and paints a scrollable window of those lines onto a 240 by 320 area. The constructor
 * runs wrapText and then layoutLines; scrollUp, scrollDown and resetScroll only move firstLine,
 * and paint reads the lines and the layout from that line on. Tokens starting with "@@" act as
 * markup: "@@C@@" centers a line, "@@T@@" advances to the next 20-pixel tab stop, and "@@I<n>@@"
 * places image n from the constructor's array. Widths come either from the owner screen's fixed
 * bitmap character width or from the default font.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PagedText
{
    /**
     * Index of the top visible line; set to 0 after construction and by resetScroll.
     */
    private int firstLine;
    private int spaceWidth;
    private int lineHeight;
    private Font font;
    private int viewHeight;
    private int viewWidth;
    private int padding;
    private String text;
    private String lines[];
    private int lineLayout[][];
    /**
     * The constructor fills this with its own array of image references; it stays null when none
     * were given.
     */
    private Image images[];
    private MenuCanvas owner;

    public PagedText(MenuCanvas canvas, Image imageArray[], String content, int width,
            int height, int pad)
    {
        owner = canvas;
        padding = pad;
        text = content;
        if (imageArray != null)
        {
            int count = imageArray.length;
            images = new Image[count];
            for (int idx = count - 1; idx >= 0; idx--)
                images[idx] = imageArray[idx];
        }
        viewWidth = width;
        viewHeight = height;
        font = Font.getDefaultFont();
        // Bitmap mode takes a fixed line height and character width from the screen; otherwise the
        // default font is measured.
        if (canvas.screen.useBitmapFont)
        {
            lineHeight = canvas.screen.lineHeight;
            spaceWidth = canvas.screen.charWidth;
        }
        else
        {
            lineHeight = font.getHeight();
            spaceWidth = font.stringWidth(" ");
        }
        // The wrap width leaves padding on both sides, e.g. width 240 with pad 10 wraps at 220;
        // content must be non-null, since wrapText returns null for it and layoutLines reads the
        // length of that array.
        lines = wrapText(text, width - 2 * pad);
        lineLayout = layoutLines(lines);
        resetScroll();
    }

    public void scrollDown()
    {
        if (lines != null && firstLine < lines.length - 1 && lineLayout != null)
        {
            int total = lineLayout[lineLayout.length - 1][0];
            if (lineLayout[firstLine][0] + viewHeight < total)
                firstLine++;
        }
    }

    public void scrollUp()
    {
        if (firstLine > 0)
            firstLine--;
    }

    public void resetScroll()
    {
        firstLine = 0;
    }

    public boolean isAtTop()
    {
        return firstLine == 0;
    }

    public boolean isAtBottom()
    {
        // Uses the same height test as scrollDown.
        int total = lineLayout[lineLayout.length - 1][0];
        if (lineLayout[firstLine][0] + viewHeight >= total)
            return true;
        return false;
    }

    public void paint(Graphics g, int bgColor, int textColor, int centerColor, int top)
    {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // The background fill and image cover the full 240 by 320 area before the clip is
        // narrowed; anchor 20 is TOP|LEFT.
        if (!owner.menu.skipBackground)
        {
            g.setColor(bgColor);
            g.fillRect(0, 0, 240, 320);
        }
        if (owner.menu.backgroundImage != null)
            g.drawImage(owner.menu.backgroundImage, 0, 0, 20);
        g.setColor(textColor);
        // scroll arrows: image when a bitmap font is used, else a drawn triangle
        if (!isAtTop())
        {
            // The up arrow is an image anchored TOP|HCENTER (17) at x 120, or lines that widen by
            // one pixel per side on each row downward, forming a triangle with its tip at the top.
            if (owner.screen.useBitmapFont)
                g.drawImage(owner.screen.upArrow, 120, 1, 17);
            else
                for (int row = 0; row < owner.screen.arrowSize; row++)
                    g.drawLine(120 - row, 1 + row, 120 + row, 1 + row);
        }
        if (!isAtBottom())
        {
            // The down arrow sits one pixel plus a font height above the bottom; the image uses
            // BOTTOM|HCENTER (33), and the drawn lines widen upward, so the tip points down.
            if (owner.screen.useBitmapFont)
                g.drawImage(owner.screen.downArrow, 120,
                        320 - (owner.getFontHeight() + 1), 33);
            else
                for (int row = 0; row < owner.screen.arrowSize; row++)
                    g.drawLine(120 - row,
                            320 - (owner.getFontHeight() + 1) - row, 120 + row,
                            320 - (owner.getFontHeight() + 1) - row);
        }

        // Text is clipped to the view rectangle starting at top; the caller's clip is restored
        // after the loop.
        g.setClip(0, top, viewWidth, viewHeight);
        g.setFont(font);
        int line = firstLine;
        // Offsets are taken relative to the first visible line, so that line draws at top.
        int startY = lineLayout[line][0];
        do
        {
            // Stops after the last line or at the first line whose offset is a full view height
            // below the first visible one; a line that starts inside the view can still be cut by
            // the clip.
            if (line >= lines.length || lineLayout[line][0] - startY >= viewHeight)
                break;
            // Splitting the same line again yields the tokens layoutLines measured, so the x of
            // token t is at index t + 2.
            Vector tokens = splitText(lines[line], ' ');
            // Lines flagged as centered in the layout use centerColor.
            if (lineLayout[line][1] == 0)
                g.setColor(textColor);
            else
                g.setColor(centerColor);
            for (int t = 0; t < tokens.size(); t++)
            {
                String s = tokens.elementAt(t).toString();
                if (!isTag(s))
                {
                    // Bitmap text is drawn BOTTOM|LEFT (36) and shifted by the screen's
                    // textOffsetY; system font text is drawn TOP|LEFT (20).
                    if (owner.screen.useBitmapFont)
                        owner.screen.drawString(g, s, lineLayout[line][t + 2]
                                + padding,
                                (top + lineLayout[line][0]) - startY
                                        + owner.screen.textOffsetY, 36);
                    else
                        g.drawString(s, lineLayout[line][t + 2] + padding,
                                (top + lineLayout[line][0]) - startY, 20);
                }
                else if (s.startsWith("@@I"))
                {
                    // Image tags draw VCENTER|LEFT (6) at half the line height; tab and center
                    // tags draw nothing and only shift later tokens through the layout.
                    Image image = imageForTag(s);
                    if (image != null)
                        g.drawImage(image, lineLayout[line][t + 2]
                                + padding,
                                (top + lineLayout[line][0]) - startY + lineHeight
                                        / 2, 6);
                }
            }

            line++;
        } while (true);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    protected final String[] wrapText(String s, int maxWidth)
    {
        if (s == null)
            return null;
        // Blank or whitespace-only text becomes one empty line.
        if (s.trim().length() == 0)
            return new String[]
                    {""
                    };
        // Each newline-separated paragraph wraps on its own; an empty paragraph, as in "a\n\nb",
        // gives one empty line.
        Vector paragraphs = splitText(s, '\n');
        Vector result = new Vector();
        for (int para = 0; para < paragraphs.size(); para++)
        {
            if (paragraphs.elementAt(para).toString().length() == 0)
                result.addElement("");
            else
            {
                // Words are split on single spaces, so two spaces in a row leave an empty word
                // between them.
                Vector words = splitText(paragraphs.elementAt(para)
                        .toString(), ' ');
                int lineWidth = 0;
                String line = "";
                int word = 0;
                int wordCount = words.size();
                boolean centered = false;
                while (word < wordCount) 
                {
                    String token = words.elementAt(word).toString();
                    int tokenW = tokenWidth(token, lineWidth);
                    // A leading "@@C@@" is dropped from the words and instead prefixed to every
                    // line this paragraph produces, so layoutLines centers each of them.
                    if (word == 0 && token.equals("@@C@@"))
                    {
                        centered = true;
                        word++;
                    }
                    else if (line.equals(""))
                    {
                        if (tokenW <= maxWidth)
                        {
                            line += token;
                            lineWidth += tokenW;
                            word++;
                        } else
                        if (!isTag(token))
                        {
                            // token alone is too wide: split it at the widest fitting prefix
                            int cut = Math.max(1, token.length() - 1);
                            // The first piece takes at least one character and, when it can, leaves one
                            // for the next pass, so each pass makes progress even when none fits.
                            do
                            {
                                // With 10-pixel characters and maxWidth 45, "abcdefghij" tries cut
                                // 9, 8 and so on down to 4, emits "abcd" and leaves "efghij" to
                                // wrap next.
                                if (cut <= 1 || textWidth(token.substring(0, cut)) <= maxWidth)
                                    break;
                                cut--;
                            } while (true);
                            if (centered)
                                result.addElement("@@C@@ " + token.substring(0, cut));
                            else
                                result.addElement(token.substring(0, cut));
                            words.setElementAt(token.substring(cut), word);
                        }
                        else
                        {
                            // An image or tab tag wider than the line is kept whole on its own
                            // line.
                            if (centered)
                                token = "@@C@@ " + token;
                            result.addElement(token);
                            word++;
                        }
                    } else
                    if (lineWidth + spaceWidth + tokenW <= maxWidth)
                    {
                        // The word joins the current line after one space when the total still
                        // fits.
                        line += " " + token;
                        lineWidth += spaceWidth + tokenW;
                        word++;
                    } else
                    if (tokenW <= maxWidth)
                    {
                        // A word that fits on an empty line closes the current one; word is not
                        // advanced, so that word starts the next line.
                        if (centered)
                            line = "@@C@@ " + line;
                        result.addElement(line);
                        line = "";
                        lineWidth = 0;
                    }
                    else if (!isTag(token))
                    {
                        // Unlike the empty-line case, cut may fall to 0 here, because the current
                        // line already holds text and closing it makes progress.
                        int cut = token.length() - 1;
                        do
                        {
                            // Fills the rest of the current line with a prefix of the long word; when
                            // none fits, the line is closed and the whole word goes to the next pass.
                            if (cut <= 0 || lineWidth + spaceWidth + textWidth(token.substring(0, cut)) <= maxWidth)
                                break;
                            cut--;
                        } while (true);
                        if (centered)
                            line = "@@C@@ " + line;
                        result.addElement(line + " " + token.substring(0, cut));
                        words.setElementAt(token.substring(cut), word);
                        lineWidth = 0;
                        line = "";
                    }
                    else
                    {
                        // A too-wide tag after other words closes the line and is retried at the
                        // start of the next one.
                        if (centered)
                            line = "@@C@@ " + line;
                        result.addElement(line);
                        lineWidth = 0;
                        line = "";
                    }
                }
                // The last line is added even when empty, e.g. after a too-wide tag stood alone;
                // the center prefix goes only on non-empty text.
                if (!line.equals("") && centered)
                    line = "@@C@@ " + line;
                result.addElement(line);
            }
        }

        // Copies the Vector into a String array and empties it; System.gc only requests a
        // collection.
        String out[] = new String[result.size()];
        result.copyInto(out);
        result.setSize(0);
        System.gc();
        return out;
    }

    // per line: [0] y offset, [1] centered flag, [2..] x of each token; last entry holds the total height
    private int[][] layoutLines(String lineArray[])
    {
        int count = lineArray.length;
        // One row per line plus a final one-element row holding the total height in pixels.
        int layout[][] = new int[count + 1][];
        int y = 0;
        for (int n = 0; n < count; n++)
        {
            Vector tokens = splitText(lineArray[n], ' ');
            int x = 0;
            boolean centered = false;
            int tokenCount = tokens.size();
            // Slots 0 and 1 hold the y offset and the centered flag, and the x of token t goes to
            // slot t + 2; an empty line splits to no tokens and keeps only those two slots.
            int row[] = new int[tokenCount + 2];
            int rowHeight = lineHeight;
            for (int t = 0; t < tokenCount; t++)
            {
                String token = tokens.elementAt(t).toString();
                if (isTag(token))
                {
                    if (token.startsWith("@@I"))
                    {
                        Image image = imageForTag(token);
                        if (image != null)
                            rowHeight = Math.max(rowHeight, image.getHeight());
                    }
                    else if (token.startsWith("@@C@@"))
                    {
                        // Centering sums the widths of the tokens after the tag plus a space for
                        // each token from index 2 on, one per gap: "Hi there" at 20 and 50 pixels
                        // with 5-pixel spaces gives 75, so with view 240 and padding 10, x = (240
                        // - 75) / 2 - 10 = 72, and paint adds the padding back.
                        int width = 0;
                        for (int u = t + 1; u < tokens.size(); u++)
                        {
                            width += tokenWidth(tokens.elementAt(u).toString(), width);
                            if (u > 1 && !tokens.elementAt(u).toString().equals("@@C@@"))
                                width += spaceWidth;
                        }

                        x = (viewWidth - width) / 2 - padding;
                        centered = true;
                    }
                    // Tags add their own width but no space after them, while words add a space
                    // width.
                    row[t + 2] = x;
                    x += tokenWidth(token, x);
                }
                else
                {
                    row[t + 2] = x;
                    x += tokenWidth(token, x) + spaceWidth;
                }
            }

            row[1] = centered ? 1 : 0;
            row[0] = y;
            // A taller image grows the row and shifts the text down by half the excess: line
            // height 16 with a 30-pixel image puts the offset 7 lower and the next row 30 further
            // down.
            if (rowHeight > lineHeight)
                row[0] += (rowHeight - lineHeight) / 2;
            layout[n] = row;
            y += rowHeight;
        }

        layout[count] = new int[]
                {
                    y
                };
        return layout;
    }

    private boolean isTag(String s)
    {
        // Accepts "@@C@@" and "@@T@@" by prefix, and "@@I<n>@@" only when the text between "@@I"
        // and the next "@@" parses as an int, so "@@I@@" is rejected while "@@I-1@@" is accepted
        // but later finds no image.
        if (!s.startsWith("@@"))
            return false;
        if (s.startsWith("@@C@@") || s.startsWith("@@T@@"))
            return true;
        if (s.startsWith("@@I"))
        {
            int end = s.indexOf("@@", 3);
            if (end == -1)
                return false;
            try
            {
                Integer.parseInt(s.substring(3, end));
            }
            catch (NumberFormatException ex)
            {
                return false;
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    private int tokenWidth(String s, int x)
    {
        // x is the current horizontal position, used only for tab stops.
        if (isTag(s))
            return specialTokenWidth(s, x);
        else
            return textWidth(s);
    }

    private int textWidth(String s)
    {
        // In bitmap mode every character has the same width, e.g. 5 characters at 6 pixels give
        // 30.
        if (owner.screen.useBitmapFont)
            return s.length() * owner.screen.charWidth;
        else
            return font.stringWidth(s);
    }

    private int specialTokenWidth(String s, int x)
    {
        if (s.equals("@@C@@"))
            return 0;
        if (s.startsWith("@@I"))
        {
            Image image = imageForTag(s);
            if (image == null)
                return 0;
            else
                return image.getWidth();
        }
        // tab: advance to the next multiple of 20
        if (s.equals("@@T@@"))
            return (x / 20 + 1) * 20 - x;
        else
            return 0;
    }

    private Image imageForTag(String s)
    {
        int index = -1;
        int end = s.indexOf("@@", 3);
        try
        {
            index = Integer.parseInt(s.substring(3, end));
        }
        catch (NumberFormatException ex) { }
        // Negative or out-of-range indexes and null slots give null, which callers treat as zero
        // width or nothing drawn.
        if (images != null && index >= 0 && index < images.length && images[index] != null)
            return images[index];
        else
            return null;
    }

    private final Vector splitText(String s, char c)
    {
        Vector vector = new Vector();
        if (s == null || s.length() == 0)
            return vector;
        String str = s;
        // A separator is appended when missing so the last piece is captured: "a b" gives ["a",
        // "b"], "a  b" gives ["a", "", "b"], and a trailing separator adds no empty piece.
        if (!str.endsWith(String.valueOf(c)))
            str = str + c;
        int start = 0;
        int pos = str.indexOf(c, start);
        while (pos >= 0) 
        {
            vector.addElement(str.substring(start, pos));
            start = pos + 1;
            pos = str.indexOf(c, start);
        }
        return vector;
    }
}
