// Stand-in for Facebook's Profile (the Facebook SDK is not taken); only DatabaseStore.kt's dead
// Graph callback builds one. Constructor only.
package com.facebook;

import android.net.Uri;

public class Profile {
    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri, Uri pictureUri) {
    }
}
