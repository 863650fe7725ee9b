// Stand-in for cn.belrilia.common.util.SpringContextHolder, absent outside code; only the members the web module uses.
package cn.belrilia.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 以静态方法取 Spring Bean（由 CustomComponentConfig 注册）
 */
public class SpringContextHolder implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextHolder.applicationContext = context;
    }

    public static <T> T getBean(Class<T> requiredType) {
        return context().getBean(requiredType);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBean(String name) {
        return (T) context().getBean(name);
    }

    private static ApplicationContext context() {
        if (applicationContext == null) {
            throw new IllegalStateException("SpringContextHolder 尚未注入 ApplicationContext");
        }
        return applicationContext;
    }
}
