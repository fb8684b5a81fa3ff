// Stand-in for AndFrame's paging bean: how many rows, from which offset.
package com.andframe.bean;

public class Page {
    public int MaxResult;
    public int FirstResult;

    public Page(int maxResult, int firstResult) {
        MaxResult = maxResult;
        FirstResult = firstResult;
    }
}
