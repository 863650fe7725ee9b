// Stand-in for the back-end IBusinessDataUpdateRefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;

@Primary
@DubboService
public class BusinessDataUpdateRefreshServiceImpl implements IBusinessDataUpdateRefreshService {

    /** 记下业务数据刷新请求（企业、合规项、参数） */
    @Override
    public void addBusinessDataUpdateMsg(Long cid, Map<String, Object> params, ComplianceCodeEnum[] codes) {
        BusinessDataUpdateMsg msg = new BusinessDataUpdateMsg();
        msg.setCid(cid);
        msg.setCodes(Arrays.stream(codes).map(ComplianceCodeEnum::getCode).collect(Collectors.joining(",")));
        msg.setParams(params == null ? null : new TreeMap<>(params).toString());
        MemoryStore.save(msg);
    }
}
