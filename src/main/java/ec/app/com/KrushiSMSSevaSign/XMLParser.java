package ec.app.com.KrushiSMSSevaSign;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the replies of the .asmx HTTP POST operations (VersionSelect, ExpireMessage, APMCMandi,
 * CropMandi): a DataSet document whose Table rows hold one child element per column.
 */
public class XMLParser {

    /**
     * Parses an XML reply into a DOM document. Names stay as written (prefixes included), so
     * callers look rows up by tag names such as "DataSet", "NewDataSet" and "Table". Returns null
     * when the text is not XML.
     */
    public Document getDomDocument(String xml) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            return db.parse(is);
        } catch (Exception e) {
            return null;
        }
    }

    /** Text of the first element called str below item, or "" when it has none. */
    public String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return this.getElementValue(n.item(0));
    }

    /** Concatenated text of a node's text children, or "" for a missing node. */
    public final String getElementValue(Node elem) {
        StringBuilder value = new StringBuilder();
        if (elem != null) {
            for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    value.append(child.getNodeValue());
                }
            }
        }
        return value.toString();
    }
}
