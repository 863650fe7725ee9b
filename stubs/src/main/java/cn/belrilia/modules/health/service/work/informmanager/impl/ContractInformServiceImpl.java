// Stand-in for the back-end IContractInformService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.informmanager.impl;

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
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;

@Primary
@DubboService
public class ContractInformServiceImpl implements IContractInformService {

    /** 员工在该岗位任职期间（上岗至离岗）最近一次告知的 id */
    @Override
    public Long getContractInformLastNewIdByStaffIdAndWorkId(Long staffId, Long workId, Long cid, Date beginTime, Date leaveTime) {
        return MemoryStore.list(ContractInform.class, c -> Objects.equals(staffId, c.getStaffId()) && Objects.equals(workId, c.getWorkId()) && Objects.equals(cid, c.getCid())
                && (c.getInformTime() == null || (beginTime == null || !c.getInformTime().before(beginTime)) && (leaveTime == null || !c.getInformTime().after(leaveTime))))
                .stream().max(Comparator.comparing(ContractInform::getId)).map(ContractInform::getId).orElse(null);
    }

    /** 按非空字段计数 */
    @Override
    public Integer getcontractInformedCountByParam(ContractInform inform) {
        return MemoryStore.find(ContractInform.class, inform).size();
    }
}
