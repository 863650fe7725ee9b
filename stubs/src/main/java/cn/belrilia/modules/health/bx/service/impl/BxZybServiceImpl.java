// Stand-in for the back-end IBxZybService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.bx.service.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.bx.model.ZybCountUpdateVo;
import java.util.List;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.bx.model.BxZybDetailVo;
import cn.belrilia.modules.health.vo.work.check.OccPatientVo;

/** 职业病患者 */
@Primary
@DubboService
public class BxZybServiceImpl implements IBxZybService {

    /** 职业病患者：按信用代码与诊断年份，各查询方式（type）均一页返回全部 */
    @Override
    public PageInfo<BxZybVo> getZybPatientList(FcythSearchParam param, Integer type) {
        return MemoryStore.page(MemoryStore.list(BxZybVo.class, v -> Objects.equals(v.getUnifiedSocialCc(), param.getUnifiedSocialCc())
                && (param.getYear() == null || v.getDiagnoseDate() != null && DateUtil.year(v.getDiagnoseDate()) == param.getYear())), 1, 0);
    }

    /** 各企业在岗职业病人数：身份证号在名单中的职业病患者数 */
    @Override
    public List<ZybCountUpdateVo> getZybStaffCount(StaffInfoSearchParam param) {
        List<ZybCountUpdateVo> result = new java.util.ArrayList<>();
        for (Long cid : param.getCidList()) {
            ZybCountUpdateVo vo = new ZybCountUpdateVo();
            vo.setCid(cid);
            vo.setCurrentZybNumber((int) MemoryStore.all(BxZybVo.class).stream().filter(v -> param.getIdCardList().contains(v.getIdcard())).count());
            result.add(vo);
        }
        return result;
    }

    /** 在岗职业病人数的更新记录：取该企业患者中最近一次登记时间 */
    @Override
    public List<ZybCountUpdateVo> getZybCountUpdateLog(FcythSearchParam param) {
        ZybCountUpdateVo vo = new ZybCountUpdateVo();
        vo.setCid(param.getCid());
        vo.setCurrentZybNumberUpdate(getZybPatientList(param, 3).getList().stream().map(BxZybVo::getMinCreateDate)
                .filter(Objects::nonNull).max(java.util.Comparator.naturalOrder()).orElse(null));
        return List.of(vo);
    }

    /** 按信用代码与诊断年份的职业病患者，按 pageNum/pageSize 分页 */
    @Override
    public PageInfo<OccPatientVo> getPatientList(FcythSearchParam param) {
        return MemoryStore.page(MemoryStore.list(OccPatientVo.class, v -> Objects.equals(v.getUnifiedSocialCc(), param.getUnifiedSocialCc())
                && (param.getYear() == null || v.getDiagnoseDate() != null && DateUtil.year(v.getDiagnoseDate()) == param.getYear())), param.getPageNum(), param.getPageSize());
    }

    /** 本信用代码下的一名患者详情 */
    @Override
    public BxZybDetailVo getZybPatientDetailById(FcythSearchParam param) {
        BxZybDetailVo v = MemoryStore.copyOf(BxZybDetailVo.class, param.getId());
        return v != null && Objects.equals(v.getUnifiedSocialCc(), param.getUnifiedSocialCc()) ? v : null;
    }
}
