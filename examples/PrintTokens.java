import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.wellarel.html.parser.HtmlParser;
import org.wellarel.html.parser.ParseException;
import org.wellarel.html.parser.ParseResult;
import org.wellarel.html.parser.tokens.Token;

/**
 * Prints the tokens of an HTML page, one line a token:
 * java -cp target/classes examples/PrintTokens.java PAGE.html [ENCODING]
 */
public class PrintTokens {

    public static void main(String[] args) throws Exception {
        String encoding = args.length > 1 ? args[1] : "UTF-8";
        try (Reader reader = new InputStreamReader(new FileInputStream(args[0]), encoding)) {
            // false: a meta charset or byte order mark that names another encoding is reported
            ParseResult result = new HtmlParser(reader, encoding, false).parse();
            for (int i = 0; i < result.tokens.size(); i++) {
                Token token = result.tokens.get(i);
                String content = token.toString().replace(ParseResult.SEPARATOR, "\\n");
                System.out.println(token.getClass().getSimpleName() + ": " + content);
            }
        } catch (ParseException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
