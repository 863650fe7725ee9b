// Stand-in for the back-end IPhcPhysicalCheckCountService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 体检统计：已告知的疑似职业病诊断 */
@Primary
@DubboService
public class PhcPhysicalCheckCountServiceImpl implements IPhcPhysicalCheckCountService {

    /** 按企业、诊断年份、部门、姓名（包含） */
    @Override
    public List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam q) {
        return MemoryStore.list(PhcDiseaserConfirmedDetail.class, d -> Objects.equals(q.getCid(), d.getCid())
                && (q.getYear() == null || d.getDiagnosedTime() != null && DateUtil.year(d.getDiagnosedTime()) == q.getYear())
                && (q.getOrgId() == null || q.getOrgId().equals(d.getOrgId())) && (q.getStaffName() == null || String.valueOf(d.getStaffName()).contains(q.getStaffName())))
                .stream().map(d -> MemoryStore.copyOf(PhcDiseaserConfirmedDetail.class, d.getId())).collect(Collectors.toList());
    }

    @Override
    public PageInfo<PhcDiseaserConfirmedDetail> getConfirmedPageByQuery(JqGridParam param, PhcDiseaserUnProcessParam query) {
        return MemoryStore.page(getConfirmedListByQuery(query), param.getPage(), param.getRows());
    }
}
