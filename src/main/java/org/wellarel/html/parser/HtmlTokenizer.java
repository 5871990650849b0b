/*
 * Turns characters read from a CharSource into Node tokens, one per getNextToken call, using nine
 * lexical states whose index is lexState and whose names are in lexStateNames. For each token,
 * getNextToken picks a jjMoveStringLiteralDfa0_N method by lexState. That method matches fixed
 * literals such as "<!--" or a case-insensitive "</script>" one character at a time, and otherwise
 * hands over to the matching jjMoveNfa_N, a table-driven automaton that keeps the longest match in
 * jjmatchedKind and jjmatchedPos. All these methods share currentChar, jjstateSet, jjrounds, round
 * and newStateCount, so calls on one instance must not overlap. After a match, getNextToken backs
 * the input up to the end of the match, builds the Node, lets splitTagToken turn some tag-opening
 * matches into two linked nodes, and moves lexState by nextLexState. Special tokens are chained in
 * front of the next returned token, and a position where nothing matches raises LexicalException.
 */
package org.wellarel.html.parser;

import java.io.IOException;
import java.io.PrintStream;

/**
 * A tokenizer, specialized in parsing HTML.
 */
public class HtmlTokenizer implements ParserContract  {

    public PrintStream out = System.out;

    /**
     * Bit table read by jjCanMove_0 for characters whose high byte is not zero: the word is hiByte
     * >> 6 and the bit is hiByte & 63, so every character in one 256-character block gets the same
     * answer.
     */
    static final long[] jjbitVec0 = {
        0xfffffffffffffffeL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL
    };
    /**
     * Bit table read by jjCanMove_0 for characters 128 to 255, whose high byte is zero: the word
     * is (c & 0xff) >> 6, which is 2 or 3 in that range, and the bit is c & 63.
     */
    static final long[] jjbitVec1 = {
        0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
    };
    /**
     * Pool of successor-state lists. jjAddStates and jjCheckNAddStates take an inclusive index
     * range into it, so jjCheckNAddStates(16, 18) queues states 7, 8 and 10. Indexes 0 to 45 serve
     * the AttributeValue automaton, 46 and 47 Comment, and 48 to 57 DEFAULT, so editing an entry
     * changes every range that covers it.
     */
    static final int[] jjnextStates = {
        24, 25, 27, 28, 29, 31, 32, 33, 7, 8, 10, 11, 12, 15, 16, 17, 7, 8, 
        10, 11, 12, 15, 17, 20, 21, 16, 17, 22, 20, 24, 25, 27, 28, 29, 31, 
        33, 36, 37, 32, 33, 38, 36, 18, 19, 34, 35, 5, 8, 9, 11, 12, 13, 14, 0, 2, 3, 6, 7, 
    };

    /** Token literal values. */
    public static final String[] tokenImages = {
        "",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        "\074",
        "\074\041\055\055",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        "\057\076",
        "\075",
        "\074\057",
        "\074",
        null,
        null,
        null,
        null,
        null,
        "\076",
        null,
        null,
        null,
        "\074",
        null,
        null,
        "\055",
        null,
        null,
        null,
    };
    /**
     * Indexed by lexical state: lexState, setLexState and nextLexState all use these positions, so
     * 8 is "DEFAULT" and 0 is "Comment".
     */
    public static final String[] lexStateNames = {
        "Comment",
        "Script",
        "Svg",
        "Style",
        "Declaration",
        "AttributeValue",
        "ProcessTag",
        "StartTag",
        "DEFAULT",
    };
    /**
     * Indexed by token kind: the lexical state to enter after a match of that kind, or -1 to stay.
     * For example, kind 26 leads to 5 (AttributeValue) and kind 12 to 0 (Comment). No entry is 1,
     * 2 or 3, so Script, Svg and Style are entered only through setLexState.
     */
    public static final int[] nextLexState = {
        -1, -1, -1, -1, -1, -1, -1, -1, 
        -1, -1, 7, 7, 0, 7, 7, 
        4, -1, 6, 6, 6, 6, 8, -1, 
        -1, 8, 8, 5, 7, 7, -1, -1, 
        6, -1, -1, 8, 8, 8, -1, -1, 
        -1, 8, -1, -1, -1, 8, 
    };
    /**
     * Bit k of word k >> 6 is set when kind k is returned to the caller as a token. getNextToken
     * tests this table before jjtoSpecial. All 45 kinds, 0 to 44, fall in word 0.
     */
    static final long[] jjtoToken = {
        35183294152193L,
    };
    static final long[] jjtoSkip = {
        1077936128L,
    };
    /**
     * Same layout as jjtoToken. A kind whose bit is set here but not in jjtoToken becomes a
     * special token: getNextToken chains it to the next returned token instead of returning it.
     */
    static final long[] jjtoSpecial = {
        1077936128L,
    };
    /**
     * Supplies the characters, the token positions and the images. readChar, beginToken and backup
     * move its position, and every IOException from it is treated as end of input.
     */
    protected CharSource input;
    /**
     * Per-state stamp of the round in which that state was last queued. jjCheckNAdd compares it
     * with round to skip a state already queued for the current character. It has 39 slots because
     * jjMoveNfa_5 uses 39 states, the most of any automaton here.
     */
    private final int[] jjrounds = new int[39];
    /**
     * Two halves of 39 slots each. A jjMoveNfa_N method reads the live states from one half,
     * writes their successors into the other, and swaps the halves after every character.
     */
    private final int[] jjstateSet = new int[78];
    /**
     * getNextToken empties it at the start of every token. splitTagToken appends the text of split
     * matches to it through currentImage.
     */
    private final StringBuffer tokenBuffer = new StringBuffer();
    /**
     * Points back at tokenBuffer at the start of each token, so appends always go to the shared
     * buffer.
     */
    private StringBuffer currentImage = tokenBuffer;
    /**
     * Offset added to tagLength when splitTagToken calls input.getText. getNextToken resets it to
     * zero for each token.
     */
    private int tokenOffset;
    /**
     * Number of characters in the last split match, set by splitTagToken, e.g. 3 for "<<<".
     */
    private int tagLength;
    /**
     * The character being examined. Every readChar in the literal and automaton methods overwrites
     * it, and the error report in getNextToken reads the last value.
     */
    protected char currentChar;
    /**
     * Current lexical state, an index into lexStateNames. It is 8 (DEFAULT) at construction.
     */
    int lexState = 8;
    int defaultLexState = 8;
    /**
     * Next free index in jjstateSet for successors of the current character.
     */
    int newStateCount;
    /**
     * Incremented once per character inside every automaton loop. ReInitRounds resets it before it
     * can overflow.
     */
    int round;
    /**
     * Zero-based index, within the current token, of the last character of the best match so far.
     * getNextToken pushes back everything read after it.
     */
    int jjmatchedPos;
    /**
     * Kind of that match. Integer.MAX_VALUE means nothing matched yet.
     */
    int jjmatchedKind;

    /**
     * AttributeValue has no fixed literals, so matching starts directly in automaton state 0 at
     * position 0.
     */
    private int jjMoveStringLiteralDfa0_5() {
        return jjMoveNfa_5(0, 0);
    }

    /**
     * Runs the AttributeValue automaton from startState on currentChar, reading characters until
     * no state is live or input ends. It returns how many characters were read, counting the final
     * look-ahead. Each accepting step stores its kind and position in jjmatchedKind and
     * jjmatchedPos, so a later accept replaces an earlier one and the longest match wins. When
     * several live states accept on the same character, the lower kind number is kept. Every
     * jjMoveNfa_N method below follows this scheme with its own state count.
     */
    private int jjMoveNfa_5(int startState, int curPos) {
        int startsAt = 0;
        // The start state sits alone at index 0, so i = 1 and startsAt = 0 bound the live list.
        // Successors of the first character are written from index 39, the upper half.
        newStateCount = 39;
        int i = 1;
        jjstateSet[0] = startState;
        // Integer.MAX_VALUE means no state has accepted the current character. It is reset after
        // every character, so each position is judged on its own.
        int kind = Integer.MAX_VALUE;
        for (;;) {
            // round must differ from every stale stamp in jjrounds. Before the counter can
            // overflow, ReInitRounds restarts it low and clears the stamps.
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            // Characters 0 to 63 select bit c of a 64-bit mask, and a transition fires when mask &
            // l is not zero. The character range is split into three branches because one long
            // holds only 64 bits.
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        // State 0 is the start. Its first if-chain picks at most one outcome: an
                        // unquoted run of kind 31 continued by state 1, a kind 30 match, or the
                        // seeds of the quoted-value states.
                        case 0:
                            if ((0xbfffff7affffd9ffL & l) != 0L) {
                                // Each "kind > N" guard keeps a lower kind already chosen for this
                                // character by another live state.
                                if (kind > 31) {
                                    kind = 31;
                                }
                                jjCheckNAdd(1);
                            } else if ((0x100002600L & l) != 0L) {
                                if (kind > 30) {
                                    kind = 30;
                                }
                            } else if (currentChar == 39) {
                                // A single quote (39) queues jjnextStates[0..7], which are states
                                // 24, 25, 27, 28, 29, 31, 32 and 33. A double quote (34) queues
                                // jjnextStates[8..15], which are states 7, 8, 10, 11, 12, 15, 16
                                // and 17.
                                jjCheckNAddStates(0, 7);
                            } else if (currentChar == 34) {
                                jjCheckNAddStates(8, 15);
                            }
                            // This test runs regardless of the chain above, so an opening quote
                            // also queues state 4 or state 2, and that state accepts kind 31 on
                            // the matching close quote. Two double quotes with nothing between
                            // them therefore end as kind 31 at position 1.
                            if (currentChar == 34) {
                                jjstateSet[newStateCount++] = 4;
                            } else if (currentChar == 39) {
                                jjstateSet[newStateCount++] = 2;
                            }
                            break;
                        case 1:
                            if ((0xbfffff7affffd9ffL & l) == 0L) {
                                break;
                            }
                            if (kind > 31) {
                                kind = 31;
                            }
                            jjCheckNAdd(1);
                            break;
                        // Closing single quote. State 2 is queued by the opening quote and state
                        // 27 by jjnextStates[2], and both accept kind 31 here.
                        case 2:
                        case 27:
                            if (currentChar == 39 && kind > 31) {
                                kind = 31;
                            }
                            break;
                        case 3:
                            if (currentChar == 39) {
                                jjstateSet[newStateCount++] = 2;
                            }
                            break;
                        // Closing double quote. State 4 comes from the opening quote and state 10
                        // from jjnextStates[10].
                        case 4:
                        case 10:
                            if (currentChar == 34 && kind > 31) {
                                kind = 31;
                            }
                            break;
                        case 5:
                            if (currentChar == 34) {
                                jjstateSet[newStateCount++] = 4;
                            }
                            break;
                        case 6:
                            if (currentChar == 34) {
                                jjCheckNAddStates(8, 15);
                            }
                            break;
                        // States 7 to 13 form the double-quote branch. States 7 and 11 consume
                        // characters in their masks. State 8 moves to 9 on a character in its
                        // mask, and 9 re-queues 7, 8 and 10 on '>' (62), so that pair lets the
                        // value carry on past such a '>'. States 12 and 13 do the same for 11.
                        case 7:
                            if ((0xbffffffbffffffffL & l) != 0L) {
                                jjCheckNAddStates(16, 18);
                            }
                            break;
                        case 8:
                            if ((0xf7fffffbffffffffL & l) != 0L) {
                                jjstateSet[newStateCount++] = 9;
                            }
                            break;
                        case 9:
                            if (currentChar == 62) {
                                jjCheckNAddStates(16, 18);
                            }
                            break;
                        case 11:
                            if ((0xbffffffbffffffffL & l) != 0L) {
                                jjCheckNAddStates(19, 21);
                            }
                            break;
                        case 12:
                            if ((0xf7fffffbffffffffL & l) != 0L) {
                                jjstateSet[newStateCount++] = 13;
                            }
                            break;
                        case 13:
                            if (currentChar == 62) {
                                jjCheckNAddStates(19, 21);
                            }
                            break;
                        case 14:
                            if (currentChar == 62 && kind > 31) {
                                kind = 31;
                            }
                            break;
                        // A ';' (59) in any of these states queues state 14, which accepts kind 31
                        // on a following '>'. Within this automaton, state 14 is queued only here,
                        // so this branch can end a value only with ';' followed by '>'.
                        case 15:
                        case 20:
                        case 31:
                        case 36:
                            if (currentChar == 59) {
                                jjCheckNAdd(14);
                            }
                            break;
                        case 16:
                            if ((0xbfffff7bffffffffL & l) != 0L) {
                                jjCheckNAddTwoStates(16, 17);
                            }
                            break;
                        // A single quote inside the double-quote branch opens states 18 and 19.
                        // They consume up to the next single quote and then return through
                        // jjnextStates[22..24] to states 17, 20 and 21.
                        case 17:
                            if (currentChar == 39) {
                                jjCheckNAddTwoStates(18, 19);
                            }
                            break;
                        case 18:
                            if ((0xffffff7fffffffffL & l) != 0L) {
                                jjCheckNAddTwoStates(18, 19);
                            }
                            break;
                        case 19:
                            if (currentChar == 39) {
                                jjCheckNAddStates(22, 24);
                            }
                            break;
                        // State 21 re-queues 16, 17, 22 and 20 (jjnextStates[25..28]). State 22
                        // loops on itself and keeps 20 live, so ';' then '>' can still end the
                        // value after the nested quote.
                        case 21:
                            if ((0xbfffff7bffffffffL & l) != 0L) {
                                jjCheckNAddStates(25, 28);
                            }
                            break;
                        case 22:
                            if ((0xbfffff7bffffffffL & l) != 0L) {
                                jjCheckNAddTwoStates(22, 20);
                            }
                            break;
                        case 23:
                            if (currentChar == 39) {
                                jjCheckNAddStates(0, 7);
                            }
                            break;
                        // States 24 to 38 repeat the same structure for a value opened by a single
                        // quote. States 32 to 35 take a nested double-quoted part and return
                        // through jjnextStates[35..37] to 33, 36 and 37.
                        case 24:
                            if ((0xbfffff7fffffffffL & l) != 0L) {
                                jjCheckNAddStates(29, 31);
                            }
                            break;
                        case 25:
                            if ((0xf7ffff7fffffffffL & l) != 0L) {
                                jjstateSet[newStateCount++] = 26;
                            }
                            break;
                        case 26:
                            if (currentChar == 62) {
                                jjCheckNAddStates(29, 31);
                            }
                            break;
                        case 28:
                            if ((0xbfffff7fffffffffL & l) != 0L) {
                                jjCheckNAddStates(32, 34);
                            }
                            break;
                        case 29:
                            if ((0xf7ffff7fffffffffL & l) != 0L) {
                                jjstateSet[newStateCount++] = 30;
                            }
                            break;
                        case 30:
                            if (currentChar == 62) {
                                jjCheckNAddStates(32, 34);
                            }
                            break;
                        case 32:
                            if ((0xbfffff7bffffffffL & l) != 0L) {
                                jjCheckNAddTwoStates(32, 33);
                            }
                            break;
                        case 33:
                            if (currentChar == 34) {
                                jjCheckNAddTwoStates(34, 35);
                            }
                            break;
                        case 34:
                            if ((0xfffffffbffffffffL & l) != 0L) {
                                jjCheckNAddTwoStates(34, 35);
                            }
                            break;
                        case 35:
                            if (currentChar == 34) {
                                jjCheckNAddStates(35, 37);
                            }
                            break;
                        case 37:
                            if ((0xbfffff7bffffffffL & l) != 0L) {
                                jjCheckNAddStates(38, 41);
                            }
                            break;
                        case 38:
                            if ((0xbfffff7bffffffffL & l) != 0L) {
                                jjCheckNAddTwoStates(38, 36);
                            }
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                // Characters 64 to 127 use bit c - 64 (c & 077), so 'a' (97) selects bit 33. In
                // this range the listed states move without any mask test.
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                        case 1:
                            if (kind > 31) {
                                kind = 31;
                            }
                            jjCheckNAdd(1);
                            break;
                        case 7:
                            jjAddStates(16, 18);
                            break;
                        case 8:
                            jjstateSet[newStateCount++] = 9;
                            break;
                        case 11:
                            jjAddStates(19, 21);
                            break;
                        case 12:
                            jjstateSet[newStateCount++] = 13;
                            break;
                        case 16:
                            jjCheckNAddTwoStates(16, 17);
                            break;
                        case 18:
                            // jjAddStates queues 18 and 19 (jjnextStates[42..43]) without the
                            // round check that the jjCheckNAdd forms apply.
                            jjAddStates(42, 43);
                            break;
                        case 21:
                            jjCheckNAddStates(25, 28);
                            break;
                        case 22:
                            jjCheckNAddTwoStates(22, 20);
                            break;
                        case 24:
                            jjAddStates(29, 31);
                            break;
                        case 25:
                            jjstateSet[newStateCount++] = 26;
                            break;
                        case 28:
                            jjAddStates(32, 34);
                            break;
                        case 29:
                            jjstateSet[newStateCount++] = 30;
                            break;
                        case 32:
                            jjCheckNAddTwoStates(32, 33);
                            break;
                        case 34:
                            jjAddStates(44, 45);
                            break;
                        case 37:
                            jjCheckNAddStates(38, 41);
                            break;
                        case 38:
                            jjCheckNAddTwoStates(38, 36);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                // Characters from 128 upward go through jjCanMove_0. hiByte, i1 and l1 locate the
                // bit for the character's 256-character block, and i2 and l2 locate the bit within
                // block 0. A state with no case here dies on such a character.
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                        case 1:
                            if (!jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                break;
                            }
                            if (kind > 31) {
                                kind = 31;
                            }
                            jjCheckNAdd(1);
                            break;
                        case 7:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjAddStates(16, 18);
                            }
                            break;
                        case 8:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjstateSet[newStateCount++] = 9;
                            }
                            break;
                        case 11:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjAddStates(19, 21);
                            }
                            break;
                        case 12:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjstateSet[newStateCount++] = 13;
                            }
                            break;
                        case 16:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjCheckNAddTwoStates(16, 17);
                            }
                            break;
                        case 18:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjAddStates(42, 43);
                            }
                            break;
                        case 21:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjCheckNAddStates(25, 28);
                            }
                            break;
                        case 22:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjCheckNAddTwoStates(22, 20);
                            }
                            break;
                        case 24:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjAddStates(29, 31);
                            }
                            break;
                        case 25:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjstateSet[newStateCount++] = 26;
                            }
                            break;
                        case 28:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjAddStates(32, 34);
                            }
                            break;
                        case 29:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjstateSet[newStateCount++] = 30;
                            }
                            break;
                        case 32:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjCheckNAddTwoStates(32, 33);
                            }
                            break;
                        case 34:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjAddStates(44, 45);
                            }
                            break;
                        case 37:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjCheckNAddStates(38, 41);
                            }
                            break;
                        case 38:
                            if (jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                jjCheckNAddTwoStates(38, 36);
                            }
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            // Publishes this character's best kind at curPos. If no state accepted this character,
            // the earlier match stays in place.
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // Swaps the halves. After the first character, successors sit at 39 and above:
            // newStateCount becomes 0, startsAt becomes 39, and i becomes the end of the new list.
            // The next character then reads downward from i and writes from 0. If nothing was
            // written, i equals startsAt and the scan returns curPos.
            if ((i = newStateCount) == (startsAt = 39 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                // The next character is read only while some state is live. An IOException ends
                // the scan with the match recorded so far, and the returned curPos does not count
                // the missing character.
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * ProcessTag literals leave no automaton state to resume from, so every position gives -1, and
     * jjMoveNfa_6 then starts with no live state.
     */
    private final int jjStopStringLiteralDfa_6(int pos, long active0) {
        switch (pos) {
            default:
                return -1;
        }
    }

    /**
     * Resumes the automaton after a literal prefix of pos + 1 characters failed, at position pos +
     * 1 and from the state the stop method picked. With start state -1 nothing accepts: the call
     * returns pos + 2, and the match recorded by the literal code stands.
     */
    private final int jjStartNfa_6(int pos, long active0) {
        return jjMoveNfa_6(jjStopStringLiteralDfa_6(pos, active0), pos + 1);
    }

    /**
     * Ends a literal match at pos without look-ahead. Returning pos + 1 makes jjmatchedPos + 1
     * equal to curPos, so getNextToken pushes nothing back.
     */
    private int jjStopAtPos(int pos, int kind) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }

    /**
     * Tries the ProcessTag literals "/>", "<", "</" and "=" before falling back to automaton state
     * 1. Each bit in the mask passed on is 1L << kind of a literal still possible: 0x2000000L is
     * 1L << 25 and 0x8000000L is 1L << 27.
     */
    private int jjMoveStringLiteralDfa0_6() {
        switch (currentChar) {
            case 47:
                return jjMoveStringLiteralDfa1_6(0x2000000L);
            case 60:
                // A lone '<' (60) is already a complete kind-28 match. It is recorded before
                // reading ahead so that it stands when the next character is not '/'.
                jjmatchedKind = 28;
                return jjMoveStringLiteralDfa1_6(0x8000000L);
            case 61:
                // '=' (61) is a one-character literal of kind 26, and nextLexState sends it to
                // AttributeValue.
                return jjStopAtPos(0, 26);
            default:
                return jjMoveNfa_6(1, 0);
        }
    }

    /**
     * Reads the second character of a ProcessTag literal. It completes "</" (kind 27) or "/>"
     * (kind 25) only if the bit for that literal is still set in active0.
     */
    private int jjMoveStringLiteralDfa1_6(long active0) {
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            // At end of input only the first character counts. After '<' the recorded kind 28
            // stays. After '/' nothing is recorded, and the fallback in getNextToken makes it kind
            // 29.
            jjStopStringLiteralDfa_6(0, active0);
            return 1;
        }
        switch (currentChar) {
            case 47:
                if ((active0 & 0x8000000L) != 0L) {
                    return jjStopAtPos(1, 27);
                }
                break;
            case 62:
                if ((active0 & 0x2000000L) != 0L) {
                    return jjStopAtPos(1, 25);
                }
                break;
            default:
                break;
        }
        // Example: "/x" arrives here with no kind recorded. jjStartNfa_6 returns 2, getNextToken
        // turns the empty result into kind 29 for "/", and it pushes one character back so 'x'
        // starts the next token.
        return jjStartNfa_6(0, active0);
    }

    /**
     * ProcessTag automaton with 6 states. State 1 is the start. State 0 is a run of kind 22 over
     * the same mask AttributeValue uses for kind 30, state 2 is a name run of kind 23, and '>'
     * alone or ';' then '>' give kind 24.
     */
    private int jjMoveNfa_6(int startState, int curPos) {
        int startsAt = 0;
        newStateCount = 6;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        for (;;) {
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            if ((0x100002600L & l) == 0L) {
                                break;
                            }
                            // The kind is assigned outright because state 0 is only ever queued
                            // alone, by itself or by state 1, so no other live state competes on
                            // the same character.
                            kind = 22;
                            jjCheckNAdd(0);
                            break;
                        case 1:
                            if ((0x100002600L & l) != 0L) {
                                if (kind > 22) {
                                    kind = 22;
                                }
                                jjCheckNAdd(0);
                            } else if (currentChar == 59) {
                                jjstateSet[newStateCount++] = 4;
                            } else if (currentChar == 62 && kind > 24) {
                                kind = 24;
                            }
                            break;
                        case 2:
                            // State 2 continues a name with characters 0 to 63 in its mask. State
                            // 1 has no name transition in this range, so the first character of a
                            // name must come from 64 to 127.
                            if ((0x7ff600000000000L & l) == 0L) {
                                break;
                            }
                            kind = 23;
                            jjstateSet[newStateCount++] = 2;
                            break;
                        case 3:
                        case 4:
                            if (currentChar == 62 && kind > 24) {
                                kind = 24;
                            }
                            break;
                        case 5:
                            if (currentChar == 59) {
                                jjstateSet[newStateCount++] = 4;
                            }
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 2:
                            // A name starts or continues with a character from 64 to 127 whose
                            // bit, c - 64, is in this mask. Example: "ab=" records kind 23 at
                            // position 1, and getNextToken pushes back the '=' that was read as
                            // look-ahead.
                            if ((0x7fffffe87fffffeL & l) == 0L) {
                                break;
                            }
                            if (kind > 23) {
                                kind = 23;
                            }
                            jjCheckNAdd(2);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                // No ProcessTag state has a transition for characters from 128. Such a character
                // ends any run, and at the start of a token it becomes a one-character kind-29
                // token through getNextToken's fallback.
                do {
                    switch (jjstateSet[--i]) {
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // Same half swap as in jjMoveNfa_5, with halves of 6 slots.
            if ((i = newStateCount) == (startsAt = 6 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * In Comment, '-' (45) is recorded at once as kind 41, and the automaton then continues from
     * state 5 to look for the comment's end. Any other character starts at state 1.
     */
    private int jjMoveStringLiteralDfa0_0() {
        switch (currentChar) {
            case 45:
                return jjStartNfaWithStates_0(0, 41, 5);
            default:
                return jjMoveNfa_0(1, 0);
        }
    }

    /**
     * Records kind at pos, then runs the automaton from state on the next character at position
     * pos + 1, so a longer match found there replaces this one. At end of input the
     * single-character match stands.
     */
    private int jjStartNfaWithStates_0(int pos, int kind, int state) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        try {
            currentChar = input.readChar();
        } catch (IOException e) {
            return pos + 1;
        }
        return jjMoveNfa_0(state, pos + 1);
    }

    /**
     * Comment automaton. State 1 starts a text run of kind 43, continued by state 3, or a line
     * break of kind 42. States 5 to 8 recognise the end of the comment as kind 40.
     */
    private int jjMoveNfa_0(int startState, int curPos) {
        int startsAt = 0;
        newStateCount = 9;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        for (;;) {
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            // State 0 is queued by a 13, so a 10 right after it records kind 42 at
                            // the 10's position, and the pair forms a single match.
                            if (currentChar == 10 && kind > 42) {
                                kind = 42;
                            }
                            break;
                        case 1:
                            if ((~0x200000002400L & l) != 0L) {
                                if (kind > 43) {
                                    kind = 43;
                                }
                                jjCheckNAdd(3);
                            } else if ((0x2400L & l) != 0L) {
                                if (kind > 42) {
                                    kind = 42;
                                }
                            } else if (currentChar == 45) {
                                jjAddStates(46, 47);
                            }
                            if (currentChar == 13) {
                                jjstateSet[newStateCount++] = 0;
                            }
                            break;
                        case 2:
                            if ((0x2400L & l) != 0L && kind > 42) {
                                kind = 42;
                            }
                            break;
                        case 3:
                            if ((~0x200000002400L & l) == 0L) {
                                break;
                            }
                            if (kind > 43) {
                                kind = 43;
                            }
                            jjCheckNAdd(3);
                            break;
                        case 4:
                            if (currentChar == 45) {
                                jjAddStates(46, 47);
                            }
                            break;
                        // State 5 is entered after a '-'. A '>' right away gives kind 40 for "->".
                        // A second '-' opens states 6 and 7, so "-->" and "--" followed by spaces
                        // (32) and then '>' also give kind 40, and nextLexState[40] returns to
                        // DEFAULT. After "-x" nothing accepts, and "-" stays a lone kind 41.
                        case 5:
                            if (currentChar == 62) {
                                if (kind > 40) {
                                    kind = 40;
                                }
                            } else if (currentChar == 45) {
                                jjCheckNAddTwoStates(6, 7);
                            }
                            break;
                        case 6:
                            // State 6 absorbs any number of spaces and keeps 7 live, so the '>'
                            // may come after them.
                            if (currentChar == 32) {
                                jjCheckNAddTwoStates(6, 7);
                            }
                            break;
                        case 7:
                            if (currentChar == 62 && kind > 40) {
                                kind = 40;
                            }
                            break;
                        case 8:
                            if (currentChar == 62 && kind > 40) {
                                kind = 40;
                            }
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 3:
                            // Every character from 64 to 127 extends the text run. Assigning kind
                            // 43 outright is sound because states 1 and 3 are the only states with
                            // transitions in this range.
                            kind = 43;
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 3:
                            if (!jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                break;
                            }
                            if (kind > 43) {
                                kind = 43;
                            }
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // Same half swap, with halves of 9 slots.
            if ((i = newStateCount) == (startsAt = 9 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * A '>' (62) alone ends the Declaration as kind 34 and returns to DEFAULT. Anything else
     * starts the single-state run of state 0.
     */
    private int jjMoveStringLiteralDfa0_4() {
        switch (currentChar) {
            case 62:
                return jjStopAtPos(0, 34);
            default:
                return jjMoveNfa_4(0, 0);
        }
    }

    /**
     * Declaration automaton with one state that loops on itself. Kind 33 covers the longest run of
     * characters that are either below 64 and in its mask, from 64 to 127, or from 128 upward and
     * accepted by jjCanMove_0.
     */
    private int jjMoveNfa_4(int startState, int curPos) {
        int startsAt = 0;
        newStateCount = 1;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        for (;;) {
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            if ((0xbfffffffffffffffL & l) == 0L) {
                                break;
                            }
                            kind = 33;
                            jjstateSet[newStateCount++] = 0;
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            kind = 33;
                            jjstateSet[newStateCount++] = 0;
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            if (!jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                break;
                            }
                            if (kind > 33) {
                                kind = 33;
                            }
                            jjstateSet[newStateCount++] = 0;
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // With one slot per half, startsAt alternates between 0 and 1: the state is written at
            // index 1, then at 0, and so on. The scan returns on the first character that state 0
            // rejects.
            if ((i = newStateCount) == (startsAt = 1 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Chooses where DEFAULT's automaton resumes after a literal prefix of pos + 1 characters
     * failed. After '<' alone, with kinds 11 and 12 still possible (0x1800L is 1L << 11 | 1L <<
     * 12), it is state 6, the state that follows a '<'.
     */
    private final int jjStopStringLiteralDfa_8(int pos, long active0) {
        switch (pos) {
            case 0:
                if ((active0 & 0x1800L) != 0L) {
                    return 6;
                }
                return -1;
            // After "<!" the prefix itself is taken as kind 15, ending at position 1, and no state
            // is left to resume from.
            case 1:
                if ((active0 & 0x1000L) != 0L) {
                    jjmatchedKind = 15;
                    jjmatchedPos = 1;
                    return -1;
                }
                return -1;
            case 2:
                if ((active0 & 0x1000L) != 0L) {
                    // After "<!-" the same kind 15 at position 1 is recorded unless a match
                    // already ends later. Example: "<!-x" yields "<!" and pushes "-x" back for the
                    // next token, and nextLexState[15] moves to Declaration.
                    if (jjmatchedPos < 1) {
                        jjmatchedKind = 15;
                        jjmatchedPos = 1;
                    }
                    return -1;
                }
                return -1;
            default:
                return -1;
        }
    }

    /**
     * Resumes DEFAULT's automaton at position pos + 1 from the state that jjStopStringLiteralDfa_8
     * picks.
     */
    private final int jjStartNfa_8(int pos, long active0) {
        return jjMoveNfa_8(jjStopStringLiteralDfa_8(pos, active0), pos + 1);
    }

    /**
     * A '<' (60) is itself a kind-11 match, recorded before the scan looks for "<!--" (kind 12,
     * bit 0x1000L). Any other first character starts the automaton at state 5.
     */
    private int jjMoveStringLiteralDfa0_8() {
        switch (currentChar) {
            case 60:
                jjmatchedKind = 11;
                return jjMoveStringLiteralDfa1_8(0x1000L);
            default:
                return jjMoveNfa_8(5, 0);
        }
    }

    /**
     * Only '!' (33) continues toward "<!--". Any other second character resumes in state 6, which
     * handles "</", "<?" and runs of '<'.
     */
    private int jjMoveStringLiteralDfa1_8(long active0) {
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_8(0, active0);
            return 1;
        }
        switch (currentChar) {
            case 33:
                return jjMoveStringLiteralDfa2_8(active0, 0x1000L);
            default:
                return jjStartNfa_8(0, active0);
        }
    }

    /**
     * active0 &= old0 keeps only the literals still possible. When nothing is left, the automaton
     * resumes as if this step had not been reached. The later jjMoveStringLiteralDfaN methods all
     * begin with the same check.
     */
    private int jjMoveStringLiteralDfa2_8(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_8(0, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_8(1, active0);
            return 2;
        }
        switch (currentChar) {
            case 45:
                return jjMoveStringLiteralDfa3_8(active0, 0x1000L);
            default:
                return jjStartNfa_8(1, active0);
        }
    }

    private int jjMoveStringLiteralDfa3_8(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_8(1, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_8(2, active0);
            return 3;
        }
        switch (currentChar) {
            case 45:
                if ((active0 & 0x1000L) != 0L) {
                    // The fourth character '-' completes "<!--" as kind 12 at position 3, and
                    // nextLexState[12] switches to Comment.
                    return jjStopAtPos(3, 12);
                }
                break;
            default:
                break;
        }
        return jjStartNfa_8(2, active0);
    }

    /**
     * DEFAULT automaton with 15 states. State 5 is the start, 4 is a text run of kind 16, states 0
     * to 3 produce kind 9, and states 6 to 14 cover what can follow a '<'.
     */
    private int jjMoveNfa_8(int startState, int curPos) {
        int startsAt = 0;
        newStateCount = 15;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        for (;;) {
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            // State 0 loops over the characters in its mask and keeps 2 and 3
                            // live, because jjnextStates[53..55] are 0, 2 and 3. The run can then
                            // end in kind 9 through state 3, or through a 13 in state 2 followed
                            // by a 10 in state 1.
                            if ((0x100000200L & l) != 0L) {
                                jjCheckNAddStates(53, 55);
                            }
                            break;
                        case 1:
                            if (currentChar == 10 && kind > 9) {
                                kind = 9;
                            }
                            break;
                        case 2:
                            if (currentChar == 13) {
                                jjstateSet[newStateCount++] = 1;
                            }
                            break;
                        case 3:
                            if ((0x2400L & l) != 0L && kind > 9) {
                                kind = 9;
                            }
                            break;
                        case 4:
                            if ((0xefffffffffffdbffL & l) == 0L) {
                                break;
                            }
                            if (kind > 16) {
                                kind = 16;
                            }
                            jjCheckNAdd(4);
                            break;
                        case 5:
                            // Both if-chains here run, so a first character in both masks starts a
                            // text run and a state-0 run together. The lower kind among those that
                            // accept wins each position.
                            if ((0xefffffffffffdbffL & l) != 0L) {
                                if (kind > 16) {
                                    kind = 16;
                                }
                                jjCheckNAdd(4);
                            } else if ((0x2400L & l) != 0L) {
                                if (kind > 9) {
                                    kind = 9;
                                }
                            } else if (currentChar == 60) {
                                jjCheckNAddStates(48, 52);
                            }
                            if ((0x100000200L & l) != 0L) {
                                jjCheckNAddStates(53, 55);
                            } else if (currentChar == 60) {
                                jjAddStates(56, 57);
                            } else if (currentChar == 13) {
                                jjstateSet[newStateCount++] = 1;
                            }
                            break;
                        case 6:
                            // State 6 follows a '<', whose kind 11 is already recorded at position
                            // 0. Another '<' gives kind 10 and queues 14, 12, 13, 10, 9 and 11.
                            // '!' or '?' (33, 63) give kind 15, and '/' (47) gives kind 14.
                            // Example: "</" ends as kind 14 at position 1 and leads to StartTag.
                            if (currentChar == 60) {
                                if (kind > 10) {
                                    kind = 10;
                                }
                                jjCheckNAdd(14);
                            } else if (currentChar == 33) {
                                if (kind > 15) {
                                    kind = 15;
                                }
                            } else if (currentChar == 47) {
                                if (kind > 14) {
                                    kind = 14;
                                }
                            } else if (currentChar == 63 && kind > 15) {
                                kind = 15;
                            }
                            if (currentChar == 60) {
                                jjCheckNAddTwoStates(12, 13);
                            }
                            if (currentChar == 60) {
                                jjstateSet[newStateCount++] = 10;
                            }
                            if (currentChar == 60) {
                                jjCheckNAddTwoStates(9, 11);
                            }
                            break;
                        case 7:
                            if (currentChar == 33 && kind > 15) {
                                kind = 15;
                            }
                            break;
                        case 8:
                            if (currentChar == 60) {
                                jjCheckNAddStates(48, 52);
                            }
                            break;
                        case 9:
                            if (currentChar == 60) {
                                jjCheckNAddTwoStates(9, 11);
                            }
                            break;
                        case 10:
                            // State 10 is reached by a second or later '<', and a following '/'
                            // gives kind 13: a run of '<' ending in "</". State 13 also accepts
                            // kind 14 on that '/', but the guards keep 13 whichever state is
                            // processed first.
                            if (currentChar == 47 && kind > 13) {
                                kind = 13;
                            }
                            break;
                        case 11:
                            if (currentChar == 60) {
                                jjstateSet[newStateCount++] = 10;
                            }
                            break;
                        case 12:
                            if (currentChar == 60) {
                                jjCheckNAddTwoStates(12, 13);
                            }
                            break;
                        case 13:
                            if (currentChar == 47 && kind > 14) {
                                kind = 14;
                            }
                            break;
                        case 14:
                            // State 14 extends a run of '<' as kind 10. For example, "<<<"
                            // followed by other text ends at position 2, which splitTagToken turns
                            // into "<<" text and a final "<".
                            if (currentChar != 60) {
                                break;
                            }
                            if (kind > 10) {
                                kind = 10;
                            }
                            jjCheckNAdd(14);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 4:
                        case 5:
                            // Any character from 64 to 127 continues the text run in state 4 or 5,
                            // and no other DEFAULT state has transitions in this range.
                            kind = 16;
                            jjCheckNAdd(4);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 4:
                        case 5:
                            if (!jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                break;
                            }
                            if (kind > 16) {
                                kind = 16;
                            }
                            jjCheckNAdd(4);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // Same half swap, with halves of 15 slots.
            if ((i = newStateCount) == (startsAt = 15 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Svg keeps no automaton state after a failed literal prefix. Of a partial "</svg>", only the
     * kind-38 '<' recorded at position 0 remains.
     */
    private final int jjStopStringLiteralDfa_2(int pos, long active0) {
        switch (pos) {
            default:
                return -1;
        }
    }

    private final int jjStartNfa_2(int pos, long active0) {
        return jjMoveNfa_2(jjStopStringLiteralDfa_2(pos, active0), pos + 1);
    }

    /**
     * A '<' (60) alone is kind 38, recorded before the scan tries the case-insensitive literal
     * "</svg>" (kind 36). Any other first character goes to state 1.
     */
    private int jjMoveStringLiteralDfa0_2() {
        switch (currentChar) {
            case 60:
                jjmatchedKind = 38;
                return jjMoveStringLiteralDfa1_2(0x1000000000L);
            default:
                return jjMoveNfa_2(1, 0);
        }
    }

    private int jjMoveStringLiteralDfa1_2(long active0) {
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_2(0, active0);
            return 1;
        }
        switch (currentChar) {
            case 47:
                return jjMoveStringLiteralDfa2_2(active0, 0x1000000000L);
            default:
                return jjStartNfa_2(0, active0);
        }
    }

    private int jjMoveStringLiteralDfa2_2(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_2(0, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_2(1, active0);
            return 2;
        }
        switch (currentChar) {
            // Each letter is accepted in either case through its two codes, here 'S' (83) and 's'
            // (115).
            case 83:
            case 115:
                return jjMoveStringLiteralDfa3_2(active0, 0x1000000000L);
            default:
                return jjStartNfa_2(1, active0);
        }
    }

    private int jjMoveStringLiteralDfa3_2(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_2(1, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_2(2, active0);
            return 3;
        }
        switch (currentChar) {
            case 86:
            case 118:
                return jjMoveStringLiteralDfa4_2(active0, 0x1000000000L);
            default:
                return jjStartNfa_2(2, active0);
        }
    }

    private int jjMoveStringLiteralDfa4_2(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_2(2, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_2(3, active0);
            return 4;
        }
        switch (currentChar) {
            case 71:
            case 103:
                return jjMoveStringLiteralDfa5_2(active0, 0x1000000000L);
            default:
                return jjStartNfa_2(3, active0);
        }
    }

    private int jjMoveStringLiteralDfa5_2(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_2(3, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_2(4, active0);
            return 5;
        }
        switch (currentChar) {
            case 62:
                if ((active0 & 0x1000000000L) != 0L) {
                    // Example: "</SVG>" completes here at position 5 with no look-ahead, and
                    // nextLexState[36] returns to DEFAULT.
                    return jjStopAtPos(5, 36);
                }
                break;
            default:
                break;
        }
        return jjStartNfa_2(4, active0);
    }

    /**
     * Svg automaton. State 1 starts a text run of kind 39, continued by state 3, or a line break
     * of kind 37, with state 0 taking a 10 after a 13. jjMoveNfa_1 and jjMoveNfa_3 repeat these
     * tables exactly for Script and Style.
     */
    private int jjMoveNfa_2(int startState, int curPos) {
        int startsAt = 0;
        newStateCount = 4;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        for (;;) {
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            if (currentChar == 10 && kind > 37) {
                                kind = 37;
                            }
                            break;
                        case 1:
                            if ((0xefffffffffffdbffL & l) != 0L) {
                                if (kind > 39) {
                                    kind = 39;
                                }
                                jjCheckNAdd(3);
                            } else if ((0x2400L & l) != 0L && kind > 37) {
                                kind = 37;
                            }
                            if (currentChar == 13) {
                                jjstateSet[newStateCount++] = 0;
                            }
                            break;
                        case 2:
                            if ((0x2400L & l) != 0L && kind > 37) {
                                kind = 37;
                            }
                            break;
                        case 3:
                            if ((0xefffffffffffdbffL & l) == 0L) {
                                break;
                            }
                            kind = 39;
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 3:
                            kind = 39;
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 3:
                            if (!jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                break;
                            }
                            if (kind > 39) {
                                kind = 39;
                            }
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // Same half swap, with halves of 4 slots.
            if ((i = newStateCount) == (startsAt = 4 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * When a "script", "style" or "svg" prefix fails in StartTag, the letters read so far become a
     * name: kind 20 ends at the last matched letter, and the automaton resumes in state 1.
     * Example: "scx" records kind 20 at position 1, and state 1 may then extend it over 'x'.
     */
    private final int jjStopStringLiteralDfa_7(int pos, long active0) {
        switch (pos) {
            case 0:
                // Position 0 sets only jjmatchedKind, because jjmatchedPos is already 0 from
                // getNextToken.
                if ((active0 & 0xe0000L) != 0L) {
                    jjmatchedKind = 20;
                    return 1;
                }
                return -1;
            case 1:
                if ((active0 & 0xe0000L) != 0L) {
                    jjmatchedKind = 20;
                    jjmatchedPos = 1;
                    return 1;
                }
                return -1;
            case 2:
                if ((active0 & 0x60000L) != 0L) {
                    jjmatchedKind = 20;
                    jjmatchedPos = 2;
                    return 1;
                }
                if ((active0 & 0x80000L) != 0L) {
                    return 1;
                }
                return -1;
            case 3:
                if ((active0 & 0x60000L) != 0L) {
                    jjmatchedKind = 20;
                    jjmatchedPos = 3;
                    return 1;
                }
                return -1;
            case 4:
                if ((active0 & 0x20000L) != 0L) {
                    jjmatchedKind = 20;
                    jjmatchedPos = 4;
                    return 1;
                }
                if ((active0 & 0x40000L) != 0L) {
                    return 1;
                }
                return -1;
            default:
                return -1;
        }
    }

    private final int jjStartNfa_7(int pos, long active0) {
        return jjMoveNfa_7(jjStopStringLiteralDfa_7(pos, active0), pos + 1);
    }

    /**
     * Only 's' or 'S' (115, 83) can start "script", "style" or "svg", which are kinds 17, 18 and
     * 19 (bits 0xe0000L). Any other first character starts the name automaton at state 0.
     */
    private int jjMoveStringLiteralDfa0_7() {
        switch (currentChar) {
            case 83:
            case 115:
                return jjMoveStringLiteralDfa1_7(0xe0000L);
            default:
                return jjMoveNfa_7(0, 0);
        }
    }

    /**
     * The second letter selects one literal: 'c' for "script" (0x20000L), 't' for "style"
     * (0x40000L), or 'v' for "svg" (0x80000L).
     */
    private int jjMoveStringLiteralDfa1_7(long active0) {
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_7(0, active0);
            return 1;
        }
        switch (currentChar) {
            case 67:
            case 99:
                return jjMoveStringLiteralDfa2_7(active0, 0x20000L);
            case 84:
            case 116:
                return jjMoveStringLiteralDfa2_7(active0, 0x40000L);
            case 86:
            case 118:
                return jjMoveStringLiteralDfa2_7(active0, 0x80000L);
            default:
                return jjStartNfa_7(0, active0);
        }
    }

    private int jjMoveStringLiteralDfa2_7(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_7(0, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_7(1, active0);
            return 2;
        }
        switch (currentChar) {
            case 71:
            case 103:
                if ((active0 & 0x80000L) != 0L) {
                    // 'g' completes "svg" as kind 19, but scanning continues from state 1, so a
                    // following name character turns the match into a longer kind-20 name.
                    // nextLexState sends kinds 17 to 20 alike to ProcessTag.
                    return jjStartNfaWithStates_7(2, 19, 1);
                }
                break;
            case 82:
            case 114:
                return jjMoveStringLiteralDfa3_7(active0, 0x20000L);
            case 89:
            case 121:
                return jjMoveStringLiteralDfa3_7(active0, 0x40000L);
            default:
                break;
        }
        return jjStartNfa_7(1, active0);
    }

    private int jjMoveStringLiteralDfa3_7(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_7(1, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_7(2, active0);
            return 3;
        }
        switch (currentChar) {
            case 73:
            case 105:
                return jjMoveStringLiteralDfa4_7(active0, 0x20000L);
            case 76:
            case 108:
                return jjMoveStringLiteralDfa4_7(active0, 0x40000L);
            default:
                return jjStartNfa_7(2, active0);
        }
    }

    private int jjMoveStringLiteralDfa4_7(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_7(2, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_7(3, active0);
            return 4;
        }
        switch (currentChar) {
            case 69:
            case 101:
                if ((active0 & 0x40000L) != 0L) {
                    return jjStartNfaWithStates_7(4, 18, 1);
                }
                break;
            case 80:
            case 112:
                return jjMoveStringLiteralDfa5_7(active0, 0x20000L);
            default:
                break;
        }
        return jjStartNfa_7(3, active0);
    }

    private int jjMoveStringLiteralDfa5_7(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_7(3, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_7(4, active0);
            return 5;
        }
        switch (currentChar) {
            case 84:
            case 116:
                if ((active0 & 0x20000L) != 0L) {
                    return jjStartNfaWithStates_7(5, 17, 1);
                }
                break;
            default:
                break;
        }
        return jjStartNfa_7(4, active0);
    }

    /**
     * Records the keyword literal at pos, then lets state 1 look for a longer name from pos + 1.
     * At end of input the keyword stands.
     */
    private int jjStartNfaWithStates_7(int pos, int kind, int state) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        try {
            currentChar = input.readChar();
        } catch (IOException e) {
            return pos + 1;
        }
        return jjMoveNfa_7(state, pos + 1);
    }

    /**
     * StartTag automaton. States 0 and 1 accept name characters as kind 20: state 0 only from 64
     * to 127, and state 1 also from its mask for 0 to 63. A character from 128 upward ends the
     * name.
     */
    private int jjMoveNfa_7(int startState, int curPos) {
        int startsAt = 0;
        newStateCount = 2;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        for (;;) {
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                            if ((0x7ff600000000000L & l) == 0L) {
                                break;
                            }
                            kind = 20;
                            jjstateSet[newStateCount++] = 1;
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                        case 1:
                            if ((0x7fffffe87fffffeL & l) == 0L) {
                                break;
                            }
                            if (kind > 20) {
                                kind = 20;
                            }
                            jjCheckNAdd(1);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // Same half swap, with halves of 2 slots.
            if ((i = newStateCount) == (startsAt = 2 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Style keeps no automaton state after a failed literal prefix, so as in Svg only the kind-38
     * '<' at position 0 remains.
     */
    private final int jjStopStringLiteralDfa_3(int pos, long active0) {
        switch (pos) {
            default:
                return -1;
        }
    }

    private final int jjStartNfa_3(int pos, long active0) {
        return jjMoveNfa_3(jjStopStringLiteralDfa_3(pos, active0), pos + 1);
    }

    /**
     * A '<' is kind 38 before the scan tries the case-insensitive "</style>" (kind 35).
     */
    private int jjMoveStringLiteralDfa0_3() {
        switch (currentChar) {
            case 60:
                jjmatchedKind = 38;
                return jjMoveStringLiteralDfa1_3(0x800000000L);
            default:
                return jjMoveNfa_3(1, 0);
        }
    }

    private int jjMoveStringLiteralDfa1_3(long active0) {
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_3(0, active0);
            return 1;
        }
        switch (currentChar) {
            case 47:
                return jjMoveStringLiteralDfa2_3(active0, 0x800000000L);
            default:
                return jjStartNfa_3(0, active0);
        }
    }

    private int jjMoveStringLiteralDfa2_3(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_3(0, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_3(1, active0);
            return 2;
        }
        switch (currentChar) {
            case 83:
            case 115:
                return jjMoveStringLiteralDfa3_3(active0, 0x800000000L);
            default:
                return jjStartNfa_3(1, active0);
        }
    }

    private int jjMoveStringLiteralDfa3_3(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_3(1, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_3(2, active0);
            return 3;
        }
        switch (currentChar) {
            case 84:
            case 116:
                return jjMoveStringLiteralDfa4_3(active0, 0x800000000L);
            default:
                return jjStartNfa_3(2, active0);
        }
    }

    private int jjMoveStringLiteralDfa4_3(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_3(2, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_3(3, active0);
            return 4;
        }
        switch (currentChar) {
            case 89:
            case 121:
                return jjMoveStringLiteralDfa5_3(active0, 0x800000000L);
            default:
                return jjStartNfa_3(3, active0);
        }
    }

    private int jjMoveStringLiteralDfa5_3(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_3(3, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_3(4, active0);
            return 5;
        }
        switch (currentChar) {
            case 76:
            case 108:
                return jjMoveStringLiteralDfa6_3(active0, 0x800000000L);
            default:
                return jjStartNfa_3(4, active0);
        }
    }

    private int jjMoveStringLiteralDfa6_3(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_3(4, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_3(5, active0);
            return 6;
        }
        switch (currentChar) {
            case 69:
            case 101:
                return jjMoveStringLiteralDfa7_3(active0, 0x800000000L);
            default:
                return jjStartNfa_3(5, active0);
        }
    }

    private int jjMoveStringLiteralDfa7_3(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_3(5, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_3(6, active0);
            return 7;
        }
        switch (currentChar) {
            case 62:
                if ((active0 & 0x800000000L) != 0L) {
                    // Completes "</style>" at position 7, eight characters with no look-ahead, and
                    // nextLexState[35] returns to DEFAULT.
                    return jjStopAtPos(7, 35);
                }
                break;
            default:
                break;
        }
        return jjStartNfa_3(6, active0);
    }

    /**
     * Same tables as jjMoveNfa_2: a text run of kind 39 and a line break of kind 37.
     */
    private int jjMoveNfa_3(int startState, int curPos) {
        int startsAt = 0;
        newStateCount = 4;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        for (;;) {
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            if (currentChar == 10 && kind > 37) {
                                kind = 37;
                            }
                            break;
                        case 1:
                            if ((0xefffffffffffdbffL & l) != 0L) {
                                if (kind > 39) {
                                    kind = 39;
                                }
                                jjCheckNAdd(3);
                            } else if ((0x2400L & l) != 0L && kind > 37) {
                                kind = 37;
                            }
                            if (currentChar == 13) {
                                jjstateSet[newStateCount++] = 0;
                            }
                            break;
                        case 2:
                            if ((0x2400L & l) != 0L && kind > 37) {
                                kind = 37;
                            }
                            break;
                        case 3:
                            if ((0xefffffffffffdbffL & l) == 0L) {
                                break;
                            }
                            kind = 39;
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 3:
                            kind = 39;
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 3:
                            if (!jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                break;
                            }
                            if (kind > 39) {
                                kind = 39;
                            }
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            if ((i = newStateCount) == (startsAt = 4 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Script keeps no automaton state after a failed literal prefix. Example: "</sx" records only
     * kind 38 at position 0, jjStartNfa_1 returns 4, and getNextToken pushes three characters
     * back, so "/sx" is scanned again as text.
     */
    private final int jjStopStringLiteralDfa_1(int pos, long active0) {
        switch (pos) {
            default:
                return -1;
        }
    }

    private final int jjStartNfa_1(int pos, long active0) {
        return jjMoveNfa_1(jjStopStringLiteralDfa_1(pos, active0), pos + 1);
    }

    /**
     * A '<' is kind 38 before the scan tries the case-insensitive "</script>" (kind 44).
     */
    private int jjMoveStringLiteralDfa0_1() {
        switch (currentChar) {
            case 60:
                jjmatchedKind = 38;
                return jjMoveStringLiteralDfa1_1(0x100000000000L);
            default:
                return jjMoveNfa_1(1, 0);
        }
    }

    private int jjMoveStringLiteralDfa1_1(long active0) {
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_1(0, active0);
            return 1;
        }
        switch (currentChar) {
            case 47:
                return jjMoveStringLiteralDfa2_1(active0, 0x100000000000L);
            default:
                return jjStartNfa_1(0, active0);
        }
    }

    private int jjMoveStringLiteralDfa2_1(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_1(0, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_1(1, active0);
            return 2;
        }
        switch (currentChar) {
            case 83:
            case 115:
                return jjMoveStringLiteralDfa3_1(active0, 0x100000000000L);
            default:
                return jjStartNfa_1(1, active0);
        }
    }

    private int jjMoveStringLiteralDfa3_1(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_1(1, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_1(2, active0);
            return 3;
        }
        switch (currentChar) {
            case 67:
            case 99:
                return jjMoveStringLiteralDfa4_1(active0, 0x100000000000L);
            default:
                return jjStartNfa_1(2, active0);
        }
    }

    private int jjMoveStringLiteralDfa4_1(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_1(2, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_1(3, active0);
            return 4;
        }
        switch (currentChar) {
            case 82:
            case 114:
                return jjMoveStringLiteralDfa5_1(active0, 0x100000000000L);
            default:
                return jjStartNfa_1(3, active0);
        }
    }

    private int jjMoveStringLiteralDfa5_1(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_1(3, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_1(4, active0);
            return 5;
        }
        switch (currentChar) {
            case 73:
            case 105:
                return jjMoveStringLiteralDfa6_1(active0, 0x100000000000L);
            default:
                return jjStartNfa_1(4, active0);
        }
    }

    private int jjMoveStringLiteralDfa6_1(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_1(4, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_1(5, active0);
            return 6;
        }
        switch (currentChar) {
            case 80:
            case 112:
                return jjMoveStringLiteralDfa7_1(active0, 0x100000000000L);
            default:
                return jjStartNfa_1(5, active0);
        }
    }

    private int jjMoveStringLiteralDfa7_1(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_1(5, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_1(6, active0);
            return 7;
        }
        switch (currentChar) {
            case 84:
            case 116:
                return jjMoveStringLiteralDfa8_1(active0, 0x100000000000L);
            default:
                return jjStartNfa_1(6, active0);
        }
    }

    private int jjMoveStringLiteralDfa8_1(long old0, long active0) {
        if ((active0 &= old0) == 0L) {
            return jjStartNfa_1(6, old0);
        }
        try {
            currentChar = input.readChar();
        } catch (IOException ex) {
            jjStopStringLiteralDfa_1(7, active0);
            return 8;
        }
        switch (currentChar) {
            case 62:
                if ((active0 & 0x100000000000L) != 0L) {
                    // Completes "</script>" at position 8 with no look-ahead, and nextLexState[44]
                    // returns to DEFAULT.
                    return jjStopAtPos(8, 44);
                }
                break;
            default:
                break;
        }
        return jjStartNfa_1(7, active0);
    }

    /**
     * Same tables as jjMoveNfa_2 and jjMoveNfa_3.
     */
    private int jjMoveNfa_1(int startState, int curPos) {
        int startsAt = 0;
        newStateCount = 4;
        int i = 1;
        jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        for (;;) {
            if (++round == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            if (currentChar < 64) {
                final long l = 1L << currentChar;
                do {
                    switch (jjstateSet[--i]) {
                        case 0:
                            if (currentChar == 10 && kind > 37) {
                                kind = 37;
                            }
                            break;
                        case 1:
                            if ((0xefffffffffffdbffL & l) != 0L) {
                                if (kind > 39) {
                                    kind = 39;
                                }
                                jjCheckNAdd(3);
                            } else if ((0x2400L & l) != 0L && kind > 37) {
                                kind = 37;
                            }
                            if (currentChar == 13) {
                                jjstateSet[newStateCount++] = 0;
                            }
                            break;
                        case 2:
                            if ((0x2400L & l) != 0L && kind > 37) {
                                kind = 37;
                            }
                            break;
                        case 3:
                            if ((0xefffffffffffdbffL & l) == 0L) {
                                break;
                            }
                            kind = 39;
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else if (currentChar < 128) {
                final long l = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 3:
                            kind = 39;
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            } else {
                final int hiByte = (int) (currentChar >> 8);
                final int i1 = hiByte >> 6;
                final long l1 = 1L << (hiByte & 077);
                final int i2 = (currentChar & 0xff) >> 6;
                final long l2 = 1L << (currentChar & 077);
                do {
                    switch (jjstateSet[--i]) {
                        case 1:
                        case 3:
                            if (!jjCanMove_0(hiByte, i1, i2, l1, l2)) {
                                break;
                            }
                            if (kind > 39) {
                                kind = 39;
                            }
                            jjCheckNAdd(3);
                            break;
                        default:
                            break;
                    }
                } while (i != startsAt);
            }
            if (kind != Integer.MAX_VALUE) {
                jjmatchedKind = kind;
                jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            if ((i = newStateCount) == (startsAt = 4 - (newStateCount = startsAt))) {
                return curPos;
            }
            try {
                currentChar = input.readChar();
            } catch (IOException e) {
                return curPos;
            }
        }
    }

    /**
     * Decides whether a character from 128 upward passes the shared mask. Characters 128 to 255
     * index jjbitVec1 by i2 and l2, and all others index jjbitVec0 by i1 and l1, ignoring their
     * low byte. Examples: 233 gives i2 = 3 and l2 = 1L << 41, and 0x4E2D gives hiByte 78, i1 = 1
     * and l1 = 1L << 14.
     */
    private static final boolean jjCanMove_0(int hiByte, int i1, int i2, long l1, long l2) {
        switch (hiByte) {
            case 0:
                return ((jjbitVec1[i2] & l2) != 0L);
            default:
                if ((jjbitVec0[i1] & l1) != 0L) {
                    return true;
                }
                return false;
        }
    }

    /**
     * Creates a new tokenizer from the given input.
     */
    public HtmlTokenizer(CharSource input) {
        // Nothing is read until getNextToken. jjrounds starts at zero and round is incremented
        // before its first use, so no state looks already queued at the start.
        this.input = input;
    }

    /**
     * Called when round reaches Integer.MAX_VALUE. round restarts at Integer.MIN_VALUE + 1 and
     * every stamp becomes Integer.MIN_VALUE, a value round does not take again before the next
     * reset, so no state appears already queued.
     */
    private void ReInitRounds() {
        int i;
        round = Integer.MIN_VALUE + 1;
        for (i = jjrounds.length; i-- > 0;) {
            jjrounds[i] = Integer.MIN_VALUE;
        }
    }

    /**
     * Accepts 0 to 8, the indexes of lexStateNames. Anything else throws LexicalException and
     * leaves lexState unchanged. The new state is used from the next getNextToken call.
     */
    public void setLexState(final int lexState) {
        if (lexState >= 9 || lexState < 0) {
            throw new LexicalException("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 
                    2);
        } else {
            this.lexState = lexState;
        }
    }

    /**
     * Builds the Node for jjmatchedKind. The image comes from tokenImages when that entry is set,
     * so kind 26 yields the literal "=" without asking the input, and from input.getImage()
     * otherwise. The positions come from the input, and getNextToken calls this only after any
     * backup.
     */
    protected Node makeToken() {
        String image = tokenImages[jjmatchedKind];
        if (image == null) {
            image = input.getImage();
        }
        final int beginLine = input.beginLine();
        final int beginColumn = input.beginColumn();
        final int endLine = input.endLine();
        final int endColumn = input.endColumn();
        final Node t = Node.create(jjmatchedKind, image);
        t.beginLine = beginLine;
        t.beginColumn = beginColumn;
        t.endLine = endLine;
        t.endColumn = endColumn;
        return t;
    }

    /**
     * Returns the next token whose kind is in jjtoToken, looping past matches that are special or
     * in neither table. Each pass starts a token at the input's current position, runs the scanner
     * for lexState, pushes back the look-ahead and applies nextLexState. End of input at the start
     * of a token yields a kind-0 token.
     */
    public Node getNextToken() {
        // The last special token seen in this call. The returned token's prev points at it, and
        // earlier specials are reached from it through prev.
        Node specialToken = null;
        int curPos = 0;
        for (;;) {
            try {
                // beginToken reads the first character of the new token. Failure here, before any
                // character of a token, is the normal end of input.
                currentChar = input.beginToken();
            } catch (IOException e) {
                // Kind 0 is the end-of-input token, and it still carries the specials collected
                // before it.
                jjmatchedKind = 0;
                Node matchedToken = makeToken();
                matchedToken.prev = specialToken;
                return matchedToken;
            }
            // The buffer is cleared for each token, so splitTagToken appends only the current
            // match.
            currentImage = tokenBuffer;
            currentImage.setLength(0);
            tokenOffset = 0;

            // The cases differ only in which literal entry method they call and, for states 5 to
            // 7, in the one-character fallback kind.
            switch (lexState) {
                case 0:
                    // Each scan starts with no match at position 0, and the scanner returns
                    // curPos, the number of characters it read.
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_0();
                    break;
                case 1:
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_1();
                    break;
                case 2:
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_2();
                    break;
                case 3:
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_3();
                    break;
                case 4:
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_4();
                    break;
                case 5:
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_5();
                    // AttributeValue, ProcessTag and StartTag fall back to a one-character token:
                    // kind 32, 29 or 21 when nothing with a lower kind matched. That covers the
                    // Integer.MAX_VALUE no-match value, so these three states never reach the error
                    // report below.
                    if (jjmatchedPos == 0 && jjmatchedKind > 32) {
                        jjmatchedKind = 32;
                    }
                    break;
                case 6:
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_6();
                    if (jjmatchedPos == 0 && jjmatchedKind > 29) {
                        jjmatchedKind = 29;
                    }
                    break;
                case 7:
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_7();
                    // Example: "<>" in DEFAULT gives "<" (kind 11) and moves to StartTag. There
                    // '>' starts no name, so it becomes a one-character kind 21, and
                    // nextLexState[21] returns to DEFAULT.
                    if (jjmatchedPos == 0 && jjmatchedKind > 21) {
                        jjmatchedKind = 21;
                    }
                    break;
                case 8:
                    jjmatchedKind = Integer.MAX_VALUE;
                    jjmatchedPos = 0;
                    curPos = jjMoveStringLiteralDfa0_8();
                    break;
                default:
                    break;
            }

            // No state accepted even one character, which can happen only in states 0 to 4 and 8,
            // so the loop exits to the error report.
            if (jjmatchedKind == Integer.MAX_VALUE) {
                break;
            }

            // curPos counts the characters read, and the match ends at index jjmatchedPos, so
            // everything after it goes back to the input. Example: ProcessTag "ab=" reads 3
            // characters and matches up to index 1, so one character is pushed back and '=' starts
            // the next token.
            if (jjmatchedPos + 1 < curPos) {
                input.backup(curPos - jjmatchedPos - 1);
            }
            // Tests word jjmatchedKind >> 6 at bit jjmatchedKind & 63. Kind 44, for example, tests
            // bit 44 of word 0.
            if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L) {
                Node matchedToken = makeToken();
                matchedToken.prev = specialToken;

                // Runs only for returned tokens and before lexState changes, so any node it links
                // in directly follows a token that is returned.
                splitTagToken(matchedToken);

                // A returned token ends the call, and nextLexState is applied first so the next
                // call scans in the new state.
                if (nextLexState[jjmatchedKind] != -1) {
                    lexState = nextLexState[jjmatchedKind];
                }
                return matchedToken;
            }
            // Special tokens are chained oldest to newest through prev and next, and are not
            // returned themselves.
            if ((jjtoSpecial[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L) {
                Node matchedToken = makeToken();
                if (specialToken == null) {
                    specialToken = matchedToken;
                } else {
                    matchedToken.prev = specialToken;
                    specialToken.next = matchedToken;
                    specialToken = matchedToken;
                }
            }
            // Kinds in neither table are dropped, but they can still change lexState before the
            // next pass.
            if (nextLexState[jjmatchedKind] != -1) {
                lexState = nextLexState[jjmatchedKind];
            }
        }
        // The error position starts at the end of the input's current token.
        int error_line = input.endLine();
        int error_column = input.endColumn();
        String error_after = null;
        boolean EOFSeen = false;
        // One more read tells whether input is exhausted. If it succeeds, that character is pushed
        // back at once.
        try {
            input.readChar();
            input.backup(1);
        } catch (IOException e1) {
            EOFSeen = true;
            // error_after takes the input's image only when more than one character was read for
            // this token.
            error_after = curPos <= 1 ? "" : input.getImage();
            // At end of input the reported position moves past the last character examined: to
            // column 0 of the next line after a 10 or 13, otherwise one column further.
            if (currentChar == '\n' || currentChar == '\r') {
                error_line++;
                error_column = 0;
            } else {
                error_column++;
            }
        }
        // When input remains, one more character is pushed back before the image is taken.
        if (!EOFSeen) {
            input.backup(1);
            error_after = curPos <= 1 ? "" : input.getImage();
        }
        // The exception carries whether input ended, the lexical state, the position, the text
        // scanned and the last character examined.
        throw new LexicalException(EOFSeen, lexState, error_line,
                error_column, error_after, currentChar, 0);
    }

    /**
     * Splits the matched token of the tag-opening kinds into a prefix token
     * and a following token that is linked in behind it.
     * @param matchedToken the token just matched
     */
    void splitTagToken(Node matchedToken) {
        // Only kinds 10, 13, 27 and 28 are split, and every other kind is returned unchanged.
        switch (jjmatchedKind) {
            case 10: {
                // tagLength is the length of the match, so a match ending at position 2 gives 3.
                // input.getText receives tokenOffset + tagLength, and its result is appended to
                // currentImage.
                currentImage.append(input.getText(tokenOffset + (tagLength = jjmatchedPos + 1)));
                Node newToken = new Node();
                String oldImage = "";
                // Every '<' except the last stays in the matched node, which becomes text of kind
                // 16, and the last one becomes a new "<" node of kind 11. Example: "<<<" gives
                // "<<" and "<", and nextLexState[10] then moves to StartTag.
                for (int i = 0; i < (tagLength - 1); i++) {
                    oldImage += "<";
                }
                newToken.text = "<";
                matchedToken.text = oldImage;
                // The new node is spliced in after matchedToken, keeping whatever
                // matchedToken.next held before.
                newToken.next = matchedToken.next;
                matchedToken.next = newToken;
                newToken.type = 11;
                matchedToken.type = 16;
                newToken.beginLine = matchedToken.beginLine;
                // the new token starts after the leading '<' characters
                newToken.beginColumn = matchedToken.beginColumn + oldImage.length();
                newToken.endLine = matchedToken.endLine;
                // Both nodes keep the end position of the whole match.
                newToken.endColumn = matchedToken.endColumn;
                break;
            }
            case 13: {
                currentImage.append(input.getText(tokenOffset + (tagLength = jjmatchedPos + 1)));
                Node newToken = new Node();
                String oldImage = "";
                // The final '<' and '/' move into a new "</" node of kind 14, so tagLength - 2
                // copies of '<' remain as text. Example: "<<</" has tagLength 4, keeps "<<" as
                // kind 16, and the "</" node begins two columns later.
                for (int i = 0; i < (tagLength - 2); i++) {
                    oldImage += "<";
                }
                newToken.text = "</";
                matchedToken.text = oldImage;
                newToken.next = matchedToken.next;
                matchedToken.next = newToken;
                newToken.type = 14;
                matchedToken.type = 16;
                newToken.beginLine = matchedToken.beginLine;
                // the new token starts after the leading '<' characters
                newToken.beginColumn = matchedToken.beginColumn + oldImage.length();
                newToken.endLine = matchedToken.endLine;
                newToken.endColumn = matchedToken.endColumn;
                break;
            }
            case 27: {
                // Kind 27 is "</" met inside an open tag in ProcessTag. The matched node becomes
                // ">" of kind 24 and a "</" node of kind 14 follows with the same positions, so the
                // open tag is closed before the end tag starts. nextLexState[27] is 7, StartTag.
                // tagLength is 2.
                currentImage.append(tokenImages[27]);
                tagLength = tokenImages[27].length();
                Node newToken = new Node();
                newToken.text = "</";
                matchedToken.text = ">";
                newToken.type = 14;
                matchedToken.type = 24;
                newToken.next = matchedToken.next;
                matchedToken.next = newToken;
                newToken.beginLine = matchedToken.beginLine;
                newToken.beginColumn = matchedToken.beginColumn;
                newToken.endLine = matchedToken.endLine;
                newToken.endColumn = matchedToken.endColumn;
                break;
            }
            case 28: {
                // Kind 28 is a lone '<' inside an open tag in ProcessTag. The matched node becomes
                // ">" of kind 24 and a "<" node of kind 11 follows with the same positions, so the
                // open tag is closed before a new one starts. tagLength is 1, and nextLexState[28]
                // is 7, StartTag.
                currentImage.append(tokenImages[28]);
                tagLength = tokenImages[28].length();
                Node newToken = new Node();
                newToken.text = "<";
                matchedToken.text = ">";
                newToken.type = 11;
                matchedToken.type = 24;
                newToken.next = matchedToken.next;
                matchedToken.next = newToken;
                newToken.beginLine = matchedToken.beginLine;
                newToken.beginColumn = matchedToken.beginColumn;
                newToken.endLine = matchedToken.endLine;
                newToken.endColumn = matchedToken.endColumn;
                break;
            }
            default:
                // nothing has to be done here
                break;
        }
    }

    /**
     * Queues a state at most once per round. The stamp in jjrounds blocks a second entry for the
     * same character, so two live states that share a successor do not both add it.
     */
    private void jjCheckNAdd(int state) {
        if (jjrounds[state] != round) {
            jjstateSet[newStateCount++] = state;
            jjrounds[state] = round;
        }
    }

    /**
     * Queues jjnextStates[start..end], both ends inclusive, without the round check. For example,
     * jjAddStates(46, 47) queues states 5 and 8.
     */
    private void jjAddStates(int start, int end) {
        do {
            jjstateSet[newStateCount++] = jjnextStates[start];
        } while (start++ != end);
    }

    /**
     * Round-checked pair, so either state is skipped if it is already queued for this character.
     */
    private void jjCheckNAddTwoStates(int state1, int state2) {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }

    /**
     * Round-checked form of jjAddStates. jjCheckNAddStates(53, 55) queues states 0, 2 and 3 unless
     * they are already queued this round.
     */
    private void jjCheckNAddStates(int start, int end) {
        do {
            jjCheckNAdd(jjnextStates[start]);
        } while (start++ != end);
    }
}
