// Stand-in for the easyesb bus, which no registry serves.
package com.sellefen.easyesb.external.protocol.soap.impl.server;

import com.sellefen.easycommons.xml.DocumentBuilders;
import com.sellefen.easycommons.xml.XMLPrettyPrinter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** SOAP over HTTP on one port; each request on its own thread, so nested calls do not block. */
public class SoapServer {

	public static final String PORT_PROPERTY_NAME = "soap.port";

	public interface Service {

		/** envelope is null for a GET (?wsdl); a null answer sends no body. */
		Document invoke(String path, Document envelope, String action) throws Exception;
	}

	private final ExecutorService pool = Executors.newCachedThreadPool();

	private final HttpServer server;

	public SoapServer(String host, int port, Service service) throws IOException {
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.setExecutor(pool);
		server.createContext("/", ex -> {
			try {
				Document in = "GET".equals(ex.getRequestMethod()) ? null
						: DocumentBuilders.takeDocumentBuilder().parse(ex.getRequestBody());
				String action = ex.getRequestHeaders().getFirst("SOAPAction");
				Document out = service.invoke(ex.getRequestURI().getPath(), in, action == null ? null : action.replace("\"", ""));
				byte[] body = out == null ? new byte[0] : XMLPrettyPrinter.prettyPrint(out).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				ex.sendResponseHeaders(out == null ? HttpURLConnection.HTTP_ACCEPTED : HttpURLConnection.HTTP_OK,
						out == null ? -1 : body.length);
				ex.getResponseBody().write(body);
			} catch (Exception e) {
				e.printStackTrace();
				ex.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
			} finally {
				ex.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
		pool.shutdown();
	}

	/** A WSDL that names only its port. */
	public static Document wsdl(String portName) {
		String ns = "http://schemas.xmlsoap.org/wsdl/";
		Document doc = DocumentBuilders.newDocument();
		Element port = doc.createElementNS(ns, "wsdl:port");
		port.setAttribute("name", portName);
		doc.appendChild(doc.createElementNS(ns, "wsdl:definitions")).appendChild(doc.createElementNS(ns, "wsdl:service"))
				.appendChild(port);
		return doc;
	}
}
