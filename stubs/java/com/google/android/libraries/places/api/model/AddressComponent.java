// Stand-in for com.google.android.libraries.places.api.model.AddressComponent (Places SDK; the served versions lack members the app calls).
package com.google.android.libraries.places.api.model;

import java.util.List;

/** One part of an address, such as "route" or "locality", with its name. */
public final class AddressComponent {

    private final String name;
    private final List<String> types;

    public AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }
}
