/*
 * Stand-in for the cell gateway server. It listens on the gateway's port; a client's first line
 * names its cell, then events come as text: a "CLASS;" line, "slot=value;" lines, and "END".
 * An event whose mc_ueid was passed on before is a modification, else it is new. A missing
 * mc_ueid comes from the EventIdGenerator, a missing mc_date_modification is now (epoch seconds).
 * The cell (CellServiceImpl) keeps each event; a modification changes the slots it names, and the
 * whole event is passed on, as a cell passes on its events.
 * Each event is answered by its ack number, written back as a line when the listener acknowledges.
 */
package com.zaldetra.sms.cellcomm.gw;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ngp.impl.CellServiceImpl;
import com.zaldetra.sms.imapi.gw.ImpactMessageEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GatewayServer {

	private final String name;
	private final String type;
	private final int port;
	private final String key;
	private final List<EventListener> listeners = new ArrayList<EventListener>();
	private final Set<String> passedOn = new HashSet<String>();
	private EventIdGenerator idGenerator;
	private int ackCounter = 0;
	private ServerSocket serverSocket;

	public GatewayServer(String name, String type, int port, String key) {
		this.name = name;
		this.type = type;
		this.port = port;
		this.key = key;
	}

	public void addEventListener(EventListener listener) {
		listeners.add(listener);
	}

	public void setEventIdGenerator(EventIdGenerator generator) {
		this.idGenerator = generator;
	}

	public void start() throws IOException {
		serverSocket = new ServerSocket(port);
		System.out.println("Gateway " + type + " " + name + " listening on port " + port);
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket client = serverSocket.accept();
						Thread reader = new Thread(new Runnable() {
							public void run() {
								serve(client);
							}
						}, "gateway-client");
						reader.setDaemon(true);
						reader.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "gateway-" + name);
		acceptor.start();
	}

	private void serve(Socket client) {
		try (Socket socket = client;
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
						StandardCharsets.UTF_8))) {
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			ImpactMessageEvent answer = new ImpactMessageEvent(out);
			String cellName = in.readLine();
			if (cellName == null) {
				return;
			}
			cellName = cellName.trim();
			String className = null;
			Map<String, Object> slots = new LinkedHashMap<String, Object>();
			String line;
			int delivered = 0;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.endsWith(";")) {
					line = line.substring(0, line.length() - 1).trim();
				}
				if (line.isEmpty()) {
					continue;
				}
				if (line.equals("END")) {
					if (className != null) {
						deliver(new NGPEvent(cellName, className, slots), answer);
						delivered++;
					}
					className = null;
					slots = new LinkedHashMap<String, Object>();
				} else if (className == null) {
					className = line;
				} else if (line.indexOf('=') > 0) {
					String slot = line.substring(0, line.indexOf('=')).trim();
					slots.put(slot, unquote(line.substring(line.indexOf('=') + 1).trim()));
				}
			}
			// The client has sent all; its events are answered before the connection closes.
			answer.awaitAnswers(delivered, 30000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			System.err.println("Gateway client: " + e);
		}
	}

	private static String unquote(String value) {
		if (value.length() >= 2 && (value.startsWith("'") && value.endsWith("'")
				|| value.startsWith("\"") && value.endsWith("\""))) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	/**
	 * The cell keeps the event, or changes the slots of the event it keeps with the same
	 * mc_ueid; the gateway passes on the whole event the cell keeps.
	 */
	private static NGPEvent keptByCell(NGPEvent event) {
		try {
			CellServiceImpl cell = CellServiceImpl.getInstance();
			cell.createUpdateEventAsync(event.getCellName(), event);
			for (Object kept : cell.getCellData(event.getCellName(), "ALL from " + event.getClassName()
					+ " where [(mc_ueid : equals '" + event.getAttributeStringValue("mc_ueid") + "')] END", null)) {
				return new NGPEvent((NGPEvent) kept);
			}
		} catch (Exception e) {
			System.err.println("Gateway: the cell does not keep " + event + ": " + e);
		}
		return event;
	}

	private void deliver(NGPEvent event, ImpactMessageEvent answer) {
		int ack;
		boolean isNew;
		synchronized (this) {
			if (event.getAttributeStringValue("mc_ueid") == null) {
				int id = idGenerator != null ? idGenerator.getNewEventId(event) : ackCounter + 1;
				event.setAttribute("mc_ueid", "mc." + event.getCellName() + "." + name + "." + id);
			}
			if (event.getAttributeStringValue("mc_date_modification") == null) {
				event.setAttribute("mc_date_modification", String.valueOf(System.currentTimeMillis() / 1000));
			}
			isNew = passedOn.add(event.getAttributeStringValue("mc_ueid"));
			ack = ++ackCounter;
			event = keptByCell(event);
		}
		ImpactEvent impactEvent = new ImpactEvent(event, ack, answer);
		for (EventListener listener : listeners) {
			if (isNew) {
				listener.processNewEvent(impactEvent);
			} else {
				listener.processModEvent(impactEvent);
			}
		}
	}
}
