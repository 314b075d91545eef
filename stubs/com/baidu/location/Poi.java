// Stand-in for Baidu location's Poi (com.baidu.location): a named place near the location.
package com.baidu.location;

public class Poi {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
