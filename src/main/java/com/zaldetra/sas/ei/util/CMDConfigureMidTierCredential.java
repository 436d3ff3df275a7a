/*
 * Rewrites IBRSD.conf under the pronet home's integrations/ibrsd/conf folder with mid-tier web
 * server credentials taken from command-line arguments. Configure parses the -mwu and -mwp options
 * and passes the password through EncryptHelper.getEncodedString. It then builds a map from each
 * key to the full line that should replace it. setParamInFile hands that map to searchAndReplace,
 * which reads the file into memory and swaps any line containing a key; setParamInFile then
 * appends the entries that were not matched and rewrites the whole file. The map is state shared
 * by both steps: searchAndReplace removes each key it resolves, so only unresolved keys are
 * appended.
 */
package com.zaldetra.sas.ei.util;

import com.zaldetra.sas.ei.util.encryption.EncryptHelper;
import com.proactivenet.util.Util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CMDConfigureMidTierCredential {

	/**
	 * Resolved once at class load from Util.getPronetHome(), so every call to Configure writes the
	 * same file.
	 */
	private static final String IBRSD_CONF_PATH = Util.getPronetHome() + File.separator + "integrations"
			+ File.separator + "ibrsd" + File.separator + "conf" + File.separator + "IBRSD.conf";

	/**
	 * Each line gets a bare \n terminator, because readLine stripped the original line endings.
	 */
	private void writeLinesToFile(FileWriter fw, List<String> lineList) throws IOException {
		String lineSeparator = "\n";
		for (String line : lineList) {
			fw.write(line);
			fw.write(lineSeparator);
		}

	}

	/**
	 * With addNewValue false, the file is rewritten only when at least one existing line matched;
	 * with true, it is always rewritten. If the file cannot be read, lineList stays empty, so with
	 * addNewValue true the file is recreated holding only the new entries. IO errors are printed,
	 * not thrown.
	 */
	protected void setParamInFile(String filePathName, Map<String, String> paramList, boolean addNewValue) {

		FileWriter fw = null;
		boolean isParamSet = false;
		try {
			List<String> lineList = new ArrayList<String>();

			isParamSet = searchAndReplace(filePathName, paramList, lineList);

			// At this point paramList holds only the keys that searchAndReplace did not find, and
			// HashMap iteration order decides the order of the appended lines.
			if (addNewValue) {
				// create entry for those param which were not in config file
				for (String line : paramList.values()) {
					lineList.add(line);
				}
				isParamSet = true;
			}
			if (isParamSet) {
				// false opens the file in overwrite mode, so lineList replaces the file's contents
				// instead of being appended to them.
				fw = new FileWriter(filePathName, false);
				writeLinesToFile(fw, lineList);

			}
		} catch (IOException ie) {

			ie.printStackTrace();
		} finally {
			closeResources(fw, null);
		}
	}

	/**
	 * A line is replaced when it contains a key anywhere as a substring, so a commented-out line,
	 * or a longer key holding the same text, also matches. Each key resolves at most once: after
	 * its first hit it is removed from the caller's map, so a later line with that key is copied
	 * unchanged. Example: with keys midtieruser and midtierpassword and a file holding only
	 * midtieruser=old, that line becomes midtieruser=bob and only the password entry is left in
	 * the map.
	 */
	private boolean searchAndReplace(String filePathName, Map<String, String> key, List<String> lineList)
			throws IOException {
		boolean isParamSet = false;
		BufferedReader br = null;
		FileInputStream fileInpStream = null;
		DataInputStream in = null;
		try {
			fileInpStream = new FileInputStream(filePathName);
			in = new DataInputStream(fileInpStream);
			br = new BufferedReader(new InputStreamReader(in));
			String newLine = null;
			while ((newLine = br.readLine()) != null) {
				for (Iterator<String> iterator = key.keySet().iterator(); iterator.hasNext();) {
					String param = iterator.next();
					if (newLine.indexOf(param) > -1) {
						newLine = key.get(param);
						isParamSet = true;
						// remove the param if its resolved once
						iterator.remove();
						// Stops at the first matching key, so a line that contains two keys is
						// replaced by one entry only, chosen by iteration order.
						break;
					}
				}
				lineList.add(newLine);
			}
		} catch (IOException ie) {
			ie.printStackTrace();
			return isParamSet;
		} finally {
			closeResources(null, br);
		}
		return isParamSet;
	}

	/**
	 * Either argument may be null, and each close has its own try, so a failure closing one
	 * resource still lets the other close.
	 */
	private void closeResources(FileWriter fw, BufferedReader br) {
		if (null != fw) {
			try {
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (null != br) {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private void help() {
		System.out.println(
				"enter command in format \n\t\t midcrd -mwu <mid tier webserver user> -mwp <mid tier webserver password>");
	}

	/**
	 * The first element is never read, and at least five are required, e.g. {x, -mwu, bob, -mwp,
	 * secret}. The flags may come in either order, and a repeated flag keeps its last value.
	 */
	public void Configure(String[] args) {
		if (args.length < 5) {
			System.out.println("please provide correct input");
			help();
			System.exit(1);
		}
		String userId = "";
		String pwd = "";
		for (int i = 1; i < args.length; i++) {
			
			String param = args[i];
			// The i + 1 bound keeps a trailing flag from reading past the array, and ++i steps
			// over the value just consumed.
			if (param.equals("-mwu") && i + 1 < args.length) {
				userId = args[++i];
			} else if (param.equals("-mwp") && i + 1 < args.length) {
				pwd = args[++i];
			} else {
				// An unknown option, or a flag without its value: nothing is written.
				System.out.println("please provide correct input");
				help();
				System.exit(1);
			}
		}

		String encodedPwd = EncryptHelper.getEncodedString(pwd);
		Map<String, String> paramsList = new HashMap<String, String>();
		// Keys are matched as substrings in IBRSD.conf, and the values are the full lines that
		// replace a match or are appended; the auth mechanism is always written as BASIC.
		paramsList.put("midtieruser", "midtieruser=" + userId);
		paramsList.put("midtierpassword", "midtierpassword=" + encodedPwd);
		paramsList.put("midtierauthmechanisum", "midtierauthmechanisum=BASIC");

		setParamInFile(IBRSD_CONF_PATH, paramsList, true);

	}
}
