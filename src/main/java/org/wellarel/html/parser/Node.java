package org.wellarel.html.parser;

/**
 * A token of the tokenizer's chain: its kind, its text and where it stands in the input.
 */
public class Node {

    /** The kind, an index of ParserContract.tokenImage; 0 is end of input. */
    public int type;

    public String text;

    public int beginLine, beginColumn, endLine, endColumn;

    public int offset;

    /** The following token. */
    public Node next;

    /**
     * The last special token (whitespace inside a tag, kinds 22 and 30) read before this one.
     * Special tokens chain back through prev and forward through next.
     */
    public Node prev;

    public Node() {
    }

    public static Node create(int type, String text) {
        Node node = new Node();
        node.type = type;
        node.text = text;
        return node;
    }
}
