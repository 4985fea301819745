// Stand-in for the easycommons library, which no registry serves.
package com.sellefen.easycommons.research.util.easybox;

import com.sellefen.easybox.api.XmlContext;
import com.sellefen.easybox.api.XmlContextFactory;
import com.sellefen.easybox.api.XmlObjectReader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** One XML context for each framework key. */
public class SOAUtil {

	private static final SOAUtil INSTANCE = new SOAUtil();

	private final Map<Object, XmlContext> contexts = new ConcurrentHashMap<Object, XmlContext>();

	public static SOAUtil getInstance() {
		return INSTANCE;
	}

	public XmlContext getXmlContext(Object framework) {
		return contexts.computeIfAbsent(framework, f -> new XmlContextFactory().newContext());
	}

	public Supplier<XmlObjectReader> getReader(Object framework) {
		return () -> getXmlContext(framework).createReader();
	}
}
