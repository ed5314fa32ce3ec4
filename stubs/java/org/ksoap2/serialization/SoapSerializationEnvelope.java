// Stand-in for ksoap2 (not served by any registry): a small working SOAP 1.1 client with only the members this app calls.
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An envelope whose body is a SoapObject. It writes the request XML and reads the reply XML
 * (HttpTransportSE does the HTTP part).
 *
 * Reply mapping: an element with child elements becomes a SoapObject whose properties are its
 * children in order (named by local name); an element with only text becomes a SoapPrimitive; an
 * empty element becomes an empty SoapObject printed as "anyType{}"; an element with i:nil="true"
 * (or i:null="true") becomes null. Other attributes are ignored.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** When true the parameters are written in the operation's namespace, as .NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The result of the call: throws the fault when the server answered with one; otherwise, from
     * the response element, null with no child, the child itself with one, and a Vector of the
     * children with more. Null when no reply has been read.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject response = (SoapObject) bodyIn;
        int count = response.getPropertyCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return response.getProperty(0);
        }
        Vector<Object> all = new Vector<Object>();
        for (int i = 0; i < count; i++) {
            all.add(response.getProperty(i));
        }
        return all;
    }

    // ---- writing ----

    /** The request envelope as XML text (bodyOut must be a SoapObject). */
    public String createRequestXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:soap=\"").append(envelopeNamespace()).append("\">");
        sb.append("<soap:Body>");
        if (bodyOut instanceof SoapObject) {
            writeOperation(sb, (SoapObject) bodyOut);
        } else if (bodyOut != null) {
            throw new IllegalArgumentException("bodyOut must be a SoapObject");
        }
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    private void writeOperation(StringBuilder sb, SoapObject op) {
        String ns = op.getNamespace();
        boolean hasNs = ns != null && ns.length() > 0;
        String tag;
        if (!hasNs) {
            tag = op.getName();
            sb.append('<').append(tag).append('>');
        } else if (dotNet) {
            tag = op.getName();
            sb.append('<').append(tag).append(" xmlns=\"").append(escape(ns)).append("\">");
        } else {
            tag = "n0:" + op.getName();
            sb.append('<').append(tag).append(" xmlns:n0=\"").append(escape(ns)).append("\">");
        }
        writeProperties(sb, op);
        sb.append("</").append(tag).append('>');
    }

    /**
     * Writes the properties of obj as unprefixed child elements: with dotNet they inherit the
     * operation's default namespace, otherwise they are in no namespace.
     */
    private void writeProperties(StringBuilder sb, SoapObject obj) {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            String name = obj.getPropertyName(i);
            Object value = obj.getProperty(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:null=\"true\"/>");
            } else if (value instanceof SoapObject) {
                sb.append('<').append(name).append('>');
                writeProperties(sb, (SoapObject) value);
                sb.append("</").append(name).append('>');
            } else {
                sb.append('<').append(name).append(" i:type=\"d:").append(xsdType(value)).append("\">");
                sb.append(escape(String.valueOf(value)));
                sb.append("</").append(name).append('>');
            }
        }
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return "int";
        }
        if (value instanceof Long) {
            return "long";
        }
        if (value instanceof Boolean) {
            return "boolean";
        }
        if (value instanceof Double) {
            return "double";
        }
        if (value instanceof Float) {
            return "float";
        }
        return "string";
    }

    /** Escapes text for XML content and attribute values; drops characters XML 1.0 cannot hold. */
    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\r': sb.append("&#13;"); break;
                case '\t':
                case '\n':
                    sb.append(c);
                    break;
                default:
                    if (c < 0x20 || c == 0xFFFE || c == 0xFFFF) {
                        break; // not allowed in XML 1.0
                    }
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- reading ----

    /**
     * Parses a reply envelope and sets bodyIn to a SoapFault or to the SoapObject of the Body's
     * first element. Throws IOException when the data is not a SOAP envelope with a body element.
     */
    public void parseResponse(byte[] data) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
                // not supported by this parser
            }
            try {
                factory.setExpandEntityReferences(false);
            } catch (Exception ignored) {
                // not supported by this parser
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                }

                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }

                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            doc = builder.parse(new ByteArrayInputStream(data));
        } catch (Exception e) {
            IOException io = new IOException("could not parse the SOAP reply: " + e.getMessage());
            io.initCause(e);
            throw io;
        }
        Element root = doc.getDocumentElement();
        if (root == null || !"Envelope".equals(localName(root))) {
            throw new IOException("the reply is not a SOAP envelope");
        }
        Element body = null;
        for (Element e : childElements(root)) {
            if ("Body".equals(localName(e))) {
                body = e;
                break;
            }
        }
        if (body == null) {
            throw new IOException("the SOAP reply has no Body");
        }
        List<Element> inBody = childElements(body);
        if (inBody.isEmpty()) {
            throw new IOException("the SOAP reply Body is empty");
        }
        Element first = inBody.get(0);
        String ns = first.getNamespaceURI();
        if ("Fault".equals(localName(first)) && (ENV.equals(ns) || ENV2003.equals(ns))) {
            bodyIn = readFault(first);
            return;
        }
        SoapObject response = new SoapObject(ns, localName(first));
        for (Element child : childElements(first)) {
            response.addProperty(localName(child), readElement(child));
        }
        bodyIn = response;
    }

    private static SoapFault readFault(Element fault) {
        String code = null;
        String string = null;
        String actor = null;
        String detail = null;
        for (Element e : childElements(fault)) {
            String n = localName(e);
            if ("faultcode".equals(n)) {
                code = e.getTextContent().trim();
            } else if ("faultstring".equals(n)) {
                string = e.getTextContent().trim();
            } else if ("faultactor".equals(n)) {
                actor = e.getTextContent().trim();
            } else if ("detail".equals(n) || "Detail".equals(n)) {
                detail = e.getTextContent().trim();
            } else if ("Code".equals(n)) { // SOAP 1.2
                code = e.getTextContent().trim();
            } else if ("Reason".equals(n)) { // SOAP 1.2
                string = e.getTextContent().trim();
            } else if ("Role".equals(n)) { // SOAP 1.2
                actor = e.getTextContent().trim();
            }
        }
        return new SoapFault(code, string, actor, detail);
    }

    private static Object readElement(Element e) {
        if (isNil(e)) {
            return null;
        }
        String ns = e.getNamespaceURI();
        String name = localName(e);
        List<Element> children = childElements(e);
        if (!children.isEmpty()) {
            SoapObject obj = new SoapObject(ns, name);
            obj.setTypeName("anyType");
            for (Element child : children) {
                obj.addProperty(localName(child), readElement(child));
            }
            return obj;
        }
        String text = e.getTextContent();
        if (text != null && text.length() > 0) {
            return new SoapPrimitive(ns, name, text);
        }
        SoapObject empty = new SoapObject(ns, name);
        empty.setTypeName("anyType");
        return empty;
    }

    private static boolean isNil(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            String ns = a.getNamespaceURI();
            String n = localName(a);
            if (ns != null && ns.endsWith("XMLSchema-instance")
                    && ("nil".equals(n) || "null".equals(n))
                    && ("true".equals(a.getNodeValue()) || "1".equals(a.getNodeValue()))) {
                return true;
            }
        }
        return false;
    }

    private static List<Element> childElements(Element parent) {
        List<Element> out = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                out.add((Element) n);
            }
        }
        return out;
    }

    private static String localName(Node n) {
        String name = n.getLocalName();
        if (name == null) {
            name = n.getNodeName();
            int colon = name.indexOf(':');
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
        }
        return name;
    }
}
