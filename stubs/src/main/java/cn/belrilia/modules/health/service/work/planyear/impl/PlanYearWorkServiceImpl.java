// Stand-in for the back-end IPlanYearWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import java.util.Date;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PlanYearWorkServiceImpl implements IPlanYearWorkService {

    /** 由年度计划明细生成的业务工作（替代各业务模块的新增） */
    @Data
    public static class PlanYearWork implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long planYearDetailId;
        private String businessType;
        private String workSubtype;
        private String workName;
        private Long managerId;
        private Date startDate;
        private Date endDate;
        private Date createTime;
    }

    /** 计划明细分解为业务：已分解过则返回原业务 id；缺企业或业务类型时不生成（返回 null）。本 bean 名即 PlanYearModulars.modularBean */
    @Override
    public Long syncAddPlanYearByBL(PlanYearSyncSO so) {
        PlanYearDetail d = so == null ? null : so.getDetail();
        if (d == null || d.getCid() == null || StrUtil.isBlank(so.getBusinesstype())) {
            return null;
        }
        PlanYearWork old = d.getId() == null ? null : MemoryStore.findOne(PlanYearWork.class, w -> d.getId().equals(w.getPlanYearDetailId()));
        if (old != null) {
            return old.getId();
        }
        PlanYearWork work = new PlanYearWork();
        work.setCid(d.getCid());
        work.setPlanYearDetailId(d.getId());
        work.setBusinessType(so.getBusinesstype());
        work.setWorkSubtype(StrUtil.blankToDefault(so.getWorkSubtype(), d.getWorkSubtype()));
        work.setWorkName(d.getImplWorkName());
        work.setManagerId(d.getManagerId());
        work.setStartDate(d.getImplStartDate());
        work.setEndDate(d.getImplEndDate());
        return MemoryStore.save(work).getId();
    }
}
