/*
 * Serializes the two model types to JSON with one shared static Gson; MyEncrypt uses the results
 * as plaintext before encryption.
 */
package com.bribedor.fastpower.nixunLib.util;

import com.google.gson.Gson;

import model.ContentModel;
import model.DecodeModel;

public class MyRecodeUtil {

    static Gson gson = new Gson();

    public static String toJson(ContentModel contentDataModel) {
        return gson.toJson(contentDataModel);
    }

    public static String toDecode(DecodeModel decodeModel) {

        return gson.toJson(decodeModel);
    }

}
