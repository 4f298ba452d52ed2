/*
 * Turns one data object into a single ContentProviderOperation for batching. getProviderOperation
 * picks DELETE when the object's delete flag is set. Otherwise it queries the object's item URI
 * and picks UPDATE when a row exists, or INSERT when none does. Subclasses supply the column
 * values and both URIs, and the constructor injects mDateFormatter for their use while building
 * values.
 */
package com.sap.solheimcupandroid.data.helper;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.data.pojo.BasePojo;
import com.sap.solheimcupandroid.utils.DateFormatter;

import javax.inject.Inject;

/**
 * Helper class for building content provider operations (insert, update, delete) for objects
 */
public abstract class ProviderHelper<T> {

    public enum Operation{
        INSERT,
        UPDATE,
        DELETE
    }

    private static final int DELETE_FLAG = 1;

    private Context mContext;

    @Inject protected DateFormatter mDateFormatter;

    public ProviderHelper(Context context){
        this.mContext = context;
        // Injection runs before any subclass code can use mDateFormatter, because subclass
        // constructors must call this one first.
        SolheimApplication.get(context).inject(this);
    }

    protected Context getContext(){
        return mContext;
    }

    /**
     * Returns whether the object is flagged as deleted; objects that are not a BasePojo are never deleted
     * @return true if the delete flag is set
     */
    protected boolean deleteTag(T t){

        if(t instanceof BasePojo){
            // Only the exact value 1 counts as deleted; any other value falls through to the
            // insert/update check.
            return ((BasePojo)t).deleted == DELETE_FLAG;
        }
        else{
            return false;
        }
    }

    protected Operation getOperationType(T t){

        final Operation operation;

        if(deleteTag(t)){
            operation = Operation.DELETE;
        }
        else{
            // first check if it is an update or insert operation
            final String[] projection = { "_id"};

            // Projects only _id because only the row's existence matters; this is one synchronous
            // provider query per object, on the calling thread.
            Cursor c = getContext().getContentResolver().query(getItemUri(t), projection, null, null, null);

            // The cursor is closed on both branches before the operation is chosen.
            if ( c.moveToFirst() ) {
                c.close();
                operation = Operation.UPDATE;
            }
            else{
                c.close();
                operation = Operation.INSERT;

            }
        }

        return operation;

    }


    public ContentProviderOperation getProviderOperation(T t){

        ContentProviderOperation providerOperation;

        switch(getOperationType(t)){
            case INSERT:
                providerOperation = insert(t);
                break;
            case UPDATE:
                providerOperation = update(t);
                break;
            default: // equals to Operation.DELETE
                providerOperation = delete(t);
                break;
        }

        return providerOperation;

    }

    public ContentProviderOperation update(T t) {
        ContentValues contentValues = buildContentValues(t);
        return ContentProviderOperation.newUpdate(getItemUri(t)).withValues(contentValues)
                .build();
    }

    public ContentProviderOperation delete(T t) {
        return ContentProviderOperation.newDelete(getItemUri(t))
                .build();
    }

    public ContentProviderOperation insert(T t) {
        ContentValues contentValues = buildContentValues(t);
        // Inserts target the collection URI rather than the item URI, so the row's identity must
        // travel in the values from buildContentValues.
        return ContentProviderOperation.newInsert(getContentUri())
                .withValues(contentValues)
                .build();
    }


    protected abstract ContentValues buildContentValues(T t);

    protected abstract Uri getContentUri();

    protected abstract Uri getItemUri(T t);
}
