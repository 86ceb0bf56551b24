/*
 * Lets a Vector of DOM nodes be passed wherever a NodeList is expected, with getLength giving the
 * size and item casting the element at an index.
 */
package com.galterex.common.adapter.util;

import java.util.Collection;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MazdaNodeListVector extends Vector implements NodeList
{
    public MazdaNodeListVector()
    {
        super();
    }

    public MazdaNodeListVector(int initialCapacity)
    {
        super(initialCapacity);
    }

    public MazdaNodeListVector(int initialCapacity, int capacityIncrement)
    {
        super(initialCapacity, capacityIncrement);
    }

    public MazdaNodeListVector(Collection c)
    {
        super(c);
    }

    public int getLength()
    {
        return this.size();
    }

    /**
     * A bad index throws from elementAt, and a non-Node element throws ClassCastException.
     */
    public Node item(int index)
    {
        return (Node) super.elementAt(index);
    }

}
