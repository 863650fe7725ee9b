// Stand-in for the back-end IPhcUnrecheckService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.PhcUnrecheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRecheckInfo;
import cn.belrilia.modules.health.service.base.impl.BusinessNoServiceImpl;
import cn.belrilia.modules.health.service.work.check.IPhcUnrecheckService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 待复查人员 */
@Primary
@DubboService
public class PhcUnrecheckServiceImpl implements IPhcUnrecheckService {

    /** 未完成的待复查人员 */
    @Override
    public PageInfo<PhcPhysicalCheckRecheckInfo> getUnrecheckPage(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
        return MemoryStore.page(MemoryStore.list(PhcUnrecheck.class, u -> Objects.equals(u.getCid(), param.getCid()) && !Boolean.TRUE.equals(u.getIsFinish())).stream().map(u -> {
            PhcPhysicalCheckRecheckInfo i = new PhcPhysicalCheckRecheckInfo();
            i.setId(u.getId());
            i.setCheckId(u.getCheckId());
            i.setStaffId(u.getStaffId());
            i.setResultId(u.getResultId());
            i.setStaffName(CheckStore.staffName(u.getStaffId()));
            i.setCheckName(CheckStore.check(u.getCheckId()).getWorkName());
            i.setCheckDate(CheckStore.check(u.getCheckId()).getCheckDate());
            PhcPhysicalCheckDataResult r = MemoryStore.get(PhcPhysicalCheckDataResult.class, u.getResultId());
            i.setResultInfo(r == null ? null : r.getResultInfo());
            return i;
        }).collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }

    /** 为所选待复查人员新建复查（reCheckType 2 为补检）体检：取新编号，带原体检的监护种类；人员加入其中，待复查记为完成 */
    @Override
    public PhcPhysicalCheck addRecheckInfo(Long checkId, String ids, Long cid, Long staffId, Integer reCheckType) {
        PhcPhysicalCheck from = CheckStore.check(checkId);
        PhcPhysicalCheck check = new PhcPhysicalCheck();
        check.setCid(cid);
        check.setWorkName(from.getWorkName() + (Objects.equals(reCheckType, 2) ? "（补检）" : "（复查）"));
        check.setIsRecheck(!Objects.equals(reCheckType, 2));
        check.setIsReplenish(Objects.equals(reCheckType, 2));
        check.setRecheckFromId(checkId);
        check.setStatus((byte) 0);
        check.setCreateBy(staffId);
        check.setNo(new BusinessNoServiceImpl().getBusinessNo(cid, BusinessNoTypeEnum.HEALTHCHECK.getCode()));
        MemoryStore.save(check);
        MemoryStore.list(PhcPhysicalCheckType.class, t -> Objects.equals(t.getCheckId(), checkId)).forEach(t -> {
            PhcPhysicalCheckType type = new PhcPhysicalCheckType();
            type.setCheckId(check.getId());
            type.setCheckType(t.getCheckType());
            MemoryStore.save(type);
        });
        for (Long id : CheckStore.ids(ids)) {
            PhcUnrecheck u = MemoryStore.get(PhcUnrecheck.class, id);
            if (u != null && Objects.equals(u.getCid(), cid)) {
                PhcPhysicalCheckData d = new PhcPhysicalCheckData();
                d.setCid(cid);
                d.setCheckId(check.getId());
                d.setStaffId(u.getStaffId());
                d.setStaffName(CheckStore.staffName(u.getStaffId()));
                PhcPhysicalCheckDataResult r = MemoryStore.get(PhcPhysicalCheckDataResult.class, u.getResultId());
                PhcPhysicalCheckData was = r == null ? null : MemoryStore.get(PhcPhysicalCheckData.class, r.getDataId());
                d.setCheckType(was == null ? null : was.getCheckType());
                d.setCreateBy(staffId);
                CheckStore.place(d);
                MemoryStore.save(d);
                u.setIsFinish(true);
                u.setUpdateBy(staffId);
                MemoryStore.save(u);
            }
        }
        return check;
    }

    /** 关闭一条待复查（按 id，或按体检与人员） */
    @Override
    public void setIsFinishByInfo(PhcUnrecheck data, Long updateBy) {
        MemoryStore.list(PhcUnrecheck.class, u -> data.getId() != null ? u.getId().equals(data.getId())
                : Objects.equals(u.getCheckId(), data.getCheckId()) && Objects.equals(u.getStaffId(), data.getStaffId()))
                .forEach(u -> { u.setIsFinish(true); u.setUpdateBy(updateBy); MemoryStore.save(u); });
    }
}
