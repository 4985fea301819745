// Stand-in for the easybox library, which no registry serves.
package com.sellefen.easybox.api;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Typed views over a JAXB model or a DOM element. A getter reads the model's getter of the same
 * name, or the child element named after it (all of them, singular, for an array); a result of
 * an interface type is viewed again.
 */
public class XmlObjectFactory {

	public <T> T wrap(final Object model, final Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			if (m.getDeclaringClass() == Object.class) {
				return m.invoke(model, args);
			} else if (m.getName().equals("getModelObject")) {
				return model;
			} else if (m.getName().equals("findExtendedElement")) {
				return findExtendedElement(model, (Class<?>) args[0]);
			}
			return get(model, m);
		}));
	}

	private Object get(Object model, Method m) throws Exception {
		Class<?> returnType = m.getReturnType();
		if (!(model instanceof Element)) {
			Object value = model.getClass().getMethod(m.getName()).invoke(model);
			return value != null && returnType.isInterface() ? wrap(value, returnType) : value;
		}
		String name = Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4);
		if (returnType.isArray()) {
			List<Element> all = children((Element) model, name.substring(0, name.length() - 1));
			Object array = Array.newInstance(returnType.getComponentType(), all.size());
			for (int i = 0; i < all.size(); i++) {
				Array.set(array, i, wrap(all.get(i), returnType.getComponentType()));
			}
			return array;
		}
		List<Element> found = children((Element) model, name);
		if (found.isEmpty()) {
			return null;
		}
		return returnType == String.class ? found.get(0).getTextContent().trim() : wrap(found.get(0), returnType);
	}

	private static List<Element> children(Element parent, String localName) {
		List<Element> found = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				found.add((Element) n);
			}
		}
		return found;
	}

	/** A view of the first extension element named after type, else null. */
	private Object findExtendedElement(Object model, Class<?> type) throws Exception {
		for (Object any : (List<?>) model.getClass().getMethod("getAny").invoke(model)) {
			if (any instanceof Element && type.getSimpleName().equals(((Element) any).getLocalName())) {
				return wrap(any, type);
			}
		}
		return null;
	}
}
