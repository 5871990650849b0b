package org.wellarel.html.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * The characters the tokenizer reads, over a Reader. Every character read is kept, so the
 * tokenizer can back up to any earlier one and read it again.
 */
public class CharSource {

    private final Reader reader;
    private final int startLine;
    private final int startColumn;

    private final StringBuilder chars = new StringBuilder();
    /** Index in chars at which each line after the first starts. */
    private int[] lineStarts = new int[16];
    private int lineCount;
    private boolean ended;

    /** Index of the last character read, -1 before the first. */
    private int pos = -1;
    private int tokenBegin;

    public CharSource(Reader reader, int startLine, int startColumn) {
        this.reader = reader;
        this.startLine = startLine;
        this.startColumn = startColumn;
    }

    /** Marks the start of a token and returns its first character. */
    public char beginToken() throws IOException {
        tokenBegin = pos; // at end of input the token stands at the last character read
        char c = readChar();
        tokenBegin = pos;
        return c;
    }

    /** Returns the next character; at end of input throws IOException without moving. */
    public char readChar() throws IOException {
        if (pos + 1 == chars.length() && !fill()) {
            throw new IOException("end of input");
        }
        return chars.charAt(++pos);
    }

    private boolean fill() {
        if (ended) {
            return false;
        }
        int c;
        try {
            c = reader.read();
        } catch (IOException e) {
            c = -1; // a read error ends the input
        }
        if (c < 0) {
            ended = true;
            return false;
        }
        char last = chars.length() == 0 ? 0 : chars.charAt(chars.length() - 1);
        // \n, \r and \r\n each end a line
        if (last == '\n' || (last == '\r' && c != '\n')) {
            if (lineCount == lineStarts.length) {
                lineStarts = Arrays.copyOf(lineStarts, lineCount * 2);
            }
            lineStarts[lineCount++] = chars.length();
        }
        chars.append((char) c);
        return true;
    }

    /** Steps back n characters, so that they are read again. */
    public void backup(int n) {
        pos -= n;
    }

    /** The text from the token's start through the last character read. */
    public String getImage() {
        return pos < tokenBegin ? "" : chars.substring(tokenBegin, pos + 1);
    }

    /** The last n characters read. */
    public String getText(int n) {
        return chars.substring(pos + 1 - n, pos + 1);
    }

    public int beginLine() {
        return startLine + lineIndex(tokenBegin);
    }

    public int beginColumn() {
        return column(tokenBegin);
    }

    public int endLine() {
        return startLine + lineIndex(pos);
    }

    public int endColumn() {
        return column(pos);
    }

    /** Number of line starts at or before index i: 0 on the first line. */
    private int lineIndex(int i) {
        int low = 0, high = lineCount;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (lineStarts[mid] <= i) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    private int column(int i) {
        int line = lineIndex(i);
        return startColumn + i - (line == 0 ? 0 : lineStarts[line - 1]);
    }
}
