// Stand-in for the back-end INewBusinessDataUpdateRefreshService (in-JVM bean; the web module only injects it).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 新版合规数据刷新 */
@Primary
@DubboService
public class NewBusinessDataUpdateRefreshServiceImpl implements INewBusinessDataUpdateRefreshService {
}
