// Stand-in for AndFrame's album photo model.
package com.andframe.model;

public class Photo {
    public String name;
    public String url;
    public String describe;

    public Photo(String name, String url, String describe) {
        this.name = name;
        this.url = url;
        this.describe = describe;
    }
}
