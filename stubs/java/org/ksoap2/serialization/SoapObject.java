// Stand-in for ksoap2 (not served by any registry): a small working SOAP 1.1 client with only the members this app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, namespaced element with an ordered list of named properties. Used both for the request
 * (operation name and its parameters) and for parsed replies (an element and its child elements).
 * Property values in a parsed reply are SoapObject (element with children, or empty element),
 * SoapPrimitive (element with text) or null (nil element).
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    /** The name toString() prints; "anyType" for nested elements parsed from a reply. */
    private String typeName;
    private final List<String> propertyNames = new ArrayList<String>();
    private final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
        this.typeName = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    /** Adds a property; the value may be null or of any type. Returns this object. */
    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    /** The property at index (0-based). */
    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    /** The first property with this name; a RuntimeException when there is none. */
    public Object getProperty(String name) {
        int i = indexOf(name);
        if (i < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(i);
    }

    /** Whether a property with this name exists. */
    public boolean hasProperty(String name) {
        return indexOf(name) >= 0;
    }

    /** The name of the property at index (0-based). */
    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    private int indexOf(String name) {
        for (int i = 0; i < propertyNames.size(); i++) {
            String n = propertyNames.get(i);
            if (n == null ? name == null : n.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** "Name{Child=value; Child2=value; }"; an empty parsed element gives "anyType{}". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(typeName).append('{');
        for (int i = 0; i < propertyNames.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        sb.append('}');
        return sb.toString();
    }
}
