package org.wellarel.html.parser;

/**
 * What the parser and the tokenizer share: a readable name of each token kind, for error
 * messages.
 */
public interface ParserContract {

    /** Indexed by kind, 0 to 44: a literal kind as its literal in quotes, the others a name. */
    String[] tokenImage = {
        "<EOF>",
        "<UNUSED>",
        "<UNUSED>",
        "<UNUSED>",
        "<UNUSED>",
        "<UNUSED>",
        "<UNUSED>",
        "<UNUSED>",
        "<UNUSED>",
        "<LINE_BREAK>",
        "<LT_RUN>",
        "\"<\"",
        "\"<!--\"",
        "<LT_RUN_SLASH>",
        "\"</\"",
        "<DECLARATION_START>",
        "<TEXT>",
        "\"script\"",
        "\"style\"",
        "\"svg\"",
        "<TAG_NAME>",
        "<TAG_NAME_CHAR>",
        "<TAG_SPACE>",
        "<ATTRIBUTE_NAME>",
        "\">\"",
        "\"/>\"",
        "\"=\"",
        "\"</\"",
        "\"<\"",
        "<TAG_CHAR>",
        "<VALUE_SPACE>",
        "<ATTRIBUTE_VALUE>",
        "<VALUE_CHAR>",
        "<DECLARATION_TEXT>",
        "\">\"",
        "\"</style>\"",
        "\"</svg>\"",
        "<BODY_LINE_BREAK>",
        "\"<\"",
        "<BODY_TEXT>",
        "\"-->\"",
        "\"-\"",
        "<COMMENT_LINE_BREAK>",
        "<COMMENT_TEXT>",
        "\"</script>\"",
    };
}
