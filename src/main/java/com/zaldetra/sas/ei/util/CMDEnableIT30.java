/*
 * Switches the integration to version itv3 by setting it.integration.version in
 * custom/conf/pronet.conf, then copies configureIntegrations.xml from integrations/EventIntegrator
 * into the tomcat pronto web app's config folder. The config update goes through setParamInFile,
 * which uses searchAndReplace to read the file and swap the line containing the key. It then
 * appends the key's line if the key was absent and rewrites the file. searchAndReplace removes
 * each resolved key from the shared map, which keeps setParamInFile from appending a duplicate.
 * Each step handles its own IO failure by printing it, so the copy still runs after a failed
 * config write.
 */
package com.zaldetra.sas.ei.util;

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

import org.apache.commons.io.FileUtils;

public class CMDEnableIT30 {

	/**
	 * All three paths are built once at class load from Util.getPronetHome().
	 */
	private static final String CUSTOM_PRONET_CONFIG_FILE_PATH = Util.getPronetHome() + File.separator
			+ "custom" + File.separator + "conf" + File.separator + "pronet.conf";

	private static final String UI_MODULE_CONFIG_FILE_PATH = Util.getPronetHome() + File.separator
			+ "tomcat" + File.separator + "webapps" + File.separator + "pronto" + File.separator
			+ "jsp" + File.separator + "swf" + File.separator + "config" + File.separator
			+ "configureIntegrations.xml";

	private static final String UI_MODULE_SRC_CONFIG_FILE_PATH = Util.getPronetHome()
			+ File.separator + "integrations" + File.separator + "EventIntegrator"
			+ File.separator + "configureIntegrations.xml";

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
	 * With addNewValue true, the file is always rewritten; with false, only when some line
	 * matched. An unreadable or missing file leaves lineList empty, so the file is recreated with
	 * just the appended entries. IO errors are printed, not thrown.
	 */
	protected void setParamInFile(String filePathName, Map<String, String> paramList, boolean addNewValue) {

		FileWriter fw = null;
		boolean isParamSet = false;
		try {
			List<String> lineList = new ArrayList<String>();

			isParamSet = searchAndReplace(filePathName, paramList, lineList);

			// paramList now holds only the keys that searchAndReplace did not find, so matched
			// keys are not appended a second time.
			if (addNewValue) {
				// create entry for those param which were not in config file
				for (String line : paramList.values()) {
					lineList.add(line);
				}
				isParamSet = true;
			}
			if (isParamSet) {
				// false opens the file in overwrite mode, so lineList replaces the file's
				// contents.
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
	 * A line is replaced when it contains a key anywhere as a substring, e.g.
	 * it.integration.version=old becomes it.integration.version=itv3. The key is then removed from
	 * the caller's map, so only its first matching line is replaced and later ones are copied
	 * unchanged.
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
						// Stops at the first matching key, so a line that contains several keys
						// takes one replacement only.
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
	 * Either argument may be null, and each close has its own try, so one failure does not skip
	 * the other close.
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

	/**
	 * Because addNewValue is true, pronet.conf is rewritten even when no line matches, gaining the
	 * setting at its end; a missing file ends up holding that single line.
	 */
	public void enableIT30() {
		Map<String, String> paramsList = new HashMap<String, String>();
		paramsList.put("it.integration.version", "it.integration.version=itv3");
		setParamInFile(CUSTOM_PRONET_CONFIG_FILE_PATH, paramsList, true);
		System.out.println("it.integration.version in file " + CUSTOM_PRONET_CONFIG_FILE_PATH);

		// copy the ui configuration file for tomcat
		File srcFile = new File(UI_MODULE_SRC_CONFIG_FILE_PATH);
		File destFile = new File(UI_MODULE_CONFIG_FILE_PATH);
		try {
			// FileUtils.copyFile overwrites an existing destination, and a missing source raises
			// an IOException that is only printed.
			FileUtils.copyFile(srcFile, destFile);
			System.out.println("file replaced src " + UI_MODULE_SRC_CONFIG_FILE_PATH);
			System.out.println("file replaced Dest " + UI_MODULE_CONFIG_FILE_PATH);
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

}
