/*
 * Holds the operator symbols and operator strings of the mapping language and maps an assembled
 * operator string to a new IOperator instance. OperatorBuilder uses isOperatorSymbol to decide
 * whether a token continues an operator, and getOperatorForToken to create the result.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.IOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.CompareEqualOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.CompareEqualWithExpressionOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.CompareNotEqualOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.CompareNotEqualWithExpressionOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.GreaterThanEqualsOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.GreaterThanOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.LessThanEqualsOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.LessThanOperator;
import com.zaldetra.sas.ei.mapping.instructions.operators.OROperator;

import java.util.Map;

/**
 * 
 * this class serves operator related utility functions.
 *
 */
public class OperatorUtil {

	public static final String EQUALSOPERATORSYMBOL = "=";
	public static final String NOTOPERATORSYMBOL = "!";
	public static final String TILDOPERATORSYMBOL = "~";
	public static final String GREATERTHANOPERATORSYMBOL = ">";
	public static final String LESSTHANOPERATORSYMBOL = "<";
	/**
	 * Symbols that may appear as single tokens; each is one character of supportedOperator.
	 */
	public static final String OROPERATORSYMBOL = "|";

	/**
	 * Full operator strings matched in getOperatorForToken. OPERATOR_COMPAREEQUAL,
	 * OPERATOR_GREATERTHAN and OPERATOR_LESSTHAN are the same strings as the single symbols with
	 * those characters.
	 */
	public static final String OPERATOR_COMPAREEQUAL = "=";

	public static final String OPERATOR__COMPAREEQUAL_EXPRESSION = "=~";
	public static final String OPERATOR_NOT_EQUAL = "!=";
	public static final String OPERATOR_NOT_EQUAL_EXPRESSION = "!=~";
	public static final String OPERATOR_GREATERTHAN = ">";
	public static final String OPERATOR_GREATERTHAN_EQUALS = ">=";
	public static final String OPERATOR_LESSTHAN = "<";
	public static final String OPERATOR_LESSTHAN_EQUALS = "<=";
	public static final String OPERATOR_OR_CONDITION = "||";

	/**
	 * Every single symbol above, in one string searched by isOperatorSymbol.
	 */
	static String supportedOperator = "=!~><|";
	static Map<String, String> operatorsMap = null;
	
	public static boolean isOperatorSymbol(String token) {
		// The test is a substring search, so besides single symbols it also accepts
		// multi-character tokens that appear inside the string, such as "><".
		return supportedOperator.contains(token);
	}



	public static IOperator getOperatorForToken(String token){
	      
		IOperator operator = null;
		// Each call returns a fresh operator object; any string not listed, such as "!" or "|",
		// ends in InvalidFormatException.
		switch (token) {
		case OPERATOR_COMPAREEQUAL:{
				operator = new CompareEqualOperator();
				break;
			}
		case OPERATOR__COMPAREEQUAL_EXPRESSION:{
				operator = new CompareEqualWithExpressionOperator();
				break;
			}
			case OPERATOR_NOT_EQUAL:{
				operator = new CompareNotEqualOperator();
				break;
			}
			case OPERATOR_NOT_EQUAL_EXPRESSION:{
				operator = new CompareNotEqualWithExpressionOperator();
				break;
			}
			case OPERATOR_GREATERTHAN:{
				operator = new GreaterThanOperator();
				break;
			}
			case OPERATOR_GREATERTHAN_EQUALS:{
				operator = new GreaterThanEqualsOperator();
				break;
			}
			case OPERATOR_LESSTHAN:{
				operator = new LessThanOperator();
				break;
			}
			case OPERATOR_LESSTHAN_EQUALS:{
				operator = new LessThanEqualsOperator();
				break;
			}
			case OPERATOR_OR_CONDITION:{
				operator = new OROperator();
				break;
			}
			default:{
				throw new InvalidFormatException("Unsupported Operator "+token);
			}
		}
		return operator;
	}

}
