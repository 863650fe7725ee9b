// Stand-in for the back-end ISysAreaService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.sys.impl;

import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysAreaService;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 第三方机构端地区服务（此处无被调用的方法） */
@Primary
@DubboService
public class SysAreaServiceImpl implements ISysAreaService {
}
