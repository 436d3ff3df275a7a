package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Translates a strftime-style format into a SimpleDateFormat pattern for subclasses.
 */
public abstract class StrfTimeInstruction<T> implements FunctionInstruction<T> {
	private String format = null;

	private Map<Character, String> formatMapping;

	/**
	 * Each letter after '%' maps to a pattern, and any letter not in this table is rejected. Note
	 * that M means minutes ("mm") and m means month ("MM").
	 */
	public StrfTimeInstruction() {
		formatMapping = new HashMap<Character, String>();
		formatMapping.put(new Character('a'), "EEE");
		formatMapping.put(new Character('A'), "EEEE");
		formatMapping.put(new Character('b'), "MMM");
		formatMapping.put(new Character('B'), "MMMM");
		formatMapping.put(new Character('c'), "EEE MMM d HH:mm:ss yyyy");
		formatMapping.put(new Character('d'), "dd");
		formatMapping.put(new Character('D'), "MM/dd/yy");
		formatMapping.put(new Character('e'), "d");
		formatMapping.put(new Character('F'), "yyyy-MM-dd");
		formatMapping.put(new Character('g'), "yy");
		formatMapping.put(new Character('G'), "yyyy");
		formatMapping.put(new Character('h'), "MMM");
		// H, I, S, d and j are zero-padded as strftime pads them: 09:05:07 with "%H:%M:%S" gives
		// "09:05:07". e yields no leading space.
		formatMapping.put(new Character('H'), "HH");
		formatMapping.put(new Character('I'), "hh");
		formatMapping.put(new Character('j'), "DDD");
		formatMapping.put(new Character('m'), "MM");
		formatMapping.put(new Character('p'), "a");
		formatMapping.put(new Character('r'), "hh:mm:ss a");
		formatMapping.put(new Character('R'), "HH:mm");
		formatMapping.put(new Character('S'), "ss");
		formatMapping.put(new Character('T'), "HH:mm:ss");
		formatMapping.put(new Character('u'), "u");
		formatMapping.put(new Character('U'), "w");
		formatMapping.put(new Character('V'), "w");
		formatMapping.put(new Character('w'), "u");
		formatMapping.put(new Character('x'), "MM/dd/yy");
		formatMapping.put(new Character('X'), "hh:mm:ss");
		formatMapping.put(new Character('y'), "yy");
		formatMapping.put(new Character('Y'), "yyyy");
		formatMapping.put(new Character('M'), "mm");
	}

	private static EventIntegratorLogHelper logger = new EventIntegratorLogHelper(
			StrfTimeInstruction.class);

	public String getJavaFormat() throws InstructionExecutionException {

		// A null or empty format is logged as 1118 and rejected.
		if (format == null || format.isEmpty()) {
			logger.logErr(EIFrameworkLogMessages.INVALID_INPUT_PARAMTER, new String[] { "format" });
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}

		StringReader reader = new StringReader(format);
		StringBuilder strBuilder = new StringBuilder();
		int c;
		// true right after a quoted run of literal letters
		boolean inLiteral = false;
		try {

			// Characters other than '%' are copied as literals: letters and the quote are quoted,
			// so they are no SimpleDateFormat pattern letters. For example, "%Y-%m-%d" becomes
			// "yyyy-MM-dd", and "%H at" becomes "HH 'at'".
			while ((c = reader.read()) != -1) {

				// replace any '%' with java equivalent
				if ((char) c == '%') {
					c = reader.read();
					if (formatMapping.containsKey(((char) c)))
						strBuilder.append(formatMapping.get(((char) c)));
					else {
						logger.logErr(EIFrameworkLogMessages.INVALID_FORMAT, new Object[] { (char) c });
						throw new InstructionExecutionException(
								InstructionExecutionException.INVALID_INPUT);
					}
					inLiteral = false;
				}

				else if (Character.isLetter((char) c)) {
					// a run of literal letters goes inside one pair of quotes
					if (inLiteral) {
						strBuilder.insert(strBuilder.length() - 1, (char) c);
					} else {
						strBuilder.append('\'').append((char) c).append('\'');
					}
					inLiteral = true;
				}

				else {
					// a literal quote is written twice
					strBuilder.append((char) c == '\'' ? "''" : String.valueOf((char) c));
					inLiteral = false;
				}
			}
		} catch (IOException e) {

			// StringReader only throws once closed, and it is never closed here.
			logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[] { "getJavaFormat" });
		}
		return strBuilder.toString();
	}

	public void setFormat(String format) {
		this.format = format;
	}

}
