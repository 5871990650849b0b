/*
 * Turns the tokenizer's output into a flat TokenList of start tags, end tags, comments,
 * declarations, text, markers, and script, style and svg blocks. Tokens form a linked Node chain:
 * current is the last consumed node, expect and advance consume, and peekType and peekNode read
 * ahead. The looksLike methods scan ahead through matchNode without consuming. When a tag or block
 * does not parse, its method resets the lexer state, consumes one token with advance and returns a
 * TextToken, so the rest of the parse goes on. On an unrecoverable mismatch, expect calls
 * buildError, which rebuilds the expected token types from the choice points in expectedAt and by
 * replaying memoized lookaheads.
 */
package org.wellarel.html.parser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.wellarel.css.util.Attribute;
import org.wellarel.css.util.AttributeSet;
import org.wellarel.html.doc.Document;
import org.wellarel.html.doc.ElementType;
import org.wellarel.html.parser.tokens.CdataToken;
import org.wellarel.html.parser.tokens.ContentToken;
import org.wellarel.html.parser.tokens.EndTagToken;
import org.wellarel.html.parser.tokens.MarkerToken;
import org.wellarel.html.parser.tokens.ScriptToken;
import org.wellarel.html.parser.tokens.TagToken;
import org.wellarel.html.parser.tokens.TextToken;
import org.wellarel.html.parser.tokens.Token;
import org.wellarel.html.parser.tokens.TokenList;

public class HtmlParser implements ParserContract {
   
   // encoding the input is read with; a different one found in the document aborts with ENCODING_CHANGE
   private String encoding=null;
   /**
    * When false, parseStartTag compares a meta Content-Type charset with encoding. The byte order
    * mark check in parseToken runs regardless of this flag.
    */
   private boolean checkEncoding=true;
   
   /**
    * Compared by reference with each TagToken's elementType in parseStartTag.
    */
   static public final ElementType META_TAG =
                            ElementType.forName("meta");

   static {
      // Both tables must exist before buildError reads them, so they are filled once, when the
      // class loads.
      initExpectedLow();
      initExpectedHigh();
   }
   
   public HtmlParser(Reader r,String encoding,boolean checkEncoding) {
      // Sets up the reader, tokenizer, head node, choice points and memos before the encoding
      // settings are stored.
      this(r);
      this.encoding=encoding;
      this.checkEncoding=checkEncoding;
   }
   
   /** Source text of the tokens from begin to end, special tokens included. */
   private static String textBetween(Node begin, Node end) {
      // Each token's special tokens are reached by walking prev to the first one and then forward
      // through next, so they are written before the token's own text, in source order.
      StringBuffer tokenText=new StringBuffer();
      for (Node t = begin; t != end.next; t = t.next) {
         if (t.prev != null) {
            Node s = t.prev;
            while (s.prev != null) {
               s = s.prev;
            }
            for (; s != null; s = s.next) {
               tokenText.append(s.text);
            }
         }
         tokenText.append(t.text);
      }
      return tokenText.toString();
   }
   
   /**
    * Set by the recovery in parseStartTag and cleared by parseToken.
    */
   private boolean brokenTagPending;
   
   public HtmlTokenizer lexer;

/** The input source. */
CharSource source;

/** The last consumed token; its next is the lookahead. */
public Node current;

/** The token after current, as last read by peekType. */
public Node lookahead;

/** Lookahead cache: the type of the token after current (or -1). */
private int peekedType;

/** Reusable match scratch state. */
private Node matchNode;
/**
 * matchEnd marks how far the token chain has been read ahead. matchDepth counts how many more
 * tokens a lookahead may fetch beyond that point.
 */
private Node matchEnd;
private int matchDepth;

/** Number of successfully consumed tokens; used for memo invalidation. */
private int position;

/**
 * Last choice points, grouped by index so we can lazily rebuild the error
 * messages when an error occurs.
 */
private final int[] expectedAt = new int[11];
/**
 * Bit masks, one per choice point, giving the token types that were acceptable there. Entries 0 to
 * 31 are in expectedLow and entries 32 and up are in expectedHigh.
 */
private static int[] expectedLow;
private static int[] expectedHigh;

/** Lookahead attempts, kept for replay when building error messages. */
private final Memo[] memos = new Memo[5];
/**
 * While true, matchToken records the token types it tries, which builds the longer expected
 * sequences for error messages.
 */
private boolean replaying = false;
/**
 * Counts successful expect calls. Every 101st call resets it and clears stale memo nodes.
 */
private int memoCount = 0;

/** Exception thrown to cut off match evaluation early. */
private final ParseFailure failure = new ParseFailure();
/** List of int[] possible expected sequences of token types. */
private List expectations = new ArrayList();
/** Temporary buffer for building expected token sequences. */
private int[] scratchPath;
/**
 * The type that the failing expect wanted. buildError uses it once and then resets it to -1.
 */
private int errorType = -1;

/** Stack-like list of token types for context building. */
private int[] path = new int[100];
/**
 * Number of valid entries in path. recordPath grows it by one, or cuts it back to a shorter depth.
 */
private int pathLength;

/**
 * Passed to every text token. It is true from the svg start tag until its closing token, or until
 * a broken svg has been turned into text.
 */
private boolean inSvg;

public final ParseResult parse() throws ParseException {
  TokenList tokens=parseTokens();
  // The whole token list must be followed by a token of type 0; anything else raises an error
  // built by buildError.
  expect(0);
  return new ParseResult(tokens);
}

public final TokenList parseTokens() throws ParseException {
  TokenList tokens=new TokenList(4000);
  while (true) {
    // Parsing continues only while the next token can begin a token. For any other type the
    // position is stored as choice point 0, so an error there can list those six types.
    switch ((peekedType == -1) ? peekType() : peekedType) {
    case 16:
    case 15:
    case 14:
    case 12:
    case 11:
    case 9:
      tokens.add(parseToken());
      continue;
    default:
      expectedAt[0] = position;
    }
    break;
  }
return tokens;
}

public final Token parseToken() throws ParseException {
  Token t;
  // The two-token lookahead '<' plus a plain tag name comes first. Script, style and svg names
  // have their own types (17, 18, 19), so they fail this test and reach their own lookaheads
  // below.
  if (looksLikeStartTag(2)) {
    return parseStartTag();
  } 
  switch ((peekedType == -1) ? peekType() : peekedType) {
  case 14:
    return parseEndTag();
  case 12:
    return parseComment();
  case 15:
    return parseDeclaration();
  default:
    // Reached for any type other than 12, 14 and 15, including a '<' whose name is not a plain tag
    // name, so the remaining lookaheads are tried here.
    expectedAt[1] = position;
  
  if (looksLikeScript(2)) {
    return parseScript();
  }
  
  if (looksLikeStyle(2)) {
    return parseStyle();
  }
  
  if (looksLikeSvg(2)) {
    return parseSvg();
  }
  
  if (looksLikeBareTag(2)) {
    expect(11);
    Node node=expect(21);
    // A '<' followed by a type-21 token is not treated as markup. It becomes literal text, with
    // the '<' put back in front of the name.
    return new TextToken("<"+node.text,inSvg);
  } 
  
  switch ((peekedType == -1) ? peekType() : peekedType) {
  case 9:
    expect(9);
    return new MarkerToken();
  case 16:
    Node node=expect(16);
      if (node.beginLine==1 && node.beginColumn==1) {
          // a byte order mark at the very start of the input, one byte a character as ISO-8859-1
          // reads it
          byte[] bytes=node.text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
          // FF FE is the UTF-16 little-endian mark and FE FF the big-endian one. Each aborts
          // unless it matches the stated encoding, and otherwise the two mark characters are
          // removed from the text.
          if (bytes.length>1 && ((0xff&bytes[0])==0xff && (0xff&bytes[1])==0xfe)) {
            if (!Document.charsetsEqual("UTF-16LE",encoding))
               throw new ParseException("ENCODING_CHANGE: "+Document.getEncodingName( "UTF-16LE"));
            if (node.text.length()>2)
               t=new TextToken(node.text.substring(2),inSvg);
            else
               t=new TextToken("",inSvg);
            return t;
          } else if (bytes.length>1 && ((0xff&bytes[1])==0xff && (0xff&bytes[0])==0xfe)) {
            if (!Document.charsetsEqual("UTF-16BE",encoding))
               throw new ParseException("ENCODING_CHANGE: "+Document.getEncodingName("UTF-16BE"));
            if (node.text.length()>2)
               t=new TextToken(node.text.substring(2),inSvg);
            else
               t=new TextToken("",inSvg);
            return t;
          } else if (bytes.length>2 && (0xff&bytes[0])==0xef && (0xff&bytes[1])==0xbb) {
              if (node.text.length()>3)
                 t=new TextToken(node.text.substring(3),inSvg);
              else
                 t=new TextToken("",inSvg);
              return t;
          }
      }
      // Completes the recovery in parseStartTag: the first text token ending with '>' after a
      // malformed tag becomes empty. Text tokens not ending with '>' are kept, and the flag stays
      // set.
      if (brokenTagPending && node.text.endsWith(">")) {
        brokenTagPending = false;
        return new TextToken("",inSvg);
      }
    return new TextToken(node.text,inSvg);
  default:
    // Nothing here can start a token. expect(-1) always fails, so it reports the error with choice
    // points 1 and 2 as the expected types.
    expectedAt[2] = position; break;
  }
  expect(-1);
  throw new ParseException();
}
}

public final Attribute parseAttribute() throws ParseException {
  Node name = null, value = null;
  // The name is required, and a bare name without '=' yields a value-less Attribute.
  name = expect(23);
  switch ((peekedType == -1) ? peekType() : peekedType) {
  case 26:
    expect(26);
    value = expect(31);
    break;
  default:
    expectedAt[3] = position;
    break;
  }
  if (value==null)
    return new Attribute(name.text);
  
  // a quoted value that swallowed the closing '>': put a '>' token back
  if (value.text.endsWith(">") && (value.text.startsWith("'") || value.text.startsWith("\"")) ) {
     // The synthetic node is linked right after current. peekType reads current.next, so
     // parseStartTag's switch sees this node as the closing type 24.
     Node n=new Node();
     n.text=">";
     n.type=24;
     n.next=current.next;
     current.next=n;
     n.beginColumn=current.beginColumn;
     n.beginLine=current.beginLine;
     n.offset=current.offset;
     n.endColumn=current.endColumn;
     // The value keeps its trailing '>'. Only the lexer state and the token chain change.
     lexer.setLexState(8);
  }
  return new Attribute(name.text, value.text);
}

public final AttributeSet parseAttributes() throws ParseException {
  AttributeSet attributes = new AttributeSet();
  Attribute attribute=null;
  while (true) {
    switch ((peekedType == -1) ? peekType() : peekedType) {
    case 23:
      attribute = parseAttribute();
      // id and class values are lowercased before decoding. An id or class without a value is not
      // stored at all.
      if ( "id".equals(attribute.name) || "class".equals(attribute.name) ) {
          if (attribute.value!=null)
             attributes.setValue(attribute.name,ParseResult.decodeValue(attribute.value.toLowerCase()));
      } else
         attributes.setValue(attribute.name,ParseResult.decodeValue(attribute.value));
      continue;
    default:
      expectedAt[4] = position; break;
  }
  break;
}
return attributes;
}

public final Token parseStartTag() throws ParseException {
  Node start,last, name;
  AttributeSet attributes;
  // The first token of the tag is kept so that a failed tag can be recovered from it.
  start=peekNode(1);
  try {
     expect(11);
     TagToken tag;
     name = expect(20);
     attributes=parseAttributes();
     switch ((peekedType == -1) ? peekType() : peekedType) {
     case 24:
       last = expect(24);
       break;
     case 25:
       last = expect(25);
       break;
     default:
       expectedAt[5] = position;
       expect(-1);
       throw new ParseException();
     }
     tag = new TagToken(name.text, attributes);
     // Type 25 is the self-closing end of a tag and type 24 the plain one.
     if (last.type == 25) { 
        tag.setSelfClosing(true);
     }
     if (!checkEncoding && tag.elementType==META_TAG) {
       String val=attributes.getValue("http-equiv");
       if (val!=null && val.equalsIgnoreCase("Content-Type")) {
         val=attributes.getValue("content");
         int pos=-1;
         // indexOf must be above 0, so charset= at the very start does not count. For "text/html;
         // charset=UTF-8", pos is 11 and enc is "UTF-8". That aborts unless it equals encoding
         // under charsetsEqual.
         if (val!=null && (pos=val.indexOf("charset="))>0) {
            String enc=val.substring(pos+"charset=".length()).trim();
            if (enc!=null && enc.length()>0  && !Document.charsetsEqual(enc,encoding)) {
               throw new ParseException("ENCODING_CHANGE: "+Document.getEncodingName(enc));
            }
         }
       }
     }
     return tag;
  } catch (ParseException error) {
     // Encoding changes must reach the caller. Every other ParseException from this tag is turned
     // into an empty text token.
     if (error.getMessage().startsWith("ENCODING_CHANGE: "))
        throw error;
      // malformed tag: skip it; the text up to the next ">" is dropped as well
     
      lexer.setLexState(8);
      textBetween(start, advance());
      // Makes parseToken empty the next text token that ends with '>'.
      brokenTagPending=true;
      return new TextToken("",inSvg);
   }
}

public final Token parseSvg() throws ParseException {
   Token tok=null;
   Node start;
   AttributeSet attributes;
   TokenList content;
   start=peekNode(1);
   try {
      expect(11);
      // Type 19 is the svg name that looksLikeSvg tested for.
      expect(19);
      attributes = parseAttributes();
      expect(24);
      // The body is lexed in state 2 and read by parseBody up to the type-36 closing token.
      lexer.setLexState(2);
      inSvg=true;
      content=parseBody();
      expect(36);
      inSvg=false;
      // The body is kept only as the string form of its token list, in the _svgbody attribute of a
      // self-closing svg tag.
      attributes.setValue("_svgbody",content.toString());
      tok=new TagToken("svg",attributes);
      ((TagToken)tok).setSelfClosing(true);
   } catch (ParseException error) {
      lexer.setLexState(8); 
      // The text runs from the first token of the tag up to the one token that advance consumes.
      // The TextToken gets inSvg as it was at the failure, so it is true if the failure came after
      // the body started.
      String s=textBetween(start, advance());
      tok=new TextToken(s,inSvg);
      inSvg=false;
   }
   return tok;
}

/**
 * Collects text until a type other than 37 to 39. Each 37 flushes pending text and adds a marker,
 * and a final marker always ends the list. The closing token is left for the caller. Svg, script
 * and style each set their own lexer state before calling this.
 */
public final TokenList parseBody() throws ParseException {
  StringBuffer tokenText = new StringBuffer();
  TokenList tokens=new TokenList(4000);
  while (true) {
    switch ((peekedType == -1) ? peekType() : peekedType) {
    case 37:
    case 38:
    case 39:
        switch ((peekedType == -1) ? peekType() : peekedType) {
        case 38:
            // Types 38 and 39 are joined into one text run. Only a type-37 token splits the run
            // into separate TextTokens.
            tokenText.append(expect(38).text);
            continue;
        case 37:
            expect(37);
            if (tokenText.length()>0) {
              tokens.add(new TextToken(tokenText.toString(),inSvg));
              tokenText=new StringBuffer();
           }
           tokens.add(new MarkerToken());
            continue;
        case 39:
            tokenText.append(expect(39).text);
            continue;
        default:
            // This inner default is never reached, because the outer switch only enters for 37 to
            // 39.
            expectedAt[7] = position; break;
        }
        expect(-1);
        throw new ParseException();
    default:
        expectedAt[6] = position; break;
    }
    if (tokenText.length()>0) {
       tokens.add(new TextToken(tokenText.toString(),inSvg));
    }
    tokens.add(new MarkerToken());
    break;
  }
return tokens;
}

public final Token parseScript() throws ParseException {
   Token tok=null;
   Node start=peekNode(1);
   TokenList content;
   try {
      AttributeSet attr;
      expect(11);
      expect(17);
      attr = parseAttributes();
      expect(24);
      // The script body is lexed in state 1 and must end with a type-44 token. The result is a
      // CdataToken holding the attributes and the body tokens.
      lexer.setLexState(1);
      content = parseBody();
      expect(44);
      tok=new CdataToken(attr,content);
   } catch (ParseException error) {
      lexer.setLexState(8); 
      String s=textBetween(start, advance());
      tok=new TextToken(s,inSvg);
   }
   return tok;
}

public final Token parseStyle() throws ParseException {
  Token tok = null;
  Node start;
  TokenList content;
  AttributeSet attributes;
  start=peekNode(1);
  try {
     expect(11);
     expect(18);
     attributes = parseAttributes();
     expect(24);
     // The style body is lexed in state 3 and must end with a type-35 token. The result is a
     // ScriptToken holding the attributes and the body tokens.
     lexer.setLexState(3);
     content=parseBody();
     expect(35);
     tok=new ScriptToken(attributes,content);
  } catch (ParseException error) {
      // wrong parsing: make text out of it
     lexer.setLexState(8);
      String s=textBetween(start, advance());
      tok=new TextToken(s,inSvg);
  }
  return tok;
}

public final Token parseEndTag() throws ParseException {
  Token tok;
  Node name,start;
  start=peekNode(1);
  try {
     expect(14);
     // An end tag carries no attributes. Anything between the name and the closing type-24 token
     // makes the tag fail, and it becomes text.
     name=expect(20);
     expect(24);
     tok=new EndTagToken(name.text);
  } catch (ParseException error) {
      // wrong parsing: make text out of it
     lexer.setLexState(8);
     String s=textBetween(start, advance());
     tok = new TextToken(s,inSvg);
  }
  return tok;
}

public final  ContentToken parseDeclaration() throws ParseException {
   // !DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'
   Node content;
   expect(15);
   // Only the single type-33 token between the opener and the closer is kept, as the
   // ContentToken's text.
   content = expect(33);
   expect(34);
   return new ContentToken(content.text);
}

public final  ContentToken parseComment() throws ParseException {
   Node content;
   StringBuffer text=new StringBuffer();
   expect(12);
   while (true) {
     switch ((peekedType == -1) ? peekType() : peekedType) {
     case 41:
     case 42:
     case 43:
       switch ((peekedType == -1) ? peekType() : peekedType) {
         case 41:
           content = expect(41);
           text.append(content.text);
           continue;
         case 43:
           content = expect(43);
           text.append(content.text);
           continue;
         case 42:
           expect(42);
           // A type-42 token adds ParseResult.SEPARATOR to the text in place of its own text.
           text.append(ParseResult.SEPARATOR);
           continue;
         default:
           expectedAt[9] = position; break;
       }
       expect(-1);
       throw new ParseException();
     default:
       expectedAt[8] = position; break;
     }
     break;
   }
   switch ((peekedType == -1) ? peekType() : peekedType) {
    // A comment may also end at type 0, the type parse() expects after the last token. An unclosed
    // comment therefore ends with the input instead of failing.
    case 0:
      expect(0);
      break;
    case 40:
      expect(40);
      break;
    default:
      expectedAt[10] = position;
      expect(-1);
      throw new ParseException();
   }
   return new ContentToken(text.toString());
}

private boolean looksLikeStartTag(int i) {
  // Lookahead budget: i tokens may be fetched past the current position. With i = 2, '<' takes it
  // to 1 and the name token takes it to 0.
  matchDepth = i;
  matchNode = current;
  matchEnd = matchNode;
  boolean result = true;
  try {
    if (matchesStartTag()) {
      result = false;
    }
  } catch (ParseFailure ex) {
    // ParseFailure means every one of the i tokens matched. An ordinary mismatch returns true from
    // the matcher, which leaves result false.
    result = true;
  } finally {
    // The attempt is recorded even on success, so that buildError can replay it.
    memoize(0, i);
  }
  return result;
}

/**
 * Same scheme as looksLikeStartTag, testing '<' followed by type 17 and memoized under index 1.
 */
private boolean looksLikeScript(int i) {
  matchDepth = i;
  matchNode = current;
  matchEnd = matchNode;
  boolean result = true;
  try {
    if (matchesScriptStart()) {
      result = false;
    }
  } catch (ParseFailure ex) {
    result = true;
  } finally {
    memoize(1, i);
  }
  return result;
}

/**
 * Same scheme, testing '<' followed by type 18 and memoized under index 2.
 */
private boolean looksLikeStyle(int i) {
  matchDepth = i;
  matchNode = current;
  matchEnd = matchNode;
  boolean result = true;
  try {
    if (matchesStyleStart()) {
      result = false;
    }
  } catch (ParseFailure ex) {
    result = true;
  } finally {
    memoize(2, i);
  }
  return result;
}

/**
 * Same scheme, testing '<' followed by type 19 and memoized under index 3.
 */
private boolean looksLikeSvg(int i) {
  matchDepth = i;
  matchNode = current;
  matchEnd = matchNode;
  boolean result = true;
  try {
    if (matchesSvgStart()) {
      result = false;
    }
  } catch (ParseFailure ex) {
    result = true;
  } finally {
    memoize(3, i);
  }
  return result;
}

/**
 * Same scheme, testing '<' followed by type 21 and memoized under index 4.
 */
private boolean looksLikeBareTag(int i) {
 matchDepth = i;
  matchNode = current;
  matchEnd = matchNode;
  boolean result = true;
  try {
    if (matchesBareTag()) {
      result = false;
    }
  } catch (ParseFailure ex) {
    result = true;
  } finally {
    memoize(4, i);
  }
  return result;
}

private boolean matchesStyleOpen() {
  // The matchers return true on mismatch. The sequence stops at the first token that does not
  // match, and it succeeds only through the ParseFailure thrown by matchToken.
  if (matchToken(11)) {
    return true;
  }
  if (matchToken(18)) {
    return true;
  }
  return false;
}

private boolean matchesScriptOpen() {
  if (matchToken(11)) {
    return true;
  }
  if (matchToken(17)) {
    return true;
  }
  return false;
}

private boolean matchesStyleStart() {
  if (matchesStyleOpen()) {
    return true;
  }
  return false;
}

private boolean matchesStartTag() {
  if (matchesStartTagName()) {
    return true;
  }
  return false;
}

private boolean matchesScriptStart() {
  if (matchesScriptOpen()) {
    return true;
  }
  return false;
}

/**
 * Worked through with budget 2: matchToken(11) fetches '<' and takes the depth to 1.
 * matchToken(20) fetches the name and takes the depth to 0. If that name is type 20, matchToken
 * throws failure and looksLikeStartTag returns true. If it is not, this returns true and the
 * lookahead answers false.
 */
private boolean matchesStartTagName() {
  if (matchToken(11)) {
    return true;
  }
  if (matchToken(20)) {
    return true;
  }
  return false;
}

private boolean matchesBareTag() {
  if (matchToken(11)) {
    return true;
  }
  if (matchToken(21)) {
    return true;
  }
  return false;
}

private boolean matchesSvgOpen() {
  if (matchToken(11)) {
    return true;
  }
  if (matchToken(19)) {
    return true;
  }
  return false;
}

private boolean matchesSvgStart() {
  if (matchesSvgOpen()) {
    return true;
  }
  return false;
}

/** Initialize choice points. */
private static void initExpectedLow() {
   // Entry i lists the token types accepted at choice point expectedAt[i]. Bit j stands for type j
   // here and for type 32+j in expectedHigh. E.g. 0x1da00 sets bits 9, 11, 12, 14, 15 and 16, the
   // cases of parseTokens, and entry 10 (0x1 low, 0x100 high) gives types 0 and 40, the ends of
   // parseComment. Keep both tables in step with the switches.
   expectedLow = new int[] {
      0x1da00,0xd000,0x10200, 0x4000000,0x800000,0x3000000,0x0,0x0,0x0,0x0,0x1,
   };
}
/**
 * Entries 6 and 7 (0xe0) give types 37 to 39, the body cases. Entries 8 and 9 (0xe00) give types
 * 41 to 43, the comment parts.
 */
private static void initExpectedHigh() {
   expectedHigh = new int[] {
      0x0,0x0,0x0,0x0,0x0,0x0,0xe0,0xe0,0xe00,0xe00,0x100,
   };
}

public HtmlParser(Reader r) {
    source = new CharSource(r, 1, 1);
    lexer = new HtmlTokenizer(source);
    // An empty head node, so current is never null and its next holds the first token.
    current = new Node();
    peekedType = -1;
    position = 0;
    for (int i = 0; i < expectedAt.length; i++) {
        expectedAt[i] = -1;
    }
    for (int i = 0; i < memos.length; i++) {
        memos[i] = new Memo();
    }
}

/** Consumes the next token, which must be of the given type. */
private Node expect(int ofType) throws ParseException {
    Node n;
    // Uses a token that was already read ahead when there is one. Otherwise it pulls a new token
    // from the lexer and links it into the chain.
    if ((n = this.current).next != null) {
        this.current = this.current.next;
    } else {
        Node t = lexer.getNextToken();
        this.current.next = t;
        this.current = t;
    }
    peekedType = -1;
    if (this.current.type == ofType) {
        ++position;
        ++memoCount;
        if (memoCount > 100) {
            memoCount = 0;
            for (int i = 0; i < memos.length; i++) {
                Memo m = memos[i];
                while (m != null) {
                    // Memos whose scan ended before the current position can no longer be
                    // replayed, so their node references are dropped.
                    if (m.position < position) {
                        m.node = null;
                    }
                    m = m.next;
                }
            }
        }
        return this.current;
    } else {
        // On a mismatch the consumed token is put back, so current still points to the last good
        // token while the error is built.
        this.current = n;
        errorType = ofType;
        throw buildError();
    }
}

/** Tries the next lookahead token against the given type; true on mismatch. */
private boolean matchToken(int t) {
    // at the end of the scanned lookahead: fetch a further token
    if (this.matchNode == this.matchEnd) {
        // A new token is needed beyond what has been scanned, which uses up one unit of the
        // budget.
        --this.matchDepth;
        
        if (this.matchNode.next == null) {
            this.matchNode = this.matchEnd = this.matchNode.next = lexer.getNextToken();
        } else {
            this.matchNode = this.matchNode.next;
            this.matchEnd = this.matchNode;
        }
    } else {
        this.matchNode = this.matchNode.next;
    }
    
    if (replaying) {
        int i = 0;
        // The distance from current to the token being tested becomes its depth in the expected
        // sequence.
        Node n = current;
        while (n != null && n != this.matchNode) {
            n = n.next;
            ++i;
        }
        if (n != null) {
            recordPath(t, i);
        }
    }

    if (this.matchNode.type != t) {
        return true;
    }
    // All budgeted tokens are now fetched and this last one matched, so the whole lookahead
    // succeeded. The throw unwinds the nested matchers at once.
    if (this.matchDepth == 0 && this.matchNode == this.matchEnd) {
        throw failure;
    }
    return false;
}

/** Consumes the next token whatever its type. */
public final Node advance() {
    if (current.next != null) {
        current = current.next;
    } else {
        // No lookahead check is made here. It is used after a failure to step over whatever token
        // comes next.
        this.current.next = current = lexer.getNextToken();
    }
    peekedType = -1;
    ++position;
    return current;
}


/**
 * Returns the i-th token after current, reading from the lexer as needed, without consuming.
 * peekNode(1) is the next token.
 */
public final Node peekNode(int i) {
    Node n = current;
    for (int j=0;j<i;j++) {
        if (n.next != null) {
            n = n.next;
        } else {
            n.next = lexer.getNextToken();
            n = n.next;
        }
    }
    return n;
}

/** Lookahead. */
private int peekType() {
    // Caches the type in peekedType until expect or advance resets it to -1. The callers' switches
    // test that cache before calling here.
    if ((lookahead = current.next) == null) {
        current.next = lexer.getNextToken();
        peekedType = current.next.type;
    } else {
        peekedType = lookahead.type;
    }
    return peekedType;
}

/** Record possible future expansion at given remaining depth. */
private void recordPath(int t, int depth) {
    // Types deeper than the path buffer holds are ignored.
    if (depth >= path.length) return;
    // A type one step deeper than the current path extends it. For example, after '<' was stored
    // at depth 1, a name tried at depth 2 makes the path two entries long.
    if (depth == pathLength + 1) {
        path[pathLength++] = t;
    } else if (pathLength != 0) {
        scratchPath = new int[pathLength];
        for (int i = 0; i < pathLength; ++i) {
            scratchPath[i] = path[i];
        }
        entries: for (Iterator it = expectations.iterator(); it.hasNext();) {
            int[] oldPath = (int[])it.next();
            if (oldPath.length != scratchPath.length) {
                continue;
            }
            for (int i = 0; i < scratchPath.length; ++i) {
                if (oldPath[i] != scratchPath[i]) {
                    continue entries;
                }
            }
            expectations.add(scratchPath);
            break;
        }
        if (depth != 0) {
            // The path is cut back to depth, and t replaces the entry at that depth.
            path[(pathLength = depth) - 1] = t;
        }
        return;
    }
}

/** Generate error message. */
public ParseException buildError() {
    expectations.clear();
    // One flag per token type that ParserContract.tokenImage names.
    boolean[] expected = new boolean[tokenImage.length];

    if (this.errorType >= 0) {
        expected[this.errorType] = true;
        this.errorType = -1;
    }
    for (int i = 0; i < expectedAt.length; i++) {
        // Only choice points recorded at the current position apply. For example, with
        // expectedAt[5] equal to position, bits 24 and 25 of 0x3000000 mark the two tag-closing
        // types.
        if (expectedAt[i] == this.position) {
            for (int j = 0; j < 32; j++) {
                if ((expectedLow[i] & 1 << j) != 0)
                    expected[j] = true;
                if ((expectedHigh[i] & 1 << j) != 0)
                    expected[32 + j] = true;
            }
        }
    }
    for (int i = 0; i < tokenImage.length; i++) {
        if (expected[i]) {
            scratchPath = new int[1];
            scratchPath[0] = i;
            expectations.add(scratchPath);
        }
    }
    pathLength = 0;
    // Lookaheads that scanned past the error add their longer sequences. The final call with depth
    // 0 compares the last pending path with the stored sequences.
    replayMemos();
    recordPath(0, 0);
    
    int[][] sequences = new int[expectations.size()][];
    for (int i=0; i<expectations.size(); i++) {
        sequences[i]=(int[])expectations.get(i);
    }
    return new ParseException(current, sequences, ParserContract.tokenImage);
}

private void replayMemos() {
    replaying = true;
    for (int i = 0; i < memos.length; i++) {
        try {
            Memo m = memos[i];
            do {
                // Only attempts whose scan reached beyond the current position are replayed, from
                // the node and with the budget they had.
                if (m.position > position) {
                    matchDepth = m.budget;
                    matchNode = m.node;
                    matchEnd = m.node;
                    switch (i) {
                    case 0:
                        matchesStartTag();
                        break;
                    case 1:
                        matchesScriptStart();
                        break;
                    case 2:
                        matchesStyleStart();
                        break;
                    case 3:
                        matchesSvgStart();
                        break;
                    case 4:
                        matchesBareTag();
                        break;
                    }
                }
            } while ((m = m.next) != null);
        } catch (ParseFailure ignored) {
        }
    }
    replaying = false;
}

/** Records a lookahead attempt for later replay. */
private void memoize(int index, int budget) {
    Memo memo = this.memos[index];
    // Records left by lookaheads that were at or behind the current position are reused. Only when
    // every record in the chain lies ahead is a new one appended.
    while (memo.position > this.position) {
        if (memo.next == null) {
            memo = memo.next = new Memo();
            break;
        }
        memo = memo.next;
    }
    // position + budget - matchDepth is how many tokens the lookahead fetched. With budget 2 at
    // position 10, a full match leaves matchDepth 0 and records 12.
    memo.position = this.position + budget - this.matchDepth;
    memo.node = this.current;
    memo.budget = budget;
}

/** Describe a match evaluation. */
static final class Memo {
    /**
     * How far the lookahead scanned, from node, the current token at the time of the attempt.
     */
    int position;
    Node node;
    int budget;
    Memo next;
}

/** Indicate that the current match attempt has irrevocably failed. */
private static final class ParseFailure extends Error {
}

}
