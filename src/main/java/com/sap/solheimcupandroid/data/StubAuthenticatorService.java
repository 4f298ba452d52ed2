/*
 * Supplies the single fixed account that the sync framework runs SyncAdapter under, and binds an
 * authenticator that keeps no credentials. GetAccount builds the account from the two constants,
 * and onBind hands the framework the binder of the authenticator made in onCreate. Every
 * authenticator method either returns null or throws UnsupportedOperationException.
 */
package com.sap.solheimcupandroid.data;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The account the sync framework needs to run SyncAdapter. It holds no credentials, and its
 * authenticator supports nothing.
 */
public class StubAuthenticatorService extends Service {

    /** Must equal android:accountType in res/xml/authenticator.xml and syncadapter.xml. */
    public static final String ACCOUNT_TYPE = "com.sap.solheimcupandroid.account";
    /**
     * Together with ACCOUNT_TYPE this names the account; Accounts with equal name and type are
     * equal, so every GetAccount result is the same account.
     */
    public static final String ACCOUNT_NAME = "sync";

    private StubAuthenticator mAuthenticator;

    /**
     * A new Account object on each call; SyncUtils passes it to requestSync.
     */
    public static Account GetAccount() {
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        // Made here because the framework calls onCreate before onBind, so onBind always finds it
        // set.
        mAuthenticator = new StubAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    private static class StubAuthenticator extends AbstractAccountAuthenticator {

        StubAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Property editing is not offered; any caller gets this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // A null result gives the account manager nothing to show, so no sign-in screen is
            // offered.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            // The account has no tokens, so every token request fails with this exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
