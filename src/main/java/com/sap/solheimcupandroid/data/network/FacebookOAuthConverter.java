/*
 * Converts Retrofit response bodies into a PropertyResourceBundle by parsing the stream in Java
 * properties format, ignoring the requested type.
 */
package com.sap.solheimcupandroid.data.network;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.PropertyResourceBundle;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class FacebookOAuthConverter implements Converter {

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            return new PropertyResourceBundle(body.in());
        } catch (IOException e) {
            // An I/O failure while reading the stream becomes a ConversionException, so Retrofit
            // reports it as a conversion error.
            throw new ConversionException("Read of facebook Auth toke failed", e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        return null;
    }
}
