// Stand-in for Facebook Login's CallbackManager (sign-in service, not rebuilt here): routes
// activity results to a login in progress. No Facebook login runs here, so no result is one of its.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
