// Stand-in for the framework's exception of the same name, which no registry serves.
package com.oocourse.specs3.models;

public class PathNotFoundException extends Exception {
    /**
     * The message names the path's stations, as its toString gives them.
     */
    public PathNotFoundException(Path path) {
        super("Path " + path + " not found");
    }
}
