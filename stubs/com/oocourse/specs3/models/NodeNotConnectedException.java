// Stand-in for the framework's exception of the same name, which no registry serves.
package com.oocourse.specs3.models;

public class NodeNotConnectedException extends Exception {
    public NodeNotConnectedException(int fromNodeId, int toNodeId) {
        super("Node " + fromNodeId + " and node " + toNodeId + " not connected");
    }
}
