package com.sellefen.easierbsm.contant;

import com.sellefen.easycommons.research.util.SOAException;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;

/**
 * Key of this module's XML context. Registers the agreement and addressing models, so agreements
 * read without any caller's setup.
 */
public final class EasierBSMFramework {

	private static final EasierBSMFramework INSTANCE = new EasierBSMFramework();

	private EasierBSMFramework() {
		try {
			SOAJAXBContext.getInstance().addOtherObjectFactory(
					easybox.org.ggf.schemas.graap._2007._03.ws_agreement.ObjectFactory.class,
					easybox.org.w3._2005._08.addressing.ObjectFactory.class);
		} catch (SOAException e) {
			throw new IllegalStateException(e);
		}
	}

	public static EasierBSMFramework getInstance() {
		return INSTANCE;
	}
}
