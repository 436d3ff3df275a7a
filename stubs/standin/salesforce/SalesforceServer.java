/*
 * Stand-in for Salesforce, the host of RemedyForce: a small SOAP server of its own, on a port of
 * this machine, that answers the partner API calls RemedyForceClient makes through the real
 * force-partner-api and force-wsc client: login, create and update of
 * BMCServiceDesk__Incident__c records, and query of "SELECT Id, Name FROM <table>" and of
 * "SELECT Id, Username FROM User where Username = '...'". Users and table rows come from the
 * data file salesforce-data.csv beside this class. Requests are read with the JDK's XML parser;
 * answers are written with the partner API's own classes. A session unknown or older than its
 * lifetime is refused with INVALID_SESSION_ID. It prints one line per record it creates or
 * updates.
 *
 * Start: java -cp "target/classes:target/lib/*" standin.salesforce.SalesforceServer [port]
 */
package standin.salesforce;

import com.sforce.soap.partner.CreateResponse_element;
import com.sforce.soap.partner.Error;
import com.sforce.soap.partner.LoginResponse_element;
import com.sforce.soap.partner.LoginResult;
import com.sforce.soap.partner.QueryResponse_element;
import com.sforce.soap.partner.QueryResult;
import com.sforce.soap.partner.SaveResult;
import com.sforce.soap.partner.StatusCode;
import com.sforce.soap.partner.UpdateResponse_element;
import com.sforce.soap.partner.fault.ApiFault;
import com.sforce.soap.partner.fault.ExceptionCode;
import com.sforce.soap.partner.fault.LoginFault;
import com.sforce.soap.partner.fault.MalformedQueryFault;
import com.sforce.soap.partner.fault.UnexpectedErrorFault;
import com.sforce.soap.partner.sobject.SObject;
import com.sforce.ws.bind.TypeMapper;
import com.sforce.ws.bind.XMLizable;
import com.sforce.ws.parser.XmlOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SalesforceServer {

	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String PARTNER = "urn:partner.soap.sforce.com";
	private static final String SOBJECT = "urn:sobject.partner.soap.sforce.com";
	private static final String FAULT = "urn:fault.partner.soap.sforce.com";
	private static final String INCIDENT = "BMCServiceDesk__Incident__c";
	private static final String PATH = "/services/Soap/u/52.0";
	private static final Pattern SELECT_TABLE = Pattern.compile("(?i)SELECT\\s+Id\\s*,\\s*Name\\s+FROM\\s+(\\w+)\\s*");
	private static final Pattern SELECT_USER = Pattern
			.compile("(?i)SELECT\\s+Id\\s*,\\s*Username\\s+FROM\\s+User\\s+where\\s+Username\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'\\s*");

	/** Username to its Id and password (with security key). */
	private final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
	/** Table to its rows, Name to Id. */
	private final Map<String, Map<String, String>> tables = new HashMap<String, Map<String, String>>();
	/** Incident Id to its fields. */
	private final Map<String, Map<String, String>> incidents = new LinkedHashMap<String, Map<String, String>>();
	/** Session id to the time it was given. */
	private final Map<String, Long> sessions = new HashMap<String, Long>();
	private final long sessionMillis;
	private final HttpServer server;
	private int incidentCounter = 0;

	/**
	 * @param port the port on this machine, 0 for any free one
	 * @param sessionSeconds how long a session lasts
	 */
	public SalesforceServer(int port, long sessionSeconds) throws IOException {
		this.sessionMillis = sessionSeconds * 1000;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				SalesforceServer.class.getResourceAsStream("salesforce-data.csv"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] row = line.split(",");
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (row[0].equals("User")) {
					users.put(row[1], new String[] { row[2], row[3] });
				} else {
					if (!tables.containsKey(row[0])) {
						tables.put(row[0], new LinkedHashMap<String, String>());
					}
					tables.get(row[0]).put(row[1], row[2]);
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(PATH, this::handle);
	}

	public void start() {
		server.start();
		System.out.println("Salesforce stand-in listening on " + authEndpoint());
	}

	/** The fields of the incident of that Id, or null. */
	public synchronized Map<String, String> incident(String id) {
		return incidents.get(id);
	}

	/** The login URL, for the rfauthendpoint setting. */
	public String authEndpoint() {
		return "http://localhost:" + server.getAddress().getPort() + PATH;
	}

	private void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int status = 200;
		try {
			Document request;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				InputStream in = exchange.getRequestBody();
				if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
					in = new GZIPInputStream(in);
				}
				request = factory.newDocumentBuilder().parse(in);
			} catch (Exception e) {
				throw fault(new UnexpectedErrorFault(), ExceptionCode.INVALID_OPERATION, "Bad request: " + e);
			}
			Element operation = firstChild(child(request.getDocumentElement(), SOAP, "Body"), null, null);
			String name = operation.getLocalName();
			XMLizable answer;
			if (name.equals("login")) {
				answer = login(text(operation, "username"), text(operation, "password"));
			} else {
				Element header = child(request.getDocumentElement(), SOAP, "Header");
				Element sessionHeader = header == null ? null : child(header, PARTNER, "SessionHeader");
				checkSession(sessionHeader == null ? null : text(sessionHeader, "sessionId"));
				if (name.equals("create") || name.equals("update")) {
					answer = save(name.equals("create"), operation);
				} else if (name.equals("query")) {
					answer = query(text(operation, "queryString"));
				} else {
					// Only the login, create, update and query calls are answered; any other call
					// gets an INVALID_OPERATION fault here, while Salesforce also serves many
					// other partner API calls.
					throw fault(new UnexpectedErrorFault(), ExceptionCode.INVALID_OPERATION, "Not served: " + name);
				}
			}
			write(body, new QName(PARTNER, name + "Response"), answer, null);
		} catch (ApiFault fault) {
			status = 500;
			body.reset();
			write(body, null, null, fault);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.size());
		try (OutputStream out = exchange.getResponseBody()) {
			body.writeTo(out);
		}
	}

	private synchronized LoginResponse_element login(String username, String password) throws ApiFault {
		String[] user = users.get(username);
		if (user == null || !user[1].equals(password)) {
			throw fault(new LoginFault(), ExceptionCode.INVALID_LOGIN,
					"INVALID_LOGIN: Invalid username, password, security token; or user locked out.");
		}
		String session = UUID.randomUUID().toString();
		sessions.put(session, System.currentTimeMillis());
		LoginResult result = new LoginResult();
		result.setSessionId(session);
		result.setUserId(user[0]);
		result.setServerUrl(authEndpoint() + "/00D000000000001");
		result.setMetadataServerUrl(authEndpoint() + "/00D000000000001");
		LoginResponse_element response = new LoginResponse_element();
		response.setResult(result);
		return response;
	}

	private synchronized void checkSession(String session) throws ApiFault {
		Long since = session == null ? null : sessions.get(session);
		// The lifetime is counted from login and is never extended, unlike Salesforce, whose
		// session timeout counts from the last activity.
		if (since == null || System.currentTimeMillis() - since > sessionMillis) {
			sessions.remove(session);
			throw fault(new UnexpectedErrorFault(), ExceptionCode.INVALID_SESSION_ID,
					"INVALID_SESSION_ID: Invalid Session ID found in SessionHeader: Illegal Session");
		}
	}

	/**
	 * Creates incidents, or updates those of the given Ids; a SaveResult error for an unknown
	 * Id, another type, or a new incident without a description.
	 */
	private synchronized XMLizable save(boolean create, Element operation) {
		List<SaveResult> results = new ArrayList<SaveResult>();
		for (Element record : children(operation, "sObjects")) {
			Map<String, String> fields = new LinkedHashMap<String, String>();
			for (Element field : children(record, null)) {
				if (!field.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil").equals("true")) {
					fields.put(field.getLocalName(), field.getTextContent());
				}
			}
			SaveResult result = new SaveResult();
			String id = fields.remove("Id");
			String type = fields.remove("type");
			// fieldsToNull is dropped and nil fields are skipped, so an update never clears a
			// field here, unlike Salesforce, which sets the named fields to null.
			fields.remove("fieldsToNull");
			String problem = null;
			StatusCode code = StatusCode.REQUIRED_FIELD_MISSING;
			// Only BMCServiceDesk__Incident__c records can be saved; any other type fails here,
			// while Salesforce saves any object the user may write.
			if (!INCIDENT.equals(type)) {
				problem = "Not served: " + type;
				code = StatusCode.INVALID_TYPE_ON_FIELD_IN_RECORD;
			} else if (create && isBlank(fields.get("BMCServiceDesk__incidentDescription__c"))) {
				problem = "Required fields are missing: [BMCServiceDesk__incidentDescription__c]";
			} else if (!create && (id == null || !incidents.containsKey(id))) {
				problem = "invalid cross reference id";
				code = StatusCode.INVALID_ID_FIELD;
			}
			if (problem != null) {
				Error error = new Error();
				error.setMessage(problem);
				error.setStatusCode(code);
				result.setErrors(new Error[] { error });
				result.setSuccess(false);
			} else {
				if (create) {
					// The Ids given here have 15 characters, while the Salesforce API returns
					// 18-character Ids.
					id = String.format("a1C%012d", ++incidentCounter);
					incidents.put(id, new LinkedHashMap<String, String>());
				}
				incidents.get(id).putAll(fields);
				result.setId(id);
				result.setSuccess(true);
				result.setErrors(new Error[0]);
				System.out.println("SALESFORCE " + INCIDENT + " " + id + (create ? " created: " : " updated: ")
						+ incidents.get(id));
			}
			results.add(result);
		}
		if (create) {
			CreateResponse_element response = new CreateResponse_element();
			response.setResult(results.toArray(new SaveResult[0]));
			return response;
		}
		UpdateResponse_element response = new UpdateResponse_element();
		response.setResult(results.toArray(new SaveResult[0]));
		return response;
	}

	private synchronized QueryResponse_element query(String soql) throws ApiFault {
		List<SObject> records = new ArrayList<SObject>();
		Matcher user = SELECT_USER.matcher(soql);
		Matcher table = SELECT_TABLE.matcher(soql);
		// Only the two SELECT shapes of the patterns are served, not general SOQL.
		if (user.matches()) {
			String username = user.group(1).replace("\\'", "'").replace("\\\\", "\\");
			if (users.containsKey(username)) {
				records.add(record("User", users.get(username)[0], "Username", username));
			}
		} else if (table.matches() && tables.containsKey(table.group(1))) {
			for (Map.Entry<String, String> row : tables.get(table.group(1)).entrySet()) {
				records.add(record(table.group(1), row.getValue(), "Name", row.getKey()));
			}
		} else {
			// An unknown table falls through to a MALFORMED_QUERY fault here, whereas Salesforce
			// reports an unsupported sObject type with INVALID_TYPE.
			throw fault(new MalformedQueryFault(), ExceptionCode.MALFORMED_QUERY, "Not served: " + soql);
		}
		QueryResult result = new QueryResult();
		// All rows come back at once and done is always true, while Salesforce returns large
		// results in batches with a locator for queryMore.
		result.setDone(true);
		result.setSize(records.size());
		result.setRecords(records.toArray(new SObject[0]));
		QueryResponse_element response = new QueryResponse_element();
		response.setResult(result);
		return response;
	}

	private static SObject record(String type, String id, String field, String value) {
		SObject record = new SObject();
		record.setType(type);
		record.setId(id);
		record.setField(field, value);
		return record;
	}

	private static ApiFault fault(ApiFault fault, ExceptionCode code, String message) {
		fault.setExceptionCode(code);
		fault.setExceptionMessage(message);
		return fault;
	}

	private static void write(ByteArrayOutputStream body, QName name, XMLizable answer, ApiFault fault)
			throws IOException {
		TypeMapper types = new TypeMapper();
		XmlOutputStream out = new XmlOutputStream(body, false);
		out.setPrefix("soapenv", SOAP);
		out.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		out.setPrefix("xsd", "http://www.w3.org/2001/XMLSchema");
		out.setPrefix("", PARTNER);
		out.setPrefix("sf", SOBJECT);
		out.setPrefix("fns", FAULT);
		out.startDocument();
		out.writeStartTag(SOAP, "Envelope");
		out.writeStartTag(SOAP, "Body");
		if (fault == null) {
			answer.write(name, out, types);
		} else {
			out.writeStartTag(SOAP, "Fault");
			out.writeStringElement(null, "faultcode", "fns:" + fault.getExceptionCode());
			out.writeStringElement(null, "faultstring", fault.getExceptionMessage());
			out.writeStartTag(null, "detail");
			fault.write(new QName(FAULT, fault.getClass().getSimpleName()), out, types);
			out.writeEndTag(null, "detail");
			out.writeEndTag(SOAP, "Fault");
		}
		out.writeEndTag(SOAP, "Body");
		out.writeEndTag(SOAP, "Envelope");
		out.endDocument();
		out.close();
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static List<Element> children(Node parent, String localName) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element
					&& (localName == null || localName.equals(nodes.item(i).getLocalName()))) {
				result.add((Element) nodes.item(i));
			}
		}
		return result;
	}

	private static Element child(Node parent, String namespace, String localName) {
		for (Element element : children(parent, localName)) {
			if (namespace == null || namespace.equals(element.getNamespaceURI())) {
				return element;
			}
		}
		return null;
	}

	private static Element firstChild(Node parent, String namespace, String localName) {
		return child(parent, namespace, localName);
	}

	private static String text(Element parent, String localName) {
		Element element = child(parent, null, localName);
		return element == null ? null : element.getTextContent();
	}

	public static void main(String[] args) throws IOException {
		new SalesforceServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095, 7200).start();
	}
}
