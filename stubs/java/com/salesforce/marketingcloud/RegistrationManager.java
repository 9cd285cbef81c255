// Stand-in for the Marketing Cloud SDK's RegistrationManager (Salesforce Marketing Cloud SDK, not served; a host service not run here):
// records the contact key it is given.
package com.salesforce.marketingcloud;

public class RegistrationManager {

    private String contactKey;

    RegistrationManager() {
    }

    /** The contact key of the last commit, or null. */
    public String getContactKey() {
        return contactKey;
    }

    public Editor edit() {
        return new Editor();
    }

    /** Changes take effect on commit. */
    public class Editor {

        private String pendingContactKey;

        private Editor() {
        }

        public Editor setContactKey(String contactKey) {
            pendingContactKey = contactKey;
            return this;
        }

        public boolean commit() {
            // Only keeps the key here and always returns true; nothing is sent to Marketing Cloud.
            contactKey = pendingContactKey;
            return true;
        }
    }
}
