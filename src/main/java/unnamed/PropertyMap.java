package unnamed;

import java.util.Hashtable;

/**
 * One node of an XmlNodeList: its name, its properties (read through ParamReader) and its child
 * nodes.
 */
public final class PropertyMap {
    public String name;
    public Hashtable properties;
    public XmlNodeList contents;
}
