// Stand-in for the back-end ICompanyRadiationAbnormalReportService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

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
import cn.belrilia.modules.health.service.base.staff.ICompanyRadiationAbnormalReportService;

@Primary
@DubboService
public class CompanyRadiationAbnormalReportServiceImpl implements ICompanyRadiationAbnormalReportService {

    @Override
    public List<CompanyRadiationAbnormalReport> selectAbnormalReportByCidList(List<Long> cids) {
        return MemoryStore.list(CompanyRadiationAbnormalReport.class, r -> cids.contains(r.getCid())).stream()
                .map(r -> BeanUtil.copyProperties(r, CompanyRadiationAbnormalReport.class)).collect(Collectors.toList());
    }
}
