// Stand-in for the maker's library class hob.tools.PNode (not available): a tree of named nodes
// holding string values, kept as XML text. Names and keys may hold blanks and slashes, so they are
// stored as attributes.
package hob.tools;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PNode {
    private String szName = "";
    private final Map<String, String> values = new LinkedHashMap<>();
    private final List<PNode> children = new ArrayList<>();

    public PNode() {
    }

    /** Parses the XML text that encode() writes; throws on anything else. */
    public PNode(byte[] pbyXml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = dbf.newDocumentBuilder()
            .parse(new ByteArrayInputStream(pbyXml)).getDocumentElement();
        if (!"node".equals(root.getTagName())) throw new IllegalArgumentException("no PNode XML");
        read(root);
    }

    private void read(Element el) {
        szName = el.getAttribute("name");
        NodeList nl = el.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
            Element child = (Element) nl.item(i);
            if ("value".equals(child.getTagName())) {
                values.put(child.getAttribute("key"), child.getTextContent());
            } else if ("node".equals(child.getTagName())) {
                PNode node = new PNode();
                node.read(child);
                children.add(node);
            }
        }
    }

    public void setName(String szName) {
        this.szName = szName;
    }

    /** The child with this name, created when missing. */
    public PNode getNode(String szChild) {
        for (PNode node : children) {
            if (node.szName.equals(szChild)) return node;
        }
        PNode node = new PNode();
        node.szName = szChild;
        children.add(node);
        return node;
    }

    public String readString(String szKey, String szDefault) {
        String szValue = values.get(szKey);
        return szValue == null ? szDefault : szValue;
    }

    /** Stores the value; a null value stores the default. */
    public void writeString(String szKey, String szValue, String szDefault) {
        values.put(szKey, szValue == null ? szDefault : szValue);
    }

    public String encode() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        encode(sb, "");
        return sb.toString();
    }

    private void encode(StringBuilder sb, String szIndent) {
        sb.append(szIndent).append("<node name=\"").append(escape(szName)).append("\">\n");
        for (Map.Entry<String, String> e : values.entrySet()) {
            sb.append(szIndent).append("  <value key=\"").append(escape(e.getKey())).append("\">")
              .append(escape(e.getValue())).append("</value>\n");
        }
        for (PNode node : children) node.encode(sb, szIndent + "  ");
        sb.append(szIndent).append("</node>\n");
    }

    private static String escape(String szText) {
        StringBuilder sb = new StringBuilder();
        for (char c : szText.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default:
                    if (c < 0x20 && c != '\n' && c != '\t') sb.append("&#").append((int) c).append(';');
                    else sb.append(c);
            }
        }
        return sb.toString();
    }
}
