/*
 * Applies ContentProviderOperations as a batch to the app's provider authority and reports whether
 * the batch completed. The single-operation overload wraps its operation in a one-element list.
 * Both overloads return false on RemoteException or OperationApplicationException and let other
 * exceptions propagate.
 */
package com.sap.solheimcupandroid.utils;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;

public class ProviderExecuter {
    public static boolean execute(Context context, ContentProviderOperation op) {
        boolean success = false;
        ArrayList<ContentProviderOperation> updateBatch = new ArrayList<>();
        updateBatch.add(op);
        try {
            context.getContentResolver().applyBatch("com.sap.solheimcupandroid.provider", updateBatch);
            success = true;
        } catch (RemoteException | OperationApplicationException ignored) {
        }
        return success;
    }

    public static boolean execute(Context context, ArrayList<ContentProviderOperation> updateBatch) {
        boolean success = false;
        try {
            context.getContentResolver().applyBatch("com.sap.solheimcupandroid.provider", updateBatch);
            success = true;
        } catch (RemoteException | OperationApplicationException ignored) {
        }
        return success;
    }

}
