// Stand-in for com.facebook.CallbackManager (Facebook SDK; log-in is a host service not run here).
package com.facebook;

/** Ties a log-in to the callback registered for it with LoginManager. */
public interface CallbackManager {

    final class Factory {

        private Factory() {
        }

        /**
         * The SDK's CallbackManager has onActivityResult, which this one lacks.
         */
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
