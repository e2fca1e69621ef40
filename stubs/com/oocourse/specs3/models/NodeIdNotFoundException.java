// Stand-in for the framework's exception of the same name, which no registry serves.
package com.oocourse.specs3.models;

public class NodeIdNotFoundException extends Exception {
    public NodeIdNotFoundException(int nodeId) {
        super("Node " + nodeId + " not found");
    }
}
