/*
 * Stand-in for the event-management cell's service API. It keeps, per cell, the events it is
 * sent (by mc_ueid) and the data objects it is sent (by class), answers getCellData queries of
 * the form "ALL from CLASS where [(slot : equals 'v')] END" from what it keeps, and prints one
 * line for each event or data object it is sent, updates or closes. What it keeps is written to
 * cellstore.ser in the folder of the CELLCONFDATAPATH property, and read again before each call,
 * so that it lasts across restarts and is shared by the instances of one installation, as a
 * cell's own database would be.
 */
package com.zaldetra.sas.ngp.impl;

import com.zaldetra.sas.domain.NGPData;
import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ngp.im.DataNotAvailableException;
import com.zaldetra.sas.ngp.im.ImpactManager;
import com.zaldetra.sas.ngp.im.ImpactManagerNotAvailableException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CellServiceImpl {

	private static final Pattern FROM = Pattern.compile("from\\s+(\\S+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern EQUALS = Pattern.compile("\\(\\s*(\\S+)\\s*:\\s*equals\\s*'([^']*)'\\s*\\)",
			Pattern.CASE_INSENSITIVE);

	private static CellServiceImpl instance;
	private static Properties properties = new Properties();
	private static Set<String> pomEnabledCells = new HashSet<String>();

	/** What one cell keeps. */
	private static class Store implements Serializable {
		private static final long serialVersionUID = 1L;
		Map<String, NGPEvent> events = new LinkedHashMap<String, NGPEvent>();
		Map<String, List<NGPData>> data = new HashMap<String, List<NGPData>>();
	}

	private Map<String, Store> cells = new HashMap<String, Store>();
	private int eventCounter = 0;

	public static synchronized void init(Properties cellProperties) {
		properties = cellProperties;
		instance = new CellServiceImpl();
	}

	public static synchronized CellServiceImpl getInstance() {
		if (instance == null) {
			init(new Properties());
		}
		return instance;
	}

	public static void setPOMEnabledCellSet(Set pomEnabledCellSet) {
		pomEnabledCells = new HashSet<String>(pomEnabledCellSet);
	}

	public void makeCellConnections() {
		System.out.println("CELL connected to " + pomEnabledCells);
	}

	public ImpactManager getImpactManager(String cellName) throws ImpactManagerNotAvailableException {
		if (cellName == null || cellName.isEmpty()) {
			throw new ImpactManagerNotAvailableException("No cell name given");
		}
		return new ImpactManager(cellName);
	}

	public void sendEvent(String cellName, NGPEvent event)
			throws ImpactManagerNotAvailableException, DataNotAvailableException {
		createUpdateEventAsync(cellName, event);
	}

	/**
	 * Creates the event, or updates the slots of the kept event with the same mc_ueid. An event
	 * without mc_ueid gets one.
	 */
	public synchronized void createUpdateEventAsync(String cellName, NGPEvent event)
			throws ImpactManagerNotAvailableException, DataNotAvailableException {
		load();
		Store store = store(cellName);
		String ueid = event.getAttributeStringValue("mc_ueid");
		NGPEvent kept = ueid == null ? null : store.events.get(ueid);
		if (kept != null) {
			kept.getAttributes().putAll(event.getAttributes());
			System.out.println("CELL " + cellName + " updated event " + ueid + " " + event.getAttributes());
		} else {
			NGPEvent copy = new NGPEvent(event);
			copy.setCellName(cellName);
			if (ueid == null) {
				ueid = "mc." + cellName + ".cs" + (++eventCounter) + "." + System.currentTimeMillis();
				copy.setAttribute("mc_ueid", ueid);
			}
			String className = copy.getClassName() != null ? copy.getClassName()
					: copy.getAttributeStringValue("CLASS");
			copy.setClassName(className);
			store.events.put(ueid, copy);
			System.out.println("CELL " + cellName + " event " + className + " " + ueid + " " + copy.getAttributes());
		}
		save();
	}

	/**
	 * Sets status CLOSED on the kept event of that mc_ueid.
	 */
	public synchronized void closeEvent(String cellName, String eventId, String operator, String reason)
			throws ImpactManagerNotAvailableException, DataNotAvailableException {
		load();
		NGPEvent kept = store(cellName).events.get(eventId);
		if (kept == null) {
			throw new DataNotAvailableException("No event " + eventId + " in cell " + cellName);
		}
		kept.setAttribute("status", "CLOSED");
		System.out.println("CELL " + cellName + " closed event " + eventId);
		save();
	}

	public synchronized void addDataObject(String cellName, NGPData data, boolean replace)
			throws ImpactManagerNotAvailableException, DataNotAvailableException {
		load();
		List<NGPData> list = store(cellName).data.get(data.getClassName());
		if (list == null) {
			list = new ArrayList<NGPData>();
			store(cellName).data.put(data.getClassName(), list);
		}
		list.add(data);
		System.out.println("CELL " + cellName + " data " + data.getClassName() + " " + data.getAttributes());
		save();
	}

	/**
	 * Answers "ALL from CLASS where [(slot : equals 'v') ...] END" with the kept data objects
	 * and events of that class whose slots equal all the given values.
	 */
	public synchronized List<Object> getCellData(String cellName, String query, Object options)
			throws ImpactManagerNotAvailableException, DataNotAvailableException {
		load();
		Matcher from = FROM.matcher(query);
		if (!from.find()) {
			throw new DataNotAvailableException("Bad query: " + query);
		}
		String className = from.group(1);
		Map<String, String> conditions = new HashMap<String, String>();
		Matcher eq = EQUALS.matcher(query);
		while (eq.find()) {
			conditions.put(eq.group(1), eq.group(2));
		}
		Store store = store(cellName);
		List<com.zaldetra.sas.domain.Event> candidates = new ArrayList<com.zaldetra.sas.domain.Event>();
		if (store.data.get(className) != null) {
			candidates.addAll(store.data.get(className));
		}
		for (NGPEvent e : store.events.values()) {
			if (className.equals(e.getClassName())) {
				candidates.add(e);
			}
		}
		List<Object> result = new ArrayList<Object>();
		for (com.zaldetra.sas.domain.Event candidate : candidates) {
			boolean match = true;
			for (Map.Entry<String, String> c : conditions.entrySet()) {
				match &= c.getValue().equals(candidate.getAttributeStringValue(c.getKey()));
			}
			if (match) {
				result.add(candidate);
			}
		}
		return result;
	}

	private Store store(String cellName) throws ImpactManagerNotAvailableException {
		if (cellName == null || cellName.isEmpty()) {
			throw new ImpactManagerNotAvailableException("No cell name given");
		}
		Store store = cells.get(cellName);
		if (store == null) {
			store = new Store();
			cells.put(cellName, store);
		}
		return store;
	}

	private File storeFile() {
		String dir = System.getProperty("CELLCONFDATAPATH");
		return dir == null ? null : new File(dir, "cellstore.ser");
	}

	@SuppressWarnings("unchecked")
	private void load() {
		File file = storeFile();
		if (file == null || !file.isFile()) {
			return;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			cells = (Map<String, Store>) in.readObject();
		} catch (Exception e) {
			System.err.println("CELL cannot read " + file + ": " + e);
		}
	}

	private void save() {
		File file = storeFile();
		if (file == null || !file.getParentFile().isDirectory()) {
			return;
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(cells);
		} catch (Exception e) {
			System.err.println("CELL cannot write " + file + ": " + e);
		}
	}
}
