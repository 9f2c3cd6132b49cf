/*
 * Holds an ordered Vector of nodes. setNodeField treats them as PropertyMap entries and replaces a
 * name, attributes or contents by index, while split and join treat them as strings of a delimited
 * list.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class XmlNodeList {
   private Vector nodes = new Vector();

   public final Object getNode(int idx) {
      return nodes.elementAt(idx);
   }

   public final void insertNode(Object node, int idx) {
      nodes.insertElementAt(node, idx);
   }

   public final void setNodeField(Object node, int idx, String fieldName) {
      PropertyMap pm = (PropertyMap)nodes.elementAt(idx);
      if (fieldName == "name")
         pm.name = (String)node;
      else if (fieldName == "attributes")
         pm.properties = (Hashtable)node;
      else if (fieldName == "contents")
         pm.contents = (XmlNodeList)node;
   }

   public final int getCount() {
      return nodes.size();
   }

   /**
    * Clears the list first. For example, a,,b with a comma gives a, an empty string and b, and
    * text without the separator gives a single element.
    */
   public final void split(String src, String sep) {
      nodes.removeAllElements();
      int prevIdx = 0;
      int pos = -1;
      int sepLen = sep.length();
      while ((pos = src.indexOf(sep, prevIdx)) != -1) {
         nodes.addElement(src.substring(prevIdx, pos));
         prevIdx = pos + sepLen;
      }
      nodes.addElement(src.substring(prevIdx));
   }

   /**
    * Reverses split for string nodes, and an empty list gives an empty string.
    */
   public final String join(String sep) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < nodes.size(); i++)
         buf.append(nodes.elementAt(i)).append(sep);

      // Drops the separator appended after the last element, if any.
      buf.setLength(Math.max(0, buf.length() - sep.length()));
      
      return buf.toString();
   }
}
