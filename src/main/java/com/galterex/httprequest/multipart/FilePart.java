package com.galterex.httprequest.multipart;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  A helper class used to hold a file name from the <code>Content-Disposition</code>
 *  information from a multipart form, together with the file's contents.
 *  The contents can be retrieved through the object's <code>getData()</code>
 *  method.
 */

public class FilePart {
    private Vector dataline = new java.util.Vector();
    /**
     * Starts empty rather than null, so getName is never null until setName passes null.
     */
    private String name = "";

    /**
     *  Appends a line of the uploaded file's contents to this file part.
     *
     *@param  data  A line of the uploaded file's contents
     */
    public void addData(String data) {
        // Lines are kept as given and in arrival order; no separator is added between them.
        getDataline().addElement(data);
    }

    /**
     *  Get the data represented by this file part.
     *
     *@return    The data value
     */
    public Enumeration getData() {
        // The enumeration reads the live Vector, not a copy, so lines added while a caller is
        // still reading may also appear.
        return getDataline().elements();
    }

    /**
     *  Gets the dataline attribute of the FilePart object
     *
     *@return    The dataline value
     */
    private Vector getDataline() {
        return dataline;
    }

    /**
     *  Get the name of the file part.
     *
     *@return    The name value
     */
    public String getName() {
        return name;
    }

    /**
     *  Sets the dataline attribute of the FilePart object
     *
     *@param  newValue  The new dataline value
     */
    private void setDataline(Vector newValue) {
        dataline = newValue;
    }

    /**
     *  Sets the name attribute of the file part to the passed in name value.
     *
     *@param  newValue  The new name value
     */
    public void setName(String newValue) {
        name = newValue;
    }
}
