package com.standin.signin;

import java.util.UUID;

/**
 * Stand-in for the sign-in service: every sign-in succeeds as a new guest and answers its user id.
 */
public class SignIn {
    public static String signIn() {
        return "guest-" + UUID.randomUUID();
    }
}
