// Stand-in for the back-end IFcythPatientSuspectedApplyHistoryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.fcyth.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyHistoryService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class FcythPatientSuspectedApplyHistoryServiceImpl implements IFcythPatientSuspectedApplyHistoryService {

    /** 患者的申诉操作记录，新的在前 */
    @Override
    public PageInfo<FcythPatientSuspectedApplyHistory> historyList(Long patientId, JqGridParam param) {
        return MemoryStore.page(MemoryStore.list(FcythPatientSuspectedApplyHistory.class, h -> Objects.equals(patientId, h.getPatientId())).stream()
                .sorted(Comparator.comparing(FcythPatientSuspectedApplyHistory::getId).reversed()).collect(Collectors.toList()), param.getPage(), param.getRows());
    }
}
