/*
 * Logs two info messages once, when Spring finishes constructing this component, and performs no
 * other work.
 */
package cn.belrilia.web.component;

import jakarta.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WebInit {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * web项目初始化工作
     * @throws Exception
     */
    @PostConstruct
    public void init() throws Exception {
        logger.info("初始化Quarter组件");
        logger.info("初始化Quarter组件   成功");
    }
}
