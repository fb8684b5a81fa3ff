// Stand-in for AndFrame's city-name helper (AfCityName): an address cut down to province and city.
package com.andframe.util.lang;

public class AfCityName {
    /** "中国贵州省遵义市红花岗区..." gives "贵州省遵义市". */
    public static String fromAddress(String address) {
        String name = address.trim();
        if (name.startsWith("中国")) {
            name = name.substring(2);
        }
        int city = name.indexOf('市');
        return city < 0 ? name : name.substring(0, city + 1);
    }
}
