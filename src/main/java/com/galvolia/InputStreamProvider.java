package com.galvolia;

import java.io.IOException;
import java.io.InputStream;

/**
 * 获取源数据的inputStream接口
 */
public interface InputStreamProvider {
    //获取到数据流
    InputStream open() throws IOException;

    //关闭资源
    void close();

    //获取路径
    String getPath();
}
