// Stand-in for FCM's registration: the served FirebaseInstanceId asks Google Play services for a
// token, which can't be reached here. This one is compiled over the served class and gives the app
// one registration token per process, made when it is first asked for.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        return token;
    }
}
