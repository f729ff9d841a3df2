// Stand-in for FirebaseAuthException: a refused sign-in or account operation.
package com.google.firebase.auth;

/**
 * Extends Exception directly and has no error code; Firebase's extends FirebaseException and gives
 * getErrorCode().
 */
public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
