// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.research.util.jaxb;

import com.sellefen.easycommons.research.util.SOAException;
import com.sellefen.easycommons.xml.DocumentBuilders;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * One JAXB context over the registered object factories plus the class each call names. The
 * method names are reversed: marshallAnyType reads DOM into an object, unmarshallAnyElement
 * writes an object to DOM.
 */
public class SOAJAXBContext {

	private static final SOAJAXBContext INSTANCE = new SOAJAXBContext();

	private final Set<Class<?>> factories = new LinkedHashSet<Class<?>>();

	private final Map<Class<?>, JAXBContext> contexts = new HashMap<Class<?>, JAXBContext>();

	public static SOAJAXBContext getInstance() {
		return INSTANCE;
	}

	public synchronized void addOtherObjectFactory(Class<?>... objectFactories) throws SOAException {
		factories.addAll(Arrays.asList(objectFactories));
		contexts.clear();
	}

	private synchronized JAXBContext context(Class<?> type) throws JAXBException {
		JAXBContext ctx = contexts.get(type);
		if (ctx == null) {
			Set<Class<?>> classes = new LinkedHashSet<Class<?>>(factories);
			classes.add(type);
			ctx = JAXBContext.newInstance(classes.toArray(new Class<?>[0]));
			contexts.put(type, ctx);
		}
		return ctx;
	}

	/** Binds a document or element to type. */
	public Object marshallAnyType(Node node, Class<?> type) throws SOAException {
		try {
			return context(type).createUnmarshaller().unmarshal(node, type).getValue();
		} catch (JAXBException e) {
			throw new SOAException(e);
		}
	}

	/** Writes a root-element object into a new document. */
	public Document unmarshallAnyElement(Object element) throws SOAException {
		try {
			Document doc = DocumentBuilders.newDocument();
			context(element.getClass()).createMarshaller().marshal(element, doc);
			return doc;
		} catch (JAXBException e) {
			throw new SOAException(e);
		}
	}
}
