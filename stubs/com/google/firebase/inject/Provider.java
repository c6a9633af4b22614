// Stand-in for Firebase components internals: members called only.
package com.google.firebase.inject;

public interface Provider {
}
