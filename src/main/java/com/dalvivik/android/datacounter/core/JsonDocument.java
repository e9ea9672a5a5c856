package com.dalvivik.android.datacounter.core;

final class JsonDocument {
    JsonObject root;

    static {
        // Reads JsonObject.NULL so that JsonObject is initialised together with this class.
        Object nullValue = JsonObject.NULL;
    }

    public JsonDocument() {
        this.root = new JsonObject();
    }

    private JsonDocument(StringSource source) {
        this.root = new JsonObject(source);
    }

    public JsonDocument(String string) {
        this(new StringSource(string));
    }

    @Override
    public final String toString() {
        return root.toString();
    }

}
