// Stands in for Fast Android Networking's ResponseType (an obfuscated name the app calls).
package com.androidnetworking.common;

public enum h {
    JSON_OBJECT
}
