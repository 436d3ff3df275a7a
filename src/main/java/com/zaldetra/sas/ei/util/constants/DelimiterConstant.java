/*
 * Tokens for a small rule syntax: keywords, map braces, a $ function-call marker,
 * If/ElseIf/Else/EndIf blocks, and function names. Each field is an implicitly static, final
 * string.
 */
package com.zaldetra.sas.ei.util.constants;

public interface DelimiterConstant {
	

	String DELIMITER_KEYWORD_DEFAULT = "default:";
	String DELIMITER_KEYWORD_SLOT ="slot";
	String DELIMITER_KEYWORD_METASLOT ="metaslot";

	String DELIMITER_OPERATOR_EQUAL = "=";

	String DELIMITER_MAP_START = "{";
	String DELIMITER_MAP_END = "}";

	String DELIMITER_FUNCTION_CALL = "$";

	String DELIMITER_ASSIGNMENT = "=";

	String DELIMITER_QUOTE = "\"";

	String DELIMITER_DOT = ".";
    String DELIMITER_DEFAULT = "default";
    
    String DELIMITER_IF = "If";
    String DELIMITER_FORMAT = "Format";
    String DELIMITER_GET_LIST_VALUE = "GetListValue";
    String DELIMITER_GMT_TIME = "GmtTime";
    String DELIMITER_LOCAL_TIME = "LocalTime";
    String DELIMITER_ELSEIF = "ElseIf";
    String DELIMITER_ELSE = "Else";
    String DELIMITER_ENDIF = "EndIf";
    String DELIMITER_EXPRESSION_START = "(";
    String DELIMITER_EXPRESSION_END =")";
    
    // Single white space.
    String WHITE_SPACE = " ";
    /**
     * Holds five single-character operators in one string, so testing whether a character is among
     * them is an indexOf check.
     */
    String supportedOperator = "=!~><";

}
