/*
 * Loads the channel and data implementations at startup by building a DexClassLoader over an APK
 * copied from assets into the app's private "syverio" directory. load reads config through XGInfo
 * and clears the optimized-dex directory, then gets a loader from getSYVERIOClassLoader or,
 * failing that, from createClassLoader, which copies the asset with copyFromAssets when the file
 * is not already present. Both implementations are created from the same chosen loader and kept in
 * static fields for getSDK and getDataMonitor. Those fields are null until load has run, and stay
 * null when a class is absent, of the wrong type or cannot be instantiated.
 */
package com.syverio.client.api;

import android.content.Context;

import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.XGDataMonitor;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads the channel and data plugin classes from an APK in assets. It tries a named plugin first,
 * then syverio-test.apk, then syverio-null.apk, and finally this class's own class loader.
 */
public class SDKFactory {
    /**
     * Private directory that holds the copied plugin APKs; its name with "-" appended is also the
     * asset name prefix, as in "syverio-abc.apk".
     */
    private static final String SYVERIO_DIR = "syverio";
    /**
     * Output directory for optimized dex, emptied and removed at the start of each load.
     */
    private static final String SYVERIO_OPT_DIR = "syverio-opt";
    private static final String SYVERIO_PLUGIN_POSTFIX = ".apk";
    private static final String SYVERIO_PLUGIN_UPGRADE_PREFIX = "upgrade_";
    /**
     * Both names are looked up in the chosen loader and must implement XGChannel and XGDataMonitor
     * respectively.
     */
    private static final String CHANNEL_CLASS_NAME = "com.syverio.client.impl.XGChannelImpl";
    private static final String DATA_CLASS_NAME = "com.syverio.client.data.XGDataAgent";

    private static XGChannel sSDK = null;
    private static XGDataMonitor sDataMonitor = null;

    public static XGChannel getSDK() {
        return sSDK;
    }

    public static XGDataMonitor getDataMonitor(){
        return sDataMonitor;
    }

    /**
     * Must run before getSDK or getDataMonitor return anything. Calling it again replaces both
     * fields with new instances.
     */
    public static void load(Context context) {
        XGInfo.loadFromConfig(context);

        // Clearing this directory stops optimized output from an earlier APK from being reused.
        // The getDir call in createClassLoader recreates the directory.
        deleteDir(context.getDir(SYVERIO_OPT_DIR, Context.MODE_PRIVATE));

        ClassLoader implClassLoader = getSYVERIOClassLoader(context);
        if (implClassLoader == null) {
            implClassLoader = createClassLoader(context, "syverio-test.apk");
            if (implClassLoader == null) {
                implClassLoader = createClassLoader(context, "syverio-null.apk");
            }
        }

        if (implClassLoader == null) {
            implClassLoader = SDKFactory.class.getClassLoader();
        }

        // The data monitor and the channel come from the same loader, so a plugin APK can supply
        // one without the other and the missing one stays null.
        sDataMonitor = loadClass(implClassLoader, DATA_CLASS_NAME, XGDataMonitor.class);
        sSDK = loadClass(implClassLoader, CHANNEL_CLASS_NAME, XGChannel.class);

        // The channel id is pushed into XGInfo only when a channel class was found and
        // instantiated.
        if (sSDK != null) {
            XGInfo.setChannelId(sSDK.getChannelId());
            XGLog.i("*************find channel class " + CHANNEL_CLASS_NAME + ", channel is "
                    + XGInfo.getChannelId());
        }

        if (sDataMonitor != null) {
            XGLog.i("*************find data class " + DATA_CLASS_NAME);
        }
    }

    /**
     * Returns null when the loader is null, the class is missing, the class does not implement
     * claz, or construction throws. newInstance needs an accessible no-argument constructor.
     */
    private static <T> T loadClass(ClassLoader classLoader, String className, Class<T> claz) {
        if (classLoader == null) {
            return null;
        }

        try {
            Class<?> instanceClass = classLoader.loadClass(className);
            if (claz.isAssignableFrom(instanceClass)) {
                return (T) (instanceClass.newInstance());
            }
        } catch (ClassNotFoundException e) {
            XGLog.w("can not find class " + className);
        } catch (Exception e) {
            XGLog.e("can not create instance for class " + className, e);
        }

        return null;
    }

    /**
     * Returns null when listing assets fails or no asset matches, so load can move on to its
     * fallbacks. When several assets match, the listing order decides which one is used.
     */
    private static DexClassLoader getSYVERIOClassLoader(Context context) {
        String jarName = null;
        try {
            String[] fileNames = context.getAssets().list("");
            for (String name : fileNames) {
                // The first matching asset wins. For example, "syverio-abc.apk" matches, but
                // "syverio-test.apk" and "syverio-null.apk" are skipped here and kept as fallbacks.
                if (!"syverio-test.apk".equals(name) && !"syverio-null.apk".equals(name) &&
                        name.startsWith(SYVERIO_DIR + "-") &&
                        name.endsWith(SYVERIO_PLUGIN_POSTFIX)) {
                    jarName = name;
                    break;
                }
            }
        } catch (IOException e) {
            XGLog.e("can not list assets dir", e);
        }
        if (jarName == null) {
            return null;
        } else {
            // An asset "syverio-abc.apk" makes this look for "upgrade_syverio-abc.apk" in the private
            // syverio directory.
            String upgratedJarName = SYVERIO_PLUGIN_UPGRADE_PREFIX + jarName;
            // The upgrade runs before createClassLoader. A renamed upgrade file therefore already
            // exists under jarName, and the copy from assets is skipped.
            doJarUpgrade(context, upgratedJarName, jarName);
            return createClassLoader(context, jarName);
        }

    }

    /**
     * Copies from assets only when the file is missing, so a file already in the directory,
     * including an upgraded one, wins over the asset. The parent is this class's loader, so
     * XGChannel and XGDataMonitor resolve to the same classes here and in the plugin, which lets
     * the isAssignableFrom check in loadClass pass.
     */
    private static DexClassLoader createClassLoader(Context context, String jarFileName) {
        File implJarFile = new File(context.getDir(SYVERIO_DIR, Context.MODE_PRIVATE), jarFileName);
        boolean fileIsReady = true;

        if (!implJarFile.exists()) {
            fileIsReady = copyFromAssets(context, jarFileName, implJarFile);
        }

        if (!fileIsReady) {
            return null;
        }

        File optimizedDexOutputPath = context.getDir(SYVERIO_OPT_DIR, Context.MODE_PRIVATE);
        DexClassLoader ret = new DexClassLoader(implJarFile.getAbsolutePath(),
                optimizedDexOutputPath.getAbsolutePath(), null, SDKFactory.class.getClassLoader());
        XGLog.i("create syverio classloader from " + jarFileName);
        return ret;
    }

    /**
     * Has no effect unless the upgrade file exists. The old file is deleted first so the rename
     * has a free target.
     */
    private static void doJarUpgrade(Context context, String upgratedJarName, String jarName) {
        File upgratedJarFile = new File(context.getDir(SYVERIO_DIR, Context.MODE_PRIVATE), upgratedJarName);
        File jarFile = new File(context.getDir(SYVERIO_DIR, Context.MODE_PRIVATE), jarName);

        if (upgratedJarFile.exists()) {
            XGLog.i("begin to upgrade " + jarName);
            if (jarFile.exists()) {
                jarFile.delete();
                XGLog.i("delete old file " + jarFile.getName());
            }
            // A failed rename is only logged, and the old file has already been deleted by then.
            boolean ret = upgratedJarFile.renameTo(jarFile);
            XGLog.i("rename file from " + upgratedJarName + " to " + jarName + ", result is " + ret);
        }
    }

    /**
     * Removes files, recurses into subdirectories, and then removes the emptied directory itself.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.getName().equals(".") || file.getName().equals("..")) {
                continue;
            }
            if (file.isFile()) {
                file.delete();
            }
            if (file.isDirectory()) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    /**
     * Returns true only after the whole asset has been written. On an IOException it returns false
     * and deletes dest, but only if the output stream had been opened.
     */
    private static boolean copyFromAssets(Context context, String jarName, File dest) {
        OutputStream output = null;
        BufferedInputStream bis = null;
        try {
            final int BUF_SIZE = 8192;
            bis = new BufferedInputStream(context.getAssets().open(jarName));
            output = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buf = new byte[BUF_SIZE];
            int len = 0;
            // The asset is copied in 8192-byte chunks. Streams are closed on both the success and
            // the failure path, and a partial copy is deleted so the next load copies again.
            while ((len = bis.read(buf, 0, BUF_SIZE)) > 0) {
                output.write(buf, 0, len);
            }
            output.close();
            bis.close();
            return true;
        } catch (IOException e) {
            XGLog.e("can not find " + jarName + " from assets");
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {
                    XGLog.e("error in close stream", e1);
                }
                dest.delete();
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e1) {
                    XGLog.e("error in close stream", e1);
                }
            }
            return false;
        }
    }
}
