// Stand-in for the back-end IPhcPhysicalCheckHarmDeclareService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.base.staff.impl.StaffWorkRoleServiceImpl;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckHarmDeclareService;
import cn.belrilia.modules.health.vo.work.check.CheckHarmDeclareVO;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 申报所需的体检情况 */
@Primary
@DubboService
public class PhcPhysicalCheckHarmDeclareServiceImpl implements IPhcPhysicalCheckHarmDeclareService {

    /** 应检人数（在有危害因素岗位上的员工）、该年体检人次、疑似职业病人数 */
    @Override
    public CheckHarmDeclareVO harmDeclareCheck(Long cid, int year) {
        CheckHarmDeclareVO vo = new CheckHarmDeclareVO();
        vo.setShouldCheckNum((int) MemoryStore.list(StaffWorkRole.class, r -> Objects.equals(cid, r.getCid()) && StaffWorkRoleServiceImpl.isCurrent(r) && MemoryStore.findOne(HarmfactorWorkSourceInfoVo.class,
                h -> Objects.equals(cid, h.getCid()) && Objects.equals(h.getWorkId(), r.getWorkRoleId())) != null).stream().map(StaffWorkRole::getStaffId).distinct().count());
        vo.setCheckedNum(MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(cid, d.getCid()) && d.getCheckDate() != null && DateUtil.year(d.getCheckDate()) == year).size());
        vo.setSuspectedNum(MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Objects.equals(cid, r.getCid()) && Objects.equals(r.getResultType(), 3)
                && r.getCheckDate() != null && DateUtil.year(r.getCheckDate()) == year).size());
        return vo;
    }
}
