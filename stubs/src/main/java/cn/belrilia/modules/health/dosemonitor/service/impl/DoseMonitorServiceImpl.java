// Stand-in for the back-end IDoseMonitorService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.dosemonitor.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;
import cn.belrilia.modules.health.dosemonitor.service.IDoseMonitorService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 个人剂量检测 */
@Primary
@DubboService
public class DoseMonitorServiceImpl implements IDoseMonitorService {

    /** 企业在期间内（按检测开始日）、状态在列表内的批次，机构名或报告编号含 searchName */
    private List<DoseMonitor> batches(DoseMonitorParam p) {
        return MemoryStore.list(DoseMonitor.class, d -> Objects.equals(d.getCid(), p.getCid())
                && (p.getStatusList() == null || p.getStatusList().contains(d.getStatus()))
                && (p.getStartDate() == null || d.getMonitorStartDate() != null && !d.getMonitorStartDate().before(p.getStartDate()))
                && (p.getEndDate() == null || d.getMonitorStartDate() != null && !d.getMonitorStartDate().after(p.getEndDate()))
                && (p.getSearchName() == null || p.getSearchName().isEmpty() || String.valueOf(d.getMonitorOrgName()).contains(p.getSearchName())
                        || String.valueOf(d.getReportNo()).contains(p.getSearchName())));
    }

    private List<DoseMonitorDataModel> data(Long monitorId) {
        return MemoryStore.list(DoseMonitorDataModel.class, r -> Objects.equals(r.getDoseMonitorId(), monitorId));
    }

    /** 批次内受检人员（按身份证去重）总数 */
    @Override
    public Long countDoseMonitorPersons(DoseMonitorParam param) {
        return batches(param).stream().flatMap(b -> data(b.getId()).stream()).map(DoseMonitorDataModel::getIdCard).distinct().count();
    }

    @Override
    public PageInfo<DoseMonitorModel> pageDoseMonitorByCid(JqGridParam jqGridParam, DoseMonitorParam param) {
        List<DoseMonitorModel> rows = batches(param).stream().map(b -> {
            DoseMonitorModel m = BeanUtil.copyProperties(b, DoseMonitorModel.class);
            m.setPersonNum(data(b.getId()).size());
            return m;
        }).collect(Collectors.toList());
        return MemoryStore.page(rows, jqGridParam.getPage(), jqGridParam.getRows());
    }

    @Override
    public DoseMonitor getById(Long id) {
        return MemoryStore.copyOf(DoseMonitor.class, id);
    }

    /** 企业的个人剂量结果：按批次、身份证、人员 id 相等，姓名包含 */
    @Override
    public PageInfo<DoseMonitorDataModel> pageDoseMonitorDataDetail(JqGridParam jqGridParam, DoseMonitorDataParam p) {
        List<DoseMonitorDataModel> rows = MemoryStore.list(DoseMonitorDataModel.class, r -> Objects.equals(r.getCid(), p.getCid())
                && (p.getDoseMonitorId() == null || p.getDoseMonitorId().equals(r.getDoseMonitorId()))
                && (p.getIdCard() == null || p.getIdCard().isEmpty() || p.getIdCard().equals(r.getIdCard()))
                && (p.getStaffId() == null || p.getStaffId().equals(r.getStaffId()))
                && (p.getPersonName() == null || p.getPersonName().isEmpty() || String.valueOf(r.getPersonName()).contains(p.getPersonName())));
        return MemoryStore.page(rows, jqGridParam.getPage(), jqGridParam.getRows());
    }
}
