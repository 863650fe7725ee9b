// Stand-in for cn.belrilia.common.util.PropertiesLoader, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径（或 Spring 资源路径）上的 properties 文件；缺失的文件被忽略
 */
public class PropertiesLoader {

    private final Properties properties = new Properties();

    public PropertiesLoader(String... resourcesPaths) {
        DefaultResourceLoader loader = new DefaultResourceLoader();
        for (String path : resourcesPaths) {
            Resource resource = loader.getResource(path);
            if (!resource.exists()) {
                continue;
            }
            try (InputStream is = resource.getInputStream()) {
                properties.load(is);
            } catch (IOException e) {
                throw new IllegalStateException("无法读取 " + path, e);
            }
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }
}
