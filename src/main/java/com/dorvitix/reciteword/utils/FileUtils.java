package com.dorvitix.reciteword.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件工具类
 */

public class FileUtils {

    /**
     * 复制文件类
     * @param fis 原文件
     * @param fos 目标文件
     * @throws IOException IOException
     */
    public static void copyFile(FileInputStream fis, FileOutputStream fos) throws IOException {
        // Closing the two channels also closes the caller's streams; the whole source is copied
        // from position zero regardless of where the input stream was positioned.
        try (FileChannel inChannel = fis.getChannel(); FileChannel outChannel = fos.getChannel()) {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }
}
