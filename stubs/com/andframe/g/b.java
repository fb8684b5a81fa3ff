// Stand-in for AndFrame's exception whose message is shown to the user as it is (AfToastException).
package com.andframe.g;

public class b extends a {
    public b(String message) {
        super(message);
    }
}
