// Stand-in for the framework's Path, which no registry serves: only the members this project calls.
package com.oocourse.specs3.models;

/**
 * A path is the ordered list of its station ids.
 */
public interface Path extends Iterable<Integer> {
    int size();

    int getNode(int index);

    /**
     * True when the path can be added to a network.
     */
    boolean isValid();
}
