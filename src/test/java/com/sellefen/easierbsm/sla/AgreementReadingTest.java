/*
 * Checks that two sample WS-Agreement XML files on the classpath load as agreements. Each test
 * parses its file into a DOM, binds it to a JAXB agreement and wraps that as an AgreementType. It
 * then requires the agreement parties to be endpoint references and an AlertDefinition to be
 * readable from the agreement context. The static block must register the JAXB object factories
 * before either test runs, because the binding step depends on them.
 */
package com.sellefen.easierbsm.sla;

import com.sellefen.easierbsm.contant.EasierBSMFramework;
import com.sellefen.easybox.api.XmlContext;
import com.sellefen.easybox.api.XmlContextFactory;
import com.sellefen.easybox.api.XmlObjectReadException;
import com.sellefen.easycommons.research.util.SOAException;
import com.sellefen.easycommons.research.util.dom.DOMUtil;
import com.sellefen.easycommons.research.util.easybox.SOAUtil;
import com.sellefen.easycommons.research.util.jaxb.SOAJAXBContext;
import com.sellefen.escad10.api.element.AlertDefinition;
import com.sellefen.wsaddressing10.api.type.EndpointReferenceType;
import com.sellefen.wsagreement10.api.type.AgreementType;

import easybox.org.ggf.schemas.graap._2007._03.ws_agreement.EJaxbAgreementContextType;
import easybox.org.ggf.schemas.graap._2007._03.ws_agreement.EJaxbAgreementType;
import easybox.org.w3._2005._08.addressing.EJaxbEndpointReferenceType;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import junit.framework.Assert;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgreementReadingTest {

	
    static {

        try {


       	 // Adds the WS-Agreement and WS-Addressing factories to the shared JAXB context so those
       	 // elements can be bound. A failure here is only printed, so the tests then fail later at
       	 // the binding step.
       	 SOAJAXBContext.getInstance().addOtherObjectFactory(
	         		new Class[] {
	             	easybox.org.ggf.schemas.graap._2007._03.ws_agreement.ObjectFactory.class,
	             	easybox.org.w3._2005._08.addressing.ObjectFactory.class} );
          
        } catch (SOAException e) {

            e.printStackTrace();

        }

    }
	

	
	
    @Test
    public void readAgreement() throws XmlObjectReadException, SAXException, 
                                       IOException, ParserConfigurationException, SOAException {

        final XmlContext xmlContext = new XmlContextFactory().newContext();

        // The file is found through the context class loader; if it is missing, getResource
        // returns null and openStream throws NullPointerException.
        Document doc = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().
        		parse(Thread.currentThread().getContextClassLoader().
        		getResource("test/loadAgreement/agreementFireman-sla.xml").openStream());

        // Converts the whole DOM document into the JAXB agreement class requested; the cast relies
        // on that class being returned.
        EJaxbAgreementType jaxbAg = (EJaxbAgreementType) SOAJAXBContext.getInstance().marshallAnyType(doc, EJaxbAgreementType.class);

        // Wraps the raw JAXB object in the framework's AgreementType view so its context can be
        // queried.
        final AgreementType ag = xmlContext.getXmlObjectFactory().wrap( jaxbAg, AgreementType.class);

        Assert.assertNotNull( ag );

        System.out.println("ag.getAgreementContext().getAgreementInitiator() = "+ag.getAgreementContext().getAgreementInitiator());
        System.out.println("ag.getAgreementContext().getAgreementInitiator() = "+ag.getAgreementContext().getAgreementInitiator().getClass());

        // Only a JAXB endpoint reference can be wrapped as EndpointReferenceType; a missing
        // initiator or any other type fails the test.
        if(ag.getAgreementContext().getAgreementInitiator() != null && ag.getAgreementContext().getAgreementInitiator() instanceof EJaxbEndpointReferenceType){
	        	EndpointReferenceType epr = xmlContext.getXmlObjectFactory().
	        				wrap( ag.getAgreementContext().getAgreementInitiator(), EndpointReferenceType.class);
	        	Assert.assertNotNull(epr);
        } else {
        	Assert.fail();
        }

        // The first attempt is a typed lookup among the context's extended elements.
        AlertDefinition alertDef = ag.getAgreementContext().findExtendedElement(AlertDefinition.class);

        if (alertDef == null ) {
				// Fallback: take the first untyped child of the agreement context.
				// iterator().next() throws NoSuchElementException if there are none.
				Object obj = ((EJaxbAgreementContextType) ag.getAgreementContext().getModelObject()).getAny().iterator().next();
			if (obj !=null && obj instanceof Element){
				Element elmt = (Element)obj;
				doc = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().newDocument();
				// A deep import copies the element and its whole subtree into a new document as
				// its root, so the reader can treat it as a standalone document.
				doc.appendChild(doc.importNode(elmt, true));
				// The framework's reader parses that standalone document into an AlertDefinition.
				alertDef = SOAUtil.getInstance().getReader(
						(EasierBSMFramework.getInstance())).get().readDocument(doc, AlertDefinition.class);
			}
        }

        // The test passes if either the typed lookup or the DOM fallback produced an alert
        // definition.
        Assert.assertNotNull(alertDef);


    }

	
    /**
     * Same checks as readAgreement on the request file, plus the responder check, and it prints
     * both parties' addresses.
     */
    @Test
    public void readAgreementChoreos() throws XmlObjectReadException, SAXException, 
                                       IOException, ParserConfigurationException, SOAException {

        final XmlContext xmlContext = new XmlContextFactory().newContext();

        
        Document doc = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().
        		parse(Thread.currentThread().getContextClassLoader().
			    getResource("test/loadAgreement/loadAgreementRequestChoreos.xml").openStream());

      
        EJaxbAgreementType jaxbAg = (EJaxbAgreementType) SOAJAXBContext.getInstance().marshallAnyType(doc, EJaxbAgreementType.class);

        final AgreementType ag = xmlContext.getXmlObjectFactory().wrap( jaxbAg, AgreementType.class);

        Assert.assertNotNull( ag );

        System.out.println("ag.getAgreementContext().getAgreementInitiator() = "+ag.getAgreementContext().getAgreementInitiator());
        System.out.println("ag.getAgreementContext().getAgreementInitiator() = "+ag.getAgreementContext().getAgreementInitiator().getClass());

        if(ag.getAgreementContext().getAgreementInitiator() != null && ag.getAgreementContext().getAgreementInitiator() instanceof EJaxbEndpointReferenceType){
	        	EndpointReferenceType epr = xmlContext.getXmlObjectFactory().
	        				wrap( ag.getAgreementContext().getAgreementInitiator(), EndpointReferenceType.class);
	        	Assert.assertNotNull(epr);
	        	// Prints the initiator address trimmed of surrounding whitespace.
	        	System.out.println(epr.getAddress().getValue().toString().trim());
        } else {
        	Assert.fail();
        }
        // The responder must also be a JAXB endpoint reference, or the test fails.
        if(ag.getAgreementContext().getAgreementResponder() != null && ag.getAgreementContext().getAgreementResponder() instanceof EJaxbEndpointReferenceType){
        	EndpointReferenceType epr = xmlContext.getXmlObjectFactory().
        				wrap( ag.getAgreementContext().getAgreementResponder(), EndpointReferenceType.class);
        	Assert.assertNotNull(epr);
        	System.out.println(epr.getAddress().getValue().toString().trim());
        } else {
        	Assert.fail();
        }

        AlertDefinition alertDef = ag.getAgreementContext().findExtendedElement(AlertDefinition.class);

        if (alertDef == null ) {
				// Same first-child DOM fallback as in readAgreement, with the same
				// NoSuchElementException if the context has no untyped children.
				Object obj = ((EJaxbAgreementContextType) ag.getAgreementContext().getModelObject()).getAny().iterator().next();
			if (obj !=null && obj instanceof Element){
				Element elmt = (Element)obj;
				doc = DOMUtil.getInstance().getDocumentBuilderFactory().newDocumentBuilder().newDocument();
				doc.appendChild(doc.importNode(elmt, true));
				alertDef = SOAUtil.getInstance().getReader(
						(EasierBSMFramework.getInstance())).get().readDocument(doc, AlertDefinition.class);
			}
        }

        Assert.assertNotNull(alertDef);


    }


}
