// Stand-in for the framework's exception of the same name, which no registry serves.
package com.oocourse.specs3.models;

public class PathIdNotFoundException extends Exception {
    public PathIdNotFoundException(int pathId) {
        super("Path id " + pathId + " not found");
    }
}
