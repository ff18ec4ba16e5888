package com.talmevel.dynamicicon.kblm.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the home screen needs (scanner camera, pictures on storage): returns those
 * not granted yet, an empty array when all are.
 */
public class CheckPermissionUtils {

    private static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static String[] checkPermission(Context context) {
        List<String> data = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                data.add(permission);
            }
        }
        return data.toArray(new String[data.size()]);
    }
}
