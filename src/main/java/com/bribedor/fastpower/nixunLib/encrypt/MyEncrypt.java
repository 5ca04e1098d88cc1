/*
 * Builds a small JSON plaintext from a key, the current local time and, for codeEncrypt, extra
 * content, then AES-encrypts it with that same key through Cryptos.
 */
package com.bribedor.fastpower.nixunLib.encrypt;

import com.bribedor.fastpower.nixunLib.util.MyRecodeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import model.ContentModel;
import model.DecodeModel;

import security.Cryptos;

public class MyEncrypt {

    public static String batteryEncrypt(String key) throws Exception {
        // Fourteen digits, year down to second, in the device time zone; a new formatter per call
        // avoids sharing a SimpleDateFormat across threads.
        String timeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        ContentModel contentModel = new ContentModel();
        contentModel.setKey(key);
        contentModel.setTime(timeStr);


        String encrypt = Cryptos.aesEncrypt(MyRecodeUtil.toJson(contentModel),key);

        return encrypt;
    }




    public static String codeEncrypt(String key, String content){
        String timeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        DecodeModel model = new DecodeModel();
        model.setContent(content);
        model.setKey(key);
        model.setTime(timeStr);
        String encrypt = Cryptos.aesEncrypt(MyRecodeUtil.toDecode(model), key);
        return encrypt;
    }

}
